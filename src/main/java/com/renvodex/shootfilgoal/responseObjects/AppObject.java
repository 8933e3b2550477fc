package com.renvodex.shootfilgoal.responseObjects;

import java.util.ArrayList;

public class AppObject {

    /**
     * contains app versionCode
     */
    private int versionCode;

    /**
     * contains logic whether the app is active or not
     */
    private int isActive;

    /**
     * contains app new version Url
     */
    private String storeUrl;

    /**
     * contains app message logic
     */
    private MessageString msg;

    /**
     * contains logic to imply that this version should be updated
     */
    private ArrayList<Integer> versionsNeedUpdate;

    /**
     * contains logic to imply that this version should be forced to update
     */
    private ArrayList<Integer> versionsNeedCoreUpdate;

    public int getIsActive() {
        return isActive;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public MessageString getMsg() {
        return msg;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public ArrayList<Integer> getVersionsNeedCoreUpdate() {
        return versionsNeedCoreUpdate;
    }

    public ArrayList<Integer> getVersionsNeedUpdate() {
        return versionsNeedUpdate;
    }
}
