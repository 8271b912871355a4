// Stand-in for the Audience Network SDK (ad services are not rebuilt): an ad's events; onAdLoaded(ad) says
// that it has loaded.
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
