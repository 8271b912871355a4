// Stand-in for the Audience Network SDK (ad services are not rebuilt): an interstitial. loadAd()
// loads it, destroy() destroys it, isAdLoaded() tells whether it has loaded and show() shows a
// plain dialog that stands for the ad.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd implements Ad {

    private final Context context;
    private boolean loaded = false;


    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }


    /**
     * Loaded at once, with no network or callback, unlike the real SDK.
     */
    public void loadAd() {
        loaded = true;
    }


    public void destroy() {
        loaded = false;
    }


    public boolean isAdLoaded() {
        return loaded;
    }


    public void show() {
        new AlertDialog.Builder(context).setMessage("Interstitial ad").show();
    }
}
