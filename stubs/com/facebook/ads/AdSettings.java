// Stand-in for the Audience Network SDK (ad services are not rebuilt): its settings.
package com.facebook.ads;

import java.util.List;

public class AdSettings {

    /**
     * Test devices matter only to the real ad service, which this stand-in does not reach.
     */
    public static void addTestDevices(List<String> deviceIds) {
    }
}
