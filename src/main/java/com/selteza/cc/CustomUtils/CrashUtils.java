/*
 * Static wrappers that forward exceptions, log lines and user identity to Crashlytics; the static
 * block sets the git_sha custom key once, when the class is first loaded.
 */
package com.selteza.cc.CustomUtils;

import com.crashlytics.android.Crashlytics;

public class CrashUtils {
    private static final String GIT_SHA = "git_sha";
    private static final String KEY_USER_PHONE = "user_phone";

    static {
        Crashlytics.setString(GIT_SHA, "");
    }

    public static void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    /**
     * Attaches identifier, name and the user_phone key, which then accompany later reports.
     */
    public static void logUser(String userId, String userName, String userPhone) {
        Crashlytics.setUserIdentifier(userId);
        Crashlytics.setUserName(userName);
        Crashlytics.setString(KEY_USER_PHONE, userPhone);
    }

    public static void log(String message) {
        Crashlytics.log(message);
    }

    public static void log(int priority, String tag, String message) {
        Crashlytics.log(priority, tag, message);
    }
}
