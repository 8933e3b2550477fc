package com.renvodex.shootfilgoal.sso;

/**
 * An SSO failure, carrying only its HTTP status code.
 */
public class Error {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
