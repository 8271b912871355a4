/*
 * Plays MainActivity.currentVideo in a window with no title bar and no status bar, with an AdMob
 * interstitial shown at most once when playback completes. The playback position is shared with
 * VideoActivity through currentVideo: it is saved on pause and on back, and restored in onPrepared
 * and onResume. Back returns to VideoActivity and keeps the video selected. A player error, or a
 * null currentVideo, clears the selection and returns to MainActivity.
 */
package com.quavenor.game.hungry_pumpkin;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {
    private VideoView videoView;

    private InterstitialAd interstitialAd;

    /**
     * Ensures the interstitial is shown at most once per activity instance.
     */
    private boolean adShown = false;


    static {
        // Runs once at class load, so vector drawables in this activity's layouts can be inflated
        // through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    private void goToMainActivity() {
        // Clears the selection, so a VideoActivity started later without a new video goes straight
        // to MainActivity.
        MainActivity.currentVideo = null;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    private void goToVideoActivity() {
        // Leaves currentVideo set, so the new VideoActivity shows the same video and continues
        // from the saved position.
        Intent intent = new Intent(this, VideoActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // get position
        if (videoView != null) {
            // Saves the position before the handoff, because VideoActivity seeks to it in
            // onPrepared.
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
        }

        goToVideoActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Comes after the window feature and fullscreen flags are set, because features must be
        // requested before content is added.
        setContentView(R.layout.activity_video_fullscreen);

        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.vvPlayer);

        if (MainActivity.currentVideo != null) {
            // our video player
            try {
                MediaController mc = new MediaController(this);
                mc.setAnchorView(videoView);
                videoView.setMediaController(mc);

                // Parses the stored URL. Any exception from this setup block ends in the generic
                // toast below.
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getUrl()));
                videoView.requestFocus();

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.stopPlayback();
                        // open main activity
                        Toast toast = Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT);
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
                            // Continues from the position saved by VideoActivity or by onPause,
                            // then starts playback.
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
                Toast toast = Toast.makeText(this, "error", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            // go to main activity
            goToMainActivity();
        }

        // admob interstitial ad
        if (!"YOUR_ADMOB_VIDEO_INTERSTITIAL_ID".equals("")) {
            // This also runs after goToMainActivity() in the null branch, because that call does
            // not return from onCreate.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_VIDEO_INTERSTITIAL_ID");
            AdRequest adRequest;
            AdRequest.Builder requestBuilder;

            // Adds npa=1 for non-personalized ads only when the location is in the EEA or unknown
            // and the stored consent is NON_PERSONALIZED.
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
    }


    @Override
    public void onPause() {
        super.onPause();

        // Saves the position before pausing, so a later resume, or VideoActivity after the
        // handoff, continues from it.
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // A zero stored position is skipped here and left to onPrepared.
        if (MainActivity.currentVideo != null && videoView != null && MainActivity.currentVideo.getPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPosition());
            videoView.start();
        }
    }
}
