/*
 * Lets a test check in one assertion both how often the resolver called back and what it passed.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Test callback: writes each call down as "<multipleQuality> [<quality> <url>, ...]" or "error".
 */
class Recorder implements IxvaRiaSupportedHosts.OnTaskCompleted {

    final List<String> calls = new ArrayList<>();

    @Override
    public void onTaskCompleted(ArrayList<IxvaRiaSupportedHostsModel> vidURL, boolean multipleQuality) {
        List<String> links = new ArrayList<>();
        for (IxvaRiaSupportedHostsModel model : vidURL) {
            links.add(model.getQuality() + " " + model.getUrl());
        }
        // List.toString joins the links as "[a, b]", so two links read "true [1080p u1, 720p u2]".
        calls.add(multipleQuality + " " + links);
    }

    @Override
    public void onError() {
        calls.add("error");
    }
}
