// Stand-in for the Audience Network SDK (ad services are not rebuilt): why an ad failed to load.
package com.facebook.ads;

public class AdError {
}
