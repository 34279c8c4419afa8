/*
 * Keeps one static user ID that every instance's accessors share.
 */
package com.selteza.cc.CustomUtils;

public class CommonValues {
    public static String UserID = "";

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }
}
