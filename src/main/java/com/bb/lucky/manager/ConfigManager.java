/*
 * Looks settings up at call time as string resources by name, through the application's Resources.
 * An unknown name yields null rather than an exception.
 */
package com.bb.lucky.manager;

import com.bb.lucky.McnApplication;

/**
 * Settings shipped with the app (res/values/settings.xml), read by name.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when no setting has that name.
     */
    public String getString(String key) {
        McnApplication app = McnApplication.getInstance();
        // getIdentifier returns 0 for an unknown name, which the next line turns into null.
        int id = app.getResources().getIdentifier(key, "string", app.getPackageName());
        return id == 0 ? null : app.getString(id);
    }

    /**
     * Same lookup as getString, under a second name.
     */
    public String getConfig(String key) {
        return getString(key);
    }
}
