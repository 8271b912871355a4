// Stand-in for the AdMob SDK (ad services are not rebuilt): an interstitial. Loading it leaves it
// loaded, isLoaded() tells so and show() shows a plain dialog that stands for the ad.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private AdRequest request;


    public InterstitialAd(Context context) {
        this.context = context;
    }


    public void setAdUnitId(String adUnitId) {
    }


    public void loadAd(AdRequest request) {
        this.request = request;
    }


    /**
     * True right after loadAd, while the real ad loads asynchronously.
     */
    public boolean isLoaded() {
        return request != null;
    }


    public void show() {
        new AlertDialog.Builder(context).setMessage("Interstitial ad").show();
    }
}
