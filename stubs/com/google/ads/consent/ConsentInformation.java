// Stand-in for Google's consent SDK (ad services are not rebuilt): the consent status, kept in the
// app's SharedPreferences. isRequestLocationInEeaOrUnknown() holds since nothing here looks the
// location up, unless a test's own call sets it.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_EEA_OR_UNKNOWN = "eea_or_unknown";

    private final SharedPreferences prefs;


    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }


    /**
     * Returns a new object on every call, unlike the real singleton, so state is shared only
     * through the preferences file.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }


    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs.getBoolean(KEY_EEA_OR_UNKNOWN, true);
    }


    public void setRequestLocationInEeaOrUnknown(boolean eeaOrUnknown) {
        prefs.edit().putBoolean(KEY_EEA_OR_UNKNOWN, eeaOrUnknown).apply();
    }


    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }


    void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(KEY_STATUS, status.name()).apply();
    }
}
