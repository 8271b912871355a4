// Stand-in for the AdMob SDK (ad services are not rebuilt): an ad's events; onAdLoaded()
// says that it has loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }


    public void onAdFailedToLoad(int errorCode) {
    }


    public void onAdLeftApplication() {
    }


    public void onAdLoaded() {
    }


    public void onAdOpened() {
    }


    public void onAdClicked() {
    }
}
