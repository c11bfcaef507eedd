/*
 * Forces the light theme for the whole app at startup by turning AppCompat's default night mode
 * off.
 */
package com.sytenix.footballjerseymaker;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
