package com.renvodex.shootfilgoal.sso;

import java.util.Hashtable;

/**
 * A screen that runs SSO services through ServiceFactory: it gives each request's fields and gets
 * the answer or the failure back on the main thread.
 */
public interface RequestListener {
    Hashtable<String, String> getUiData(int serviceId);

    void sendDataTobeShown(Object data, int serviceId);

    void handleException(int statusCode, int serviceId);
}
