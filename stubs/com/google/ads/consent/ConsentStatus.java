// Stand-in for Google's consent SDK (ad services are not rebuilt): a user's consent to ads.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
