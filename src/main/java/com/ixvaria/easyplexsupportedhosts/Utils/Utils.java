package com.ixvaria.easyplexsupportedhosts.Utils;

import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Helpers shared by the Sites resolvers for building and ordering their lists of links.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Adds one model with this url and quality to the list.
     */
    public static void putModel(String url, String quality, ArrayList<IxvaRiaSupportedHostsModel> list) {
        IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
        model.setQuality(quality);
        model.setUrl(url);
        // The list is filled in place and must not be null.
        list.add(model);
    }

    /**
     * Returns a copy of the list ordered by the resolution number in each quality, highest first
     * ("1080p" before "720p"); a quality with no number counts as 0. Equal ones keep their order.
     */
    public static ArrayList<IxvaRiaSupportedHostsModel> sortMe(ArrayList<IxvaRiaSupportedHostsModel> list) {
        ArrayList<IxvaRiaSupportedHostsModel> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<IxvaRiaSupportedHostsModel>() {
            @Override
            public int compare(IxvaRiaSupportedHostsModel a, IxvaRiaSupportedHostsModel b) {
                // b before a gives highest first.
                return Integer.compare(resolution(b.getQuality()), resolution(a.getQuality()));
            }
        });
        return sorted;
    }

    private static int resolution(String quality) {
        // All digits in the label are joined: "720p60" reads as 72060 and ranks above "1080p".
        String digits = quality == null ? "" : quality.replaceAll("\\D", "");
        // Digits past Integer.MAX_VALUE make parseInt throw NumberFormatException, which ends the
        // whole sort.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
