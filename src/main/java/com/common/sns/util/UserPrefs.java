package com.common.sns.util;

import android.content.Context;

import com.common.sns.BaseApplication;

/**
 * Reads the signed-in user's stored values (user_uid, user_token), as the sign-in left them.
 */
public class UserPrefs {
    private static final UserPrefs INSTANCE = new UserPrefs("user_prefs");

    private final String fileName;

    protected UserPrefs(String fileName) {
        this.fileName = fileName;
    }

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
