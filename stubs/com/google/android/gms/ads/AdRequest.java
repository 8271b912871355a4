// Stand-in for the AdMob SDK (ad services are not rebuilt): an ad request, carrying the network
// extras bundle that its builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private final Bundle networkExtras;


    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }


    public static class Builder {

        private Bundle networkExtras;


        /**
         * Ignores adapterClass, which the real builder keys extras by.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras = networkExtras;
            return this;
        }


        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
