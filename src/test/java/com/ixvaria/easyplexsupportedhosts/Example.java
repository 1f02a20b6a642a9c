package com.ixvaria.easyplexsupportedhosts;

import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Sites.BaseVed2IxvaRia;
import com.ixvaria.easyplexsupportedhosts.Sites.FileRIOIxvaRia;

import java.util.ArrayList;

/**
 * Example, not a test: resolves the page url given as the first argument with both resolvers and
 * prints one line a link, "<resolver class> <quality> <url>", or "<resolver class> error".
 */
public class Example {

    public static void main(String[] args) {
        // Without an argument this throws ArrayIndexOutOfBoundsException before any request.
        String url = args[0];
        // Each resolver gets its own Printer, so every line names the one that produced it.
        FileRIOIxvaRia.fetch(url, new Printer("FileRIOIxvaRia"));
        BaseVed2IxvaRia.fetch(url, new Printer("BaseVed2IxvaRia"));
    }

    private static class Printer implements IxvaRiaSupportedHosts.OnTaskCompleted {
        private final String resolver;

        Printer(String resolver) {
            this.resolver = resolver;
        }

        @Override
        public void onTaskCompleted(ArrayList<IxvaRiaSupportedHostsModel> vidURL, boolean multipleQuality) {
            // multipleQuality is ignored. An empty list prints no line at all for that resolver.
            for (IxvaRiaSupportedHostsModel model : vidURL) {
                System.out.println(resolver + " " + model.getQuality() + " " + model.getUrl());
            }
        }

        @Override
        public void onError() {
            System.out.println(resolver + " error");
        }
    }
}
