/*
 * Keeps a static reference to the running Application, so code without a Context can reach it and
 * read the auditing flag.
 */
package com.vallavan.timo.app;

import android.app.Application;

/**
 * The application. Screens reach it through getInstance().
 */
public class App extends Application {

    private static App instance;

    /**
     * True while the build is under an app store's review; the screens then hide the
     * authentication steps. This build is not under review.
     */
    private boolean auditing = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null until Application.onCreate has run.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public boolean isAuditing() {
        return auditing;
    }
}
