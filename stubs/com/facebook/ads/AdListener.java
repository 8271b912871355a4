// Stand-in for the Audience Network SDK (ad services are not rebuilt): an ad's events; a(ad) says
// that it has loaded.
package com.facebook.ads;

public interface AdListener {

    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
