package com.common.sns.util;

/**
 * Reads the app's stored configuration (official_accounts, hide_payment), kept apart from the
 * user's values.
 */
public class AppConfig extends UserPrefs {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
        super("app_config");
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
