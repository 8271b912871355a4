/*
 * Shows the launch screen and decides, from the package name, whether this build counts as the
 * full version. Only a full version loads ads: a Facebook interstitial, an AdMob interstitial and
 * a Facebook banner. onCreate also counts launches in AppPrefs, and that count later decides which
 * interstitial the start button may show. The three image buttons share onClick: start opens
 * MainActivity, send opens a share dialog, and legal opens the consent form. Each time the window
 * gains focus, the buttons are scaled and faded in by a bounce animation followed by a pause.
 */
package com.quavenor.game.hungry_pumpkin;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavenor.game.hungry_pumpkin.ads.TestDevices;
import com.quavenor.game.hungry_pumpkin.util.AppPrefs;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener{

    private static boolean splashShown = false;

    private ImageButton startButton,sendButton,legalButton;

    /**
     * Set in onCreate by the package-name check. While it is false, the start button only shows a
     * toast and no ad object is created. It is public and static, so it holds the value set by the
     * most recent SplashActivity.onCreate.
     */
    public static boolean isFullVersion = false;


    /**
     * Holds the persisted launch count and ad rotation slot. onCreate reads and writes both, and
     * onClick reads the launch count again.
     */
    private AppPrefs appPrefs;


    // AdMob interstitial ad
    private com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    // Facebook interstitial ad
    private InterstitialAd fbInterstitialAd;
    // Facebook banner ad
    private AdView fbBannerAd;

    /**
     * Kept in a field because the anonymous listener below must call show() on the same form once
     * loading ends.
     */
    private ConsentForm consentForm;


    static {
        // Runs once when the class loads, before any instance exists, so every vector drawable
        // inflated by this activity can use AppCompat's resource support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * The listener's onConsentFormLoaded() callback reads the consentForm field. That field is
     * assigned by this statement, before consentForm.load() runs at the end of the method.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // If this literal fails to parse, the exception is only printed and privacyUrl reaches
            // the builder as null.
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Showing waits for this callback, so the form appears only after the
                        // load() call at the end of showConsentForm has finished.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }


    /**
     * Returns false when there is no active network, meaning getActiveNetworkInfo() returned null,
     * or when the active network is not connected. onClick uses it only to decide whether to try
     * an interstitial.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager conectivtyManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conectivtyManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    @Override
    public void onClick(View v) {
        // Each branch below matches the clicked view by identity against one of the three button
        // fields.
        Toast toast;
        // go to main activity
        if (v == startButton) {
            if (isFullVersion) {
                if (isNetworkConnected()) {
                    // MainActivity is started and this activity finished before the interstitial
                    // is asked to show.
                    openMainActivity();

                    // show interstitial ad
                    if (appPrefs.getLaunchCount() % 2 == 0) {
                        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                            fbInterstitialAd.show();
                        }
                    } else {
                        if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                            admobInterstitialAd.show();
                        }
                    }
                } else {
                    // When offline, no ad is attempted and navigation proceeds directly.
                    openMainActivity();
                }
            } else {
                // In a build that is not the full version, the start button never leaves the
                // splash screen.
                toast = Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        // send the link to friends
        else if (v == sendButton) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be dismissed by back or an outside touch, so it closes only
            // through its two buttons.
            dialog.setCancelable(false);
            // The transparent window background lets only the dialog_send layout's own drawing
            // show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);

            Button exitButton = dialog.findViewById(R.id.btnExit);
            Button shareButton = dialog.findViewById(R.id.btnConfirm);

            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the store link as plain text. createChooser makes the user pick the
                    // target app every time.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.game.hungry_pumpkin");

                    Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.send_title));
                    startActivity(shareIntent);

                    // The dialog closes after the chooser has been launched, whatever the user
                    // picks there.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        // show gdpr form
        else if (v == legalButton) {
            // The form is offered only when isRequestLocationInEeaOrUnknown() holds. Otherwise the
            // user gets the gdpr_error toast.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                toast = Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG);
                toast.show();
            }

        }
    }


    /**
     * Calls finish() so that pressing back in MainActivity does not return to the splash screen.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @TargetApi(VERSION_CODES.JELLY_BEAN)
    ValueAnimator createPauseAnimator() {
        final ValueAnimator pauseAnimator = ValueAnimator.ofFloat(0F, 1F);
        pauseAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        return pauseAnimator;
    }


    @TargetApi(VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        final ValueAnimator bounceAnimator = ValueAnimator.ofFloat(0F, 1F);
        bounceAnimator.setInterpolator(new BounceInterpolator());
        bounceAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // start button
                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());

                // send button
                sendButton.setScaleX(animation.getAnimatedFraction());
                sendButton.setScaleY(animation.getAnimatedFraction());
                sendButton.setAlpha(animation.getAnimatedFraction());

                // legal button
                legalButton.setScaleX(animation.getAnimatedFraction());
                legalButton.setScaleY(animation.getAnimatedFraction());
                legalButton.setAlpha(animation.getAnimatedFraction());
            }
        });

        return bounceAnimator;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen and hide the notification bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Comes after requestWindowFeature because window features must be requested before
        // content is added.
        setContentView(R.layout.activity_splash);

        // init preferences
        appPrefs = new AppPrefs(this);

        // launch times
        appPrefs.setLaunchCount(appPrefs.getLaunchCount() + 1);

        // init ads
        if (!"YOUR_ADMOB_APP_ID".equals("")) {
            // MobileAds is initialized here, before any AdMob request below is built.
            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        }

        TextView copyrightText = findViewById(R.id.tvCopyright);
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);
        // All three buttons route to this activity's onClick.
        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Reverses the literal and compares it, ignoring case, with the package name with its dots
        // removed. Only an exact match makes this the full version.
        if ((new StringBuilder("nikpmup_yrgnuhemagamiahcmoc")).reverse().toString().equalsIgnoreCase(getApplicationContext().getPackageName().replace(".", ""))) {
            // official version
            isFullVersion = true;
            copyrightText.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " " + "1.0"), getString(R.string.original_version)));
        } else {
            // counterfeit
            isFullVersion = false;
            copyrightText.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " " + "1.0"), getString(R.string.fake_version)));
        }

        // In a build that is not the full version, all three ad fields stay null. onClick and
        // onDestroy check for that.
        if (isFullVersion) {
            // facebook interstitial ad
            if (!"YOUR_FB_INTERSTITIAL_ID_1".equals("") && !"YOUR_FB_INTERSTITIAL_ID_2".equals("") && !"YOUR_FB_INTERSTITIAL_ID_1".equals("") && !"YOUR_FB_INTERSTITIAL_ID_2".equals("") && !"YOUR_FB_INTERSTITIAL_ID_3".equals("")) {
                // Each launch reads the stored slot, stores the next one and picks an ID. The
                // slots cycle default→2→3→4→5→1, and 1 falls into default again. Over five
                // launches the IDs used are 1, 2, 1, 2, 3: for example, a stored 2 loads ID_2 and
                // stores 3. Any value outside 2–5, including a first run, takes the default
                // branch.
                switch (appPrefs.getAdRotation()) {
                    case 2:
                        appPrefs.setAdRotation(3);
                        fbInterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_2");
                        break;
                    case 3:
                        appPrefs.setAdRotation(4);
                        fbInterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_1");
                        break;
                    case 4:
                        appPrefs.setAdRotation(5);
                        fbInterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_2");
                        break;
                    case 5:
                        appPrefs.setAdRotation(1);
                        fbInterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_3");
                        break;
                    default:
                        appPrefs.setAdRotation(2);
                        fbInterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_1");
                        break;
                }

                // register the test devices
                List<String> deviceIdsList = new ArrayList<>();
                // Copies TestDevices.DEVICE_IDS into the list form that AdSettings.addTestDevices
                // takes.
                for (int i = 0; i < TestDevices.DEVICE_IDS.length; i++) {
                    deviceIdsList.add(TestDevices.DEVICE_IDS[i]);
                }
                AdSettings.addTestDevices(deviceIdsList);

                // load interstitial ad
                fbInterstitialAd.loadAd();
            }

            // admob interstitial ad
            if (!"YOUR_ADMOB_SPLASH_INTERSTITIAL_ID".equals("")) {
                admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                admobInterstitialAd.setAdUnitId("YOUR_ADMOB_SPLASH_INTERSTITIAL_ID");
                AdRequest adRequest;
                AdRequest.Builder requestBuilder;

                // Adds npa=1, which asks AdMob for non-personalized ads. This happens only when
                // the request location is in the EEA or unknown and the stored consent is
                // NON_PERSONALIZED. Every other case sends a plain request.
                if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");

                    requestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                } else {
                    requestBuilder = new AdRequest.Builder();
                }

                adRequest = requestBuilder.build();

                admobInterstitialAd.loadAd(adRequest);
            }

            // facebook banner ad
            if (!"YOUR_FB_BANNER_ID".equals("")) {
                // The container is made visible only from the banner listener's onAdLoaded()
                // callback.
                final RelativeLayout adContainer = findViewById(R.id.containerAds);
                // The 50-dp banner is added to the container before loading, while the container
                // itself stays hidden.
                fbBannerAd = new AdView(this, "YOUR_FB_BANNER_ID", AdSize.BANNER_HEIGHT_50);
                adContainer.addView(fbBannerAd);

                // register the test devices
                List<String> deviceIdsList = new ArrayList<>();
                for (int i = 0; i < TestDevices.DEVICE_IDS.length; i++) {
                    deviceIdsList.add(TestDevices.DEVICE_IDS[i]);
                }
                AdSettings.addTestDevices(deviceIdsList);

                fbBannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError aError) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // The listener is attached before loadAd(), so the onAdLoaded callback that
                // reveals the container reaches it.
                fbBannerAd.loadAd();
            }
        }

        // The form opens automatically on launch only when isRequestLocationInEeaOrUnknown()
        // holds and the consent status is still UNKNOWN.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }


    @Override
    protected void onDestroy() {
        // The ads are null when they were never created, for example in a counterfeit build.
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }

        super.onDestroy();
    }


    @TargetApi(VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        /**
         * Animate the buttons when the window gains focus
         */
        if (hasFocus && Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            ValueAnimator bounceAnimator = createBounceAnimator();
            ValueAnimator pauseAnimator = createPauseAnimator();

            bounceAnimator.setDuration(800);
            pauseAnimator.setDuration(1000);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(bounceAnimator, pauseAnimator);
            animatorSet.start();
        }
    }
}
