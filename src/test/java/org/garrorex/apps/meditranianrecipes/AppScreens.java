/*
 * Lets tests reach HomeScreen's lists the way a user would. The activity is built and fully
 * started, a tab is selected and its fragment looked up, and the ListView inside is found and read
 * through its own adapter. The main looper is drained after each step, so posted work such as
 * fragment transactions has run before a test asserts.
 */
package org.garrorex.apps.meditranianrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Test helpers: HomeScreen's tabs and the rows of their lists. */
class AppScreens {

    static HomeScreen home() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects tab i, as a swipe or a tap on its title would, and returns its fragment. */
    static Fragment tab(HomeScreen home, int i) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(i);
        idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the one it made for tab i.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ListView found = null;
        // Searches depth first and stops at the first ListView; a leaf view or an empty group
        // gives null.
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = list(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The recipe names of a list's card rows, in order. */
    static List<String> names(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Type 0 is the card type in ListViewFoodAdapter; separator rows are skipped.
            if (adapter.getItemViewType(i) == 0) {
                names.add(((FoodItem) adapter.getItem(i)).getRecipename());
            }
        }
        return names;
    }

    /** The card row the list's own adapter makes for a recipe. */
    static View row(ListView lv, String recipe) {
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 0 && ((FoodItem) adapter.getItem(i)).getRecipename().equals(recipe)) {
                // Builds a fresh view from a null convertView, so the listeners bound belong to
                // this recipe.
                return adapter.getView(i, null, lv);
            }
        }
        throw new AssertionError(recipe + " is not listed");
    }
}
