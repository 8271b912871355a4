// Stand-in for the AdMob SDK (ad services are not rebuilt): its start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * The app id matters only to the real ad service, which this stand-in does not reach.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
