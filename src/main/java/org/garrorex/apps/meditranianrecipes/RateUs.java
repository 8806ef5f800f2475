/*
 * Counts app launches in the "rateus" SharedPreferences file and asks the user to rate the app on
 * the store once enough launches and enough time have passed. app_launched should run on each
 * start: it updates the stored counters through one editor, then passes that editor to
 * showRateDialog. The dialog's buttons either stop future prompts or restart the launch count.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class RateUs {


    private final static int DAYS_UNTIL_PROMPT = 1;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 5;//Min number of launches
    private static final String PACKAGE_NAME = "org.garrorex.apps.breakfastrecipes";
    private static final String TITLE = "Healthy Recipies for Weight Loss";

    private static SharedPreferences prefs;
    private static long launch_count;

    /**
     * Once "dontshowagain" is set, nothing is counted or written again. Example: the first launch
     * is stored at T. The fifth launch shows the dialog only if it happens at or after T +
     * 86,400,000 ms, and each later launch also qualifies until a button is pressed.
     */
    public static void app_launched(Context mContext) {


        prefs = mContext.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter

        launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor, launch_count);
            }
        }

        // show() returns at once, so this commit runs while the dialog is still open; the button
        // handlers commit the same editor again later.
        editor.commit();
    }


    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, long launchCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);


        builder.setPositiveButton("Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
                editor.putBoolean("dontshowagain", true);
                editor.commit();
            }
        });
        editor.putLong("launch_count", launch_count);
        builder.setNegativeButton("Remind me later", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {


                                // Resetting to zero means another five launches are needed before
                                // the next prompt.
                                editor.putLong("launch_count", 0);
                editor.commit();

            }
        });

        builder.setView(R.layout.rank_dialog);


        builder.show();
    }


}
