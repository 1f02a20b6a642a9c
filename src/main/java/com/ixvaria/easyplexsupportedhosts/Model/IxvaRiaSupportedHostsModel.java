package com.ixvaria.easyplexsupportedhosts.Model;

/**
 * One direct link found by a resolver, with its quality label ("1080p", "Normal", ...).
 */
public class IxvaRiaSupportedHostsModel {

    /**
     * Free text; Utils.sortMe ranks by its digits, so "Normal" ranks as 0.
     */
    private String quality;
    private String url;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
