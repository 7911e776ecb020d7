package com.vr9.cv62.tvl.application;

import android.app.Application;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class App extends Application {
    /**
     * Set by the update check at launch; the settings page then shows its new-version dot.
     */
    public static boolean hasNewVersion = false;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtil.init(this);
    }
}
