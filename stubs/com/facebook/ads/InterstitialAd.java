// Stand-in for the Audience Network SDK (ad services are not rebuilt): an interstitial. a() loads
// it, b() destroys it, c() tells whether it has loaded and d() shows a plain dialog that stands
// for the ad.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd implements Ad {

    private final Context context;
    private boolean loaded = false;


    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }


    public void a() {
        loaded = true;
    }


    public void b() {
        loaded = false;
    }


    public boolean c() {
        return loaded;
    }


    public void d() {
        new AlertDialog.Builder(context).setMessage("Interstitial ad").show();
    }
}
