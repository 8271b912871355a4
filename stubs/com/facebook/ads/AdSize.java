// Stand-in for the Audience Network SDK (ad services are not rebuilt): a banner's size.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;


    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
