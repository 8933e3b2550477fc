/*
 * Holds one message in English and Arabic, picking between them by device locale.
 */
package com.renvodex.shootfilgoal.responseObjects;

import java.util.Locale;

public class MessageString {
    private String en;
    private String ar;

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }

    /**
     * Any default-locale language other than ar, even an empty one, gets en.
     */
    public String getLocalizedMessage() {
        return "ar".equals(Locale.getDefault().getLanguage()) ? ar : en;
    }
}
