// Stand-in for Google's consent SDK (ad services are not rebuilt): a consent form's events; a()
// says that it has loaded.
package com.google.ads.consent;

public interface ConsentFormListener {

    void a();

    void onConsentFormError(String errorDescription);

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void b();
}
