package com.quavenor.game.hungry_pumpkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.quavenor.game.hungry_pumpkin.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup() runs create, start and resume; idle() then runs every task posted to the main
     * looper, so callbacks the stubs posted during start have already fired by the time a test
     * looks.
     */
    private static SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }


    @Test
    public void launchCountsShowsFakeVersionAndBouncesButtonsIn() {
        // Two launches in one test: the stored count goes 0, 1, 2, so each launch adds one to the
        // value AppPrefs holds.
        launch();
        SplashActivity activity = launch();
        assertEquals(2, new AppPrefs(activity).getLaunchCount());

        String copyright = ((TextView) activity.findViewById(R.id.tvCopyright)).getText().toString();
        assertEquals("© 2026 Hungry Pumpkin version 1.0 ( fake version )", copyright);
        assertFalse(SplashActivity.isFullVersion);

        // The bounce starts on window focus, not on creation. Right after focus the start button's
        // scale is still 0, and 2000 ms of simulated looper time bring all three buttons to full
        // scale and alpha.
        activity.onWindowFocusChanged(true);
        assertEquals(0F, activity.findViewById(R.id.ibStart).getScaleX(), 0F);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        for (int id : new int[]{R.id.ibStart, R.id.ibSend, R.id.ibLegal}) {
            assertEquals(1F, activity.findViewById(id).getScaleX(), 0.001F);
            assertEquals(1F, activity.findViewById(id).getAlpha(), 0.001F);
        }
    }


    @Test
    public void startShowsFakeVersionToastThenOpensListBehindTheLicenceCheck() {
        SplashActivity activity = launch();
        // With isFullVersion false, the button only shows the toast and starts no activity.
        activity.findViewById(R.id.ibStart).performClick();
        assertEquals("fake version", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The test sets the public static flag itself. With it true, the same click opens
        // MainActivity and finishes the splash, so the splash does not stay under the list.
        SplashActivity.isFullVersion = true;
        activity.findViewById(R.id.ibStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }


    @Test
    public void shareDialogSharesTheLinkOrExits() {
        SplashActivity activity = launch();
        // The share button opens a custom Dialog whose layout holds btnConfirm and btnExit.
        activity.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();

        // Confirm wraps an ACTION_SEND intent in a chooser. Only the link's prefix is checked,
        // since the package id follows it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity already took the chooser intent above, so null here shows that
        // Exit only dismissed the dialog and started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }


    @Test
    public void consentFormOpensByItselfUntilAChoiceIsStored() {
        // On a first launch no consent status is stored yet, so the form opens without a tap.
        launch();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The positive button stores PERSONALIZED through ConsentInformation and closes the form.
        // idle() runs anything posted after the choice before the check.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());

        launch();
        // With a status now stored, the second launch opens no new AlertDialog, so the latest one
        // is still the closed form.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
    }


    @Test
    public void privacyButtonOpensFormOnlyWhereItApplies() {
        SplashActivity activity = launch();
        // automatic is the form opened by the launch itself. The privacy button has to build and
        // show a different one.
        AlertDialog automatic = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.ibLegal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(automatic, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // When ConsentInformation reports a location outside the EEA, the button shows the
        // gdpr_error toast instead of a form.
        ConsentInformation.getInstance(activity).setRequestLocationInEeaOrUnknown(false);
        activity.findViewById(R.id.ibLegal).performClick();
        assertEquals(activity.getString(R.string.gdpr_error), ShadowToast.getTextOfLatestToast());
    }
}
