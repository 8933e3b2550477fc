package com.renvodex.shootfilgoal.sso;

import com.google.gson.annotations.SerializedName;

/**
 * The SSO token answer (login and Facebook login), with the profile the login screen adds.
 */
public class SSOAccount {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Seconds the token lives, counted from when the answer was read.
     */
    @SerializedName("expires_in")
    private long expiresIn;

    private String userId;
    private String userName;
    private String firstName;
    private String lastName;
    private String picture;
    private int loginType;

    /**
     * Set when the answer is read; a saved account keeps its own.
     */
    private long receivedTimeMillisecond = System.currentTimeMillis();

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiredInTimeMillisecond() {
        return receivedTimeMillisecond + expiresIn * 1000;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
