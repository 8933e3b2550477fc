/*
 * Holds the SSoUser list of a users response; the setter stores the given list reference and the
 * getter returns it, which is null until set.
 */
package com.renvodex.shootfilgoal.sso;

public class GetSSOUsersResponse {

    private java.util.ArrayList<SSoUser> items;

    public java.util.ArrayList<SSoUser> getItems() {
        return items;
    }

    public void setItems(java.util.ArrayList<SSoUser> items) {
        this.items = items;
    }
}
