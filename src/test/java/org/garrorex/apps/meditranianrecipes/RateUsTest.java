/*
 * Exercises RateUs.app_launched through its "rateus" shared preferences, where a launch count and
 * a first-launch time decide when the rating prompt shows. The prompt's buttons either reset the
 * count or stop the prompt for good. Each test uses a bare AppCompatActivity, seeds the
 * preferences where needed and reads the dialog Robolectric recorded last.
 */
package org.garrorex.apps.meditranianrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences("rateus", 0);

    /** Four launches recorded, the first of them two days ago. */
    private void fourLaunchesSinceTwoDaysAgo() {
        // 2 × 24 × 60 × 60 × 1000 gives 172,800,000 ms before now; the final 1000L makes the
        // product a long.
        prefs.edit().putLong("launch_count", 4)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L).commit();
    }

    /** Launches once and returns the prompt it showed, or null. */
    private AlertDialog launch() {
        // Clearing the recorded dialogs first means a null result proves this launch showed
        // nothing.
        ShadowDialog.reset();
        RateUs.app_launched(activity);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void noPromptBeforeTheFifthLaunchNorWithinADayOfTheFirst() {
        for (int i = 1; i <= 5; i++) {
            // The preferences start empty, so the first launch is now and even the fifth falls
            // inside the one-day wait.
            assertNull("launch " + i, launch());
        }
        assertEquals(5, prefs.getLong("launch_count", 0));
    }

    @Test
    public void homeScreenShowsThePromptOnTheFifthLaunchADayAfterTheFirst() {
        fourLaunchesSinceTwoDaysAgo();
        ShadowDialog.reset();
        AppScreens.home();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, prefs.getLong("launch_count", 0));
    }

    @Test
    public void remindMeLaterStartsTheCountAgain() {
        fourLaunchesSinceTwoDaysAgo();
        launch().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppScreens.idle();
        // The default of -1 proves the key was written as 0, not removed.
        assertEquals(0, prefs.getLong("launch_count", -1));
        assertNull(launch());
    }

    @Test
    public void nowOpensTheStorePageAndThePromptNeverShowsAgain() {
        fourLaunchesSinceTwoDaysAgo();
        launch().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));

        // The count stays at 5 through five more launches, which shows launches are no longer
        // counted once the user has chosen to rate.
        for (int i = 0; i < 5; i++) {
            assertNull(launch());
        }
        assertEquals(5, prefs.getLong("launch_count", 0));
    }
}
