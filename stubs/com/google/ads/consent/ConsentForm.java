// Stand-in for Google's consent SDK (ad services are not rebuilt): the consent form, a plain
// dialog offering the choices that its builder was given. load() loads it and then tells the
// listener, on the main thread; show() shows it; a choice is stored and closes it.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalized, nonPersonalized;


    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        personalized = builder.personalized;
        nonPersonalized = builder.nonPersonalized;
    }


    /**
     * Always succeeds, so onConsentFormError is never called, and show() never calls
     * onConsentFormOpened, which the real form does.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormLoaded();
            }
        });
    }


    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setMessage("Ads in this app");
        if (personalized) {
            dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.setCancelable(false).show();
    }


    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(context).setConsentStatus(status);
                listener.onConsentFormClosed(status, false);
            }
        };
    }


    public static class Builder {

        private final Context context;
        private ConsentFormListener listener;
        private boolean personalized, nonPersonalized;


        /**
         * privacyUrl is ignored here. The real form shows it as its privacy policy link.
         */
        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }


        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }


        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }


        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }


        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
