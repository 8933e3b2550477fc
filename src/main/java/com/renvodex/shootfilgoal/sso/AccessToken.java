package com.renvodex.shootfilgoal.sso;

/**
 * The auth access token that Utils saves and loads through SavePrefs.
 */
public class AccessToken {
}
