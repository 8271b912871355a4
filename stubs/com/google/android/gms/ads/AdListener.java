// Stand-in for the AdMob SDK (ad services are not rebuilt): an ad's events; c() says that it has
// loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }


    public void onAdFailedToLoad(int errorCode) {
    }


    public void b() {
    }


    public void c() {
    }


    public void d() {
    }


    public void e() {
    }
}
