/*
 * Plays the video held in the shared static MainActivity.currentVideo and shows its title and
 * description. It also offers a persisted font-size toggle, an AdMob banner, and an AdMob
 * interstitial shown at most once after playback completes. The playback position travels through
 * currentVideo: it is saved on pause and before switching to VideoFullscreenActivity, and restored
 * in onPrepared and onResume, which lets the two player activities continue each other's playback.
 * Back navigation and player errors clear currentVideo and return to MainActivity, and a null
 * currentVideo at creation does the same at once.
 */
package com.quavenor.game.hungry_pumpkin;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.quavenor.game.hungry_pumpkin.util.AppPrefs;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Handles clicks from the fullscreen and format buttons through onClick.
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    private VideoView videoView;
    private ImageButton fullscreenButton, formatButton;
    private AdView adView;
    private TextView contentText;

    private AppPrefs appPrefs;

    private InterstitialAd interstitialAd;

    /**
     * Limits the interstitial to one showing per activity instance, even if playback completes
     * again.
     */
    private boolean adShown = false;


    static {
        // Runs once at class load, so vector drawables in this activity's layouts can be inflated
        // through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * The container stays hidden unless the listener's onAdLoaded() callback fires. The consent
     * check matches the interstitial request.
     */
    private void setupBannerAd() {
        final RelativeLayout adContainer = findViewById(R.id.containerAds);
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_VIDEO_BANNER_ID");
        // SMART_BANNER sizes the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adContainer.addView(adView);

        AdRequest adRequest;
        AdRequest.Builder requestBuilder;

        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");

            requestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        } else {
            requestBuilder = new AdRequest.Builder();
        }

        adRequest = requestBuilder.build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container becomes visible only after a banner has actually loaded.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }


    private void goToMainActivity() {
        // Clears the shared video before leaving. If VideoActivity is later started without a new
        // selection, its onCreate takes the null branch and returns here.
        MainActivity.currentVideo = null;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity. goToMainActivity then also clears
        // currentVideo and starts MainActivity.
        super.onBackPressed();

        goToMainActivity();
    }


    @Override
    public void onClick(View v) {
        /**
         * Fullscreen button
         */
        if (v == fullscreenButton) {
            // get position
            if (videoView != null) {
                // Saves the position before the handoff, because the fullscreen activity seeks to
                // it in onPrepared.
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            }

            Intent intent = new Intent(this, VideoFullscreenActivity.class);
            startActivity(intent);
            // This screen is finished. Back in the fullscreen activity starts a fresh
            // VideoActivity instead of returning to this one.
            finish();
        }

        /**
         * Format button
         */
        else if (v == formatButton) {
            // Flips the persisted preference and applies it at once: 22 sp when large, otherwise
            // 18 sp. onCreate applies the same two sizes.
            if (appPrefs.isLargeText()) {
                appPrefs.setLargeText(false);
                contentText.setTextSize(18);
            } else {
                appPrefs.setLargeText(true);
                contentText.setTextSize(22);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);

        // Keeps the screen on while this window is visible during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        appPrefs = new AppPrefs(this);

        videoView = findViewById(R.id.vvPlayer);
        fullscreenButton = findViewById(R.id.ibFullscreen);
        formatButton = findViewById(R.id.ibFormat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        contentText = findViewById(R.id.tvContent);
        TextView titleText = findViewById(R.id.tvTitle);

        // set the toolbar as an actionbar
        setSupportActionBar(toolbar);

        // Every player and text setup depends on a selected video. Without one, the else branch
        // leaves at once.
        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);

            // video title
            titleText.setText(MainActivity.currentVideo.getTitle());

            // font size
            if (appPrefs.isLargeText()) {
                contentText.setTextSize(22);
            } else {
                contentText.setTextSize(18);
            }

            // video description
            if (MainActivity.currentVideo.getContent() != null && !MainActivity.currentVideo.getContent().equals("")) {
                contentText.setText(MainActivity.currentVideo.getContent());
            } else {
                contentText.setVisibility(View.GONE);
            }

            // our video player
            try {
                MediaController mc = new MediaController(this);
                // The playback controls are anchored to the video view.
                mc.setAnchorView(videoView);
                videoView.setMediaController(mc);

                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getUrl()));
                videoView.requestFocus();

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.stopPlayback();
                        // open main activity
                        Toast toast = Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT);
                        toast.show();

                        goToMainActivity();

                        //returning true will cause Video to think that you have handled the error and will not show the error popup message.
                        //Else pass false
                        return true;
                    }
                });

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // resume from the saved position
                        if (MainActivity.currentVideo != null) {
                            // Seeks to whatever position is stored in currentVideo, then starts.
                            // This is how playback continues after switching back from fullscreen.
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Shows the interstitial only on the first completion, and only if it has
                        // finished loading.
                        if (!adShown && interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            adShown = true;
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception during player setup only produces a short toast, and the activity
                // stays open.
                Toast toast = Toast.makeText(this, "error", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            // go to main activity
            goToMainActivity();
        }

        // admob interstitial ad
        if (!"YOUR_ADMOB_VIDEO_INTERSTITIAL_ID".equals("")) {
            // goToMainActivity() does not return from onCreate, so this ad setup also runs when
            // currentVideo was null.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_VIDEO_INTERSTITIAL_ID");
            AdRequest adRequest;
            AdRequest.Builder requestBuilder;

            // Requests non-personalized ads under the same consent rule as the banner.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle bundle = new Bundle();
                bundle.putString("npa", "1");

                requestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            } else {
                requestBuilder = new AdRequest.Builder();
            }

            adRequest = requestBuilder.build();
            interstitialAd.loadAd(adRequest);
        }

        // admob banner ad
        if (!"YOUR_ADMOB_VIDEO_BANNER_ID".equals("")) {
            setupBannerAd();
        }
    }


    @Override
    protected void onDestroy() {
        adView.destroy();

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Saves the current position into the shared video before pausing, so onResume or the
        // other player activity can continue from it.
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Restores only a non-zero stored position. For example, pausing at 42000 ms means the
        // next resume seeks to 42000 and starts. A zero position is left to onPrepared.
        if (MainActivity.currentVideo != null && videoView != null && MainActivity.currentVideo.getPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPosition());
            videoView.start();
        }
    }
}
