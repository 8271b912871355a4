/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every instance opens
 * the same file by name, so any screen can make its own AppPrefs and still see what the others
 * wrote. Getters fall back to 0 or false for a key that was never written.
 */
package com.quavenor.game.hungry_pumpkin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across launches and screens in the app's SharedPreferences: the launch count, the
 * splash interstitial's ad rotation and the video description's text size.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_AD_ROTATION = "ad_rotation";
    private static final String KEY_LARGE_TEXT = "large_text";

    private final SharedPreferences prefs;


    public AppPrefs(Context context) {
        // Any Context of the app gets the same file for this name, and MODE_PRIVATE keeps it
        // readable by this app only.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    public int getLaunchCount() {
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }


    public void setLaunchCount(int launchCount) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get right after sees the new value.
        prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
    }


    /**
     * 0 on a fresh install, which SplashActivity's switch takes as its default branch.
     */
    public int getAdRotation() {
        return prefs.getInt(KEY_AD_ROTATION, 0);
    }


    public void setAdRotation(int adRotation) {
        prefs.edit().putInt(KEY_AD_ROTATION, adRotation).apply();
    }


    public boolean isLargeText() {
        return prefs.getBoolean(KEY_LARGE_TEXT, false);
    }


    public void setLargeText(boolean largeText) {
        prefs.edit().putBoolean(KEY_LARGE_TEXT, largeText).apply();
    }
}
