/*
 * Walks the app's screens as a chain. The launcher intent names the first activity, and each
 * activity is built and resumed from its intent. Whatever activity it starts within two seconds
 * becomes the next, until a screen starts nothing. Before moving on, show prints every visible
 * text in the window and draws the decor view to a PNG. Only the first activity a screen starts is
 * followed.
 */
package org.garrorex.apps.meditranianrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host (surefire's default names leave it out of the
 * tests): mvn -q test -Dtest=StartApp -DtestOutputToFile=false. It launches the manifest's launcher
 * activity as a phone would, follows every screen that opens the next one, prints the texts each
 * screen shows and saves it as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Keeps the output to the screens: leaked-cursor warnings are not printed.
        CloseGuard.setEnabled(false);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Cleared first, so that the wait below, and then the outer loop, end when this screen
            // starts nothing.
            intent = null;
            // Real threads (the splash timer, image loading) run while the main looper and its clock go on.
            for (long end = System.currentTimeMillis() + 2000; intent == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                // idleFor moves the paused main looper's clock on by 50 ms and runs the tasks due
                // by then, such as the billing and rewarded-ad callbacks posted to it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Called after the wait, so the texts and the image include whatever loaded in the
            // meantime.
            show(activity);
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // A window that has not been laid out has zero size, for which createBitmap throws, so
        // such a screen gets only its texts.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screenshot: " + file + ")");
        }
    }

    /**
     * Depth-first. A hidden view ends its whole subtree, and buttons and edit texts print too,
     * because they are TextViews.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
