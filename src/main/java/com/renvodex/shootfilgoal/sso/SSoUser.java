package com.renvodex.shootfilgoal.sso;

/**
 * One user of the SSO users list (GetSSOUsersResponse).
 */
public class SSoUser {
}
