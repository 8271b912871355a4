// Stand-in for Google's consent SDK (ad services are not rebuilt): a consent form's events;
// onConsentFormLoaded() says that it has loaded.
package com.google.ads.consent;

public interface ConsentFormListener {

    void onConsentFormLoaded();

    void onConsentFormError(String errorDescription);

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormOpened();
}
