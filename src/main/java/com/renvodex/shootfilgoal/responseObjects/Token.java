package com.renvodex.shootfilgoal.responseObjects;

import com.google.gson.annotations.SerializedName;

public class Token {

    /**
     * contains unique user id
     */
    String UniqueUserId;

    /**
     * contains access token to be used in all other requests
     */
    @SerializedName("access_token")
    String accessToken;

    /**
     * contains user id
     */
    String id;

    /**
     * contains token expiry time
     */
    @SerializedName("expires_in")
    long expiresIn;

    /**
     * contains token expires
     */
    @SerializedName(".expires")
    String expires;

    /**
     * contains token issued
     */
    @SerializedName(".issued")
    String issued;

    /**
     * contains token refresh token
     */
    @SerializedName("refresh_token")
    String refreshToken;

    /**
     * contains token type
     */
    @SerializedName("token_type")
    String tokenType;


    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return id;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getExpires() {
        return expires;
    }

    public String getIssued() {
        return issued;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setExpiresIn(long expires_in) {
        this.expiresIn = expires_in;
    }

    public String getUniqueUserId() {
        return UniqueUserId;
    }
}
