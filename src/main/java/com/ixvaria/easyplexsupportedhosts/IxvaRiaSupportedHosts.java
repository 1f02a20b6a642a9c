package com.ixvaria.easyplexsupportedhosts;

import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;

import java.util.ArrayList;

/**
 * Holds the callback through which the Sites resolvers hand their links back to the caller.
 */
public class IxvaRiaSupportedHosts {

    /**
     * Called once per fetch with either the links found or onError.
     */
    public interface OnTaskCompleted {

        void onTaskCompleted(ArrayList<IxvaRiaSupportedHostsModel> vidURL, boolean multipleQuality);

        /**
         * Called instead of onTaskCompleted when the page fails to load or holds no link.
         */
        void onError();
    }
}
