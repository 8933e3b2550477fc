package com.renvodex.shootfilgoal.responseObjects;

public class MessageString {
    private String en;
    private String ar;

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }

    public String getLocalizedMessage() {
        return en;
    }
}
