package com.renvodex.shootfilgoal.responseObjects;

import java.util.ArrayList;

public class AppInfo {

    /**
     * contains info about latest app version
     */
    private AppObject app;

    /**
     * contains app interstitial ads config parameter
     */
    private ArrayList<Integer> interstitialAdsEnabledPerVersion;

    /**
     * contains app mpu ads config parameter
     */
    private ArrayList<Integer> mpuAdsEnabledPerVersion;

    /**
     * contains app sponsor ads config parameter
     */
    private ArrayList<Integer> sponsorAdsEnabledPerVersion;

    /**
     * contains app message info
     */
    private MessageObject message;

    /**
     * contains app sponsor info
     */
    private Sponsor sponsor;

    /**
     * contains api base url
     */
    private String apiBaseUrl;


    public AppObject getApp() {
        return app;
    }

    public ArrayList<Integer> getInterstitialAdsEnabledPerVersion() {
        return interstitialAdsEnabledPerVersion;
    }

    public ArrayList<Integer> getMpuAdsEnabledPerVersion() {
        if(mpuAdsEnabledPerVersion == null) {
            mpuAdsEnabledPerVersion = new ArrayList<Integer>();
        }

        return mpuAdsEnabledPerVersion;
    }

    public ArrayList<Integer> getSponsorAdsEnabledPerVersion() {
        return sponsorAdsEnabledPerVersion;
    }

    public MessageObject getMessage() {
        return message;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }
}
