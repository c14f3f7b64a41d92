/*
 * Application subclass that stores itself in a static field when the process starts, so
 * getInstance returns null until onCreate has run; getPreferences opens the private preferences
 * file named after the package.
 */
package com.dream.cricket.predition.match.score.live.free.LiveScore.utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: one instance, and the app's preferences (the package-named file).
 */
public class Dream_Cricket_IO_CricketExpert extends Application {

    private static Dream_Cricket_IO_CricketExpert instance;

    public static Dream_Cricket_IO_CricketExpert getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }
}
