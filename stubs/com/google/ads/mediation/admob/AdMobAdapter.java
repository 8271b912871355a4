// Stand-in for the AdMob SDK (ad services are not rebuilt): names AdMob's own network in a
// request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
