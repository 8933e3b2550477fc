package com.renvodex.shootfilgoal.responseObjects;

public class Sponsor {

    /**
     * contains logic whether the sponsor is active or not
     */
    private int isActive;

    /**
     * contains target Url for the sponsor
     */
    private String url;

    /**
     * contains sponsor images base Url, to be followed by
     * sponsor_l.png for the left image
     * and
     * sponsor_r.png for the right image
     */
    private String baseUrl;

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUrl() {
        return url;
    }
}
