/*
 * Checks the path from the list to the player screens under Robolectric. MainActivity puts the
 * tapped video in the static currentVideo. VideoActivity and VideoFullscreenActivity play it and
 * pass the playback position back and forth through that Video. Both screens send the user back to
 * the list after an error, a back press, or when no video is set. The tests also cover the
 * text-size toggle kept in AppPrefs, the banner and single interstitial from the ad stubs, and how
 * a consent choice on the splash changes the npa extra of the video screen's ad request.
 * currentVideo is static and survives from step to step, so each case sets or clears it before
 * building a player screen.
 */
package com.quavenor.game.hungry_pumpkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Taps the video at index in the list and opens the screen that the tap starts.
     */
    private static ActivityController<VideoActivity> openVideo(int index) {
        // Goes through the real list so that currentVideo is set exactly as a tap sets it, then
        // builds VideoActivity from the intent that tap started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lvVideos);
        // A null view still reaches onItemClick with the given position, which is all MainActivity
        // reads.
        list.performItemClick(null, index, index);
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }


    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only intents
        // started since the previous call. With nothing started it returns null and this helper
        // throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }


    private static ShadowVideoView player(Activity activity) {
        // No media plays under Robolectric. The shadow lets the tests read the URI and state the
        // activity set and call the listeners it registered.
        return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
    }


    @Test
    public void listOpensTheTappedVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((ListView) main.findViewById(R.id.lvVideos)).getAdapter().getCount());

        // Index 1 is the second entry of every array, so its title, content and url all reach
        // VideoActivity through currentVideo.
        VideoActivity activity = openVideo(1).get();
        String[] urls = activity.getResources().getStringArray(R.array.video_urls);
        assertEquals("Feeding the pumpkin", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        TextView content = activity.findViewById(R.id.tvContent);
        assertTrue(content.getText().toString().startsWith("Every sweet"));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(urls[1], player(activity).getVideoURIString());

        activity = openVideo(2).get();
        // Index 2 checks the other branch: its description view is GONE rather than VISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.tvContent).getVisibility());
    }


    @Test
    public void formatButtonTogglesTextSizeAndKeepsIt() {
        VideoActivity activity = openVideo(0).get();
        TextView content = activity.findViewById(R.id.tvContent);
        // Sizes are in pixels at Robolectric's default density, where one sp is one pixel. One tap
        // switches between 18 and 22, and AppPrefs keeps the choice, so a new VideoActivity opens
        // at 22 and a second tap goes back to 18.
        assertEquals(18F, content.getTextSize(), 0F);
        activity.findViewById(R.id.ibFormat).performClick();
        assertEquals(22F, content.getTextSize(), 0F);

        activity = openVideo(0).get();
        content = activity.findViewById(R.id.tvContent);
        assertEquals(22F, content.getTextSize(), 0F);
        activity.findViewById(R.id.ibFormat).performClick();
        assertEquals(18F, content.getTextSize(), 0F);
    }


    @Test
    public void fullscreenKeepsThePositionBothWays() {
        VideoActivity activity = openVideo(0).get();
        ((VideoView) activity.findViewById(R.id.vvPlayer)).seekTo(5000);
        activity.findViewById(R.id.ibFullscreen).performClick();
        assertEquals(5000, MainActivity.currentVideo.getPosition());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), intent.getComponent().getClassName());

        VideoFullscreenActivity fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup().get();
        VideoView fullscreenPlayer = fullscreen.findViewById(R.id.vvPlayer);
        assertEquals(MainActivity.currentVideo.getUrl(), player(fullscreen).getVideoURIString());
        // The fullscreen screen seeks when the player is prepared, so calling onPrepared by hand
        // is what moves the position to 5000.
        player(fullscreen).getOnPreparedListener().onPrepared(null);
        assertEquals(5000, fullscreenPlayer.getCurrentPosition());

        fullscreenPlayer.seekTo(7000);
        // Back from fullscreen saves 7000 and starts VideoActivity again, rather than only
        // finishing.
        fullscreen.onBackPressed();
        assertEquals(VideoActivity.class.getName(), nextStarted(fullscreen));
        assertEquals(7000, MainActivity.currentVideo.getPosition());
    }


    @Test
    public void pauseSavesThePositionAndResumeSeeksToIt() {
        ActivityController<VideoActivity> controller = openVideo(0);
        VideoView videoView = controller.get().findViewById(R.id.vvPlayer);
        videoView.seekTo(3000);
        // pause() copies 3000 into currentVideo.
        controller.pause();
        assertEquals(3000, MainActivity.currentVideo.getPosition());

        // Seeking to 0 first shows that the 3000 after resume comes from the saved value, not from
        // the view. resume() also starts playback, which the shadow reports as START.
        videoView.seekTo(0);
        controller.resume();
        assertEquals(3000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }


    @Test
    public void errorBackAndNoVideoGoToTheList() {
        VideoActivity activity = openVideo(0).get();
        // An error shows the online error toast, starts the list and clears currentVideo. The back
        // press below does the same.
        player(activity).getOnErrorListener().onError(null, 0, 0);
        assertEquals(activity.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertNull(MainActivity.currentVideo);

        activity = openVideo(0).get();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertNull(MainActivity.currentVideo);

        // The back press just cleared currentVideo, so both screens find no video and start the
        // list, and fullscreen also finishes.
        activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        VideoFullscreenActivity fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(fullscreen));
        assertTrue(fullscreen.isFinishing());

        openVideo(0);
        // openVideo sets currentVideo again. Fullscreen is built from a plain intent, so it needs
        // nothing but the static field, and its error path clears the field too.
        fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class).setup().get();
        player(fullscreen).getOnErrorListener().onError(null, 0, 0);
        assertEquals(MainActivity.class.getName(), nextStarted(fullscreen));
        assertNull(MainActivity.currentVideo);
    }


    @Test
    public void bannerShowsOnceLoadedAndInterstitialOnceAfterCompletion() {
        VideoActivity activity = openVideo(0).get();
        // idle() delivers the onAdLoaded that the banner stub posted, after which the ad container
        // is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerAds).getVisibility());

        int shown = ShadowDialog.getShownDialogs().size();
        // Two completions add only one shown dialog, so the interstitial is shown once per screen,
        // not on every completion.
        player(activity).getOnCompletionListener().onCompletion(null);
        player(activity).getOnCompletionListener().onCompletion(null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }


    private static String npaOfVideoInterstitial() {
        VideoActivity activity = openVideo(0).get();
        // Reads private fields by name: VideoActivity's interstitialAd and, inside the AdMob stub,
        // request and networkExtras. Renaming any of them breaks this helper only at run time. A
        // null bundle means the request carried no network extras.
        Object request = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "interstitialAd"), "request");
        Bundle extras = ReflectionHelpers.getField(request, "networkExtras");
        return extras == null ? null : extras.getString("npa");
    }


    @Test
    public void nonPersonalizedConsentAsksForNonPersonalizedAds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any choice the stored status is UNKNOWN and the request has no npa.
        assertNull(npaOfVideoInterstitial());
        // Choosing non-personalized on the splash form makes the next video screen send npa "1".
        // Choosing personalized later through the privacy button removes it again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", npaOfVideoInterstitial());

        splash.findViewById(R.id.ibLegal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(npaOfVideoInterstitial());
    }
}
