/*
 * Robolectric tests of the home screen's recipe tabs. Each test builds a home activity with
 * AppScreens.home, takes a tab's fragment by its index and reads its ListView through list, names
 * and row. It then clicks views in that list and checks the rows, the favourites table or the
 * intent that was started. Tab indexes are fixed positions, so reordering the tabs breaks these
 * tests.
 */
package org.garrorex.apps.meditranianrecipes;

import static org.garrorex.apps.meditranianrecipes.AppScreens.home;
import static org.garrorex.apps.meditranianrecipes.AppScreens.list;
import static org.garrorex.apps.meditranianrecipes.AppScreens.names;
import static org.garrorex.apps.meditranianrecipes.AppScreens.row;
import static org.garrorex.apps.meditranianrecipes.AppScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecipeListsTest {

    @Test
    public void everyTabListsTheRecipesOfItsFoodType() {
        // Eleven lists in tab order, since the loop below reads tab i for each index. One
        // assertEquals therefore checks the number of tabs read, each name and each name's order.
        // The sandwich list holds three names although its adapter has a non-recipe row at
        // position 2, so names yields nothing for ad and separator rows.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("Green Spinach Blast", "Berry Yogurt Boost", "Fig and Walnut Shake", "Cucumber Mint Cooler", "Orange Carrot Zinger"),
                Arrays.asList("Classic Oat Porridge", "Apricot Barley Porridge", "Semolina Orange Porridge"),
                Arrays.asList("Rosemary Focaccia", "Pita Bread"),
                Arrays.asList("Date Almond Energy Bar", "Sesame Honey Bar", "Oat Apricot Bar"),
                Arrays.asList("Rice Pudding with Cinnamon", "Semolina Pudding"),
                Arrays.asList("Ricotta Lemon Pancakes", "Chickpea Flour Pancakes"),
                Arrays.asList("Olive Oil Waffles", "Spinach Feta Waffles"),
                Arrays.asList("Tuna Olive Sandwich", "Grilled Chicken Pita Sandwich", "Halloumi Vegetable Sandwich"),
                Arrays.asList("Greek Yogurt with Walnuts", "Baked Figs with Honey"),
                Arrays.asList("Fig Banana Smoothie", "Watermelon Mint Smoothie"),
                Arrays.asList("Almond Biscotti", "Sesame Cookies"));
        HomeScreen home = home();
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            shown.add(names(list(tab(home, i).getView())));
        }
        assertEquals(expected, shown);

        // After two sandwiches comes an ad row, and after two porridges a separator row.
        ListView sandwiches = list(tab(home, 7).getView());
        // Positions 0 and 1 are the first two sandwiches, and view type 1 marks the row after them
        // as the ad row.
        assertEquals(1, sandwiches.getAdapter().getItemViewType(2));
        // A null convertView makes the adapter inflate a new row, whose adView child must be the
        // ad view class.
        assertTrue(sandwiches.getAdapter().getView(2, null, sandwiches).findViewById(R.id.adView) instanceof NativeExpressAdView);
        // Tab 1, the porridges, reports the same view type 1 at position 2 for its separator row.
        assertEquals(1, list(tab(home, 1).getView()).getAdapter().getItemViewType(2));

        // Each adapter keeps its own list: another sandwich adapter leaves the tab's rows alone.
        int rows = sandwiches.getAdapter().getCount();
        // This adapter is built on an empty list and then dropped. If the adapters shared one
        // list, the tab's rows would be emptied or replaced and the count would change.
        new SandwichAdapter(home, new ArrayList<FoodItem>());
        assertEquals(rows, sandwiches.getAdapter().getCount());
        // A cookie separator row is drawn as the other lists draw theirs.
        CookieAdapter cookies = new CookieAdapter(home, new ArrayList<FoodItem>());
        // On an empty adapter the separator lands at position 0, so getView(0) draws it, here with
        // the sandwich list as parent.
        cookies.addSeparatorItem(new FoodItem());
        assertTrue(cookies.getView(0, null, sandwiches).findViewById(R.id.adView) instanceof NativeExpressAdView);
    }

    @Test
    public void filterButtonsNarrowTheListAndAllRestoresIt() {
        HomeScreen home = home();
        // NutriBullet, Porridge and Bars: a button and the recipes its label matches
        int[] tabs = {0, 1, 3};
        int[] buttons = {R.id.btn7, R.id.btn4, R.id.btn3};
        String[] matches = {"Cucumber Mint Cooler", "Apricot Barley Porridge", "Sesame Honey Bar"};
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = tab(home, tabs[i]);
            // Taken before any button is pressed, so the All button's result is compared with the
            // unfiltered list.
            List<String> all = names(list(fragment.getView()));
            fragment.getView().findViewById(buttons[i]).performClick();
            assertEquals(Arrays.asList(matches[i]), names(list(fragment.getView())));
            // Back from another screen the list keeps the chosen filter, and after "All" none.
            fragment.onResume();
            assertEquals(Arrays.asList(matches[i]), names(list(fragment.getView())));
            fragment.getView().findViewById(R.id.btn_all).performClick();
            assertEquals(all, names(list(fragment.getView())));
            // After All, a resume must not bring the earlier filter back.
            fragment.onResume();
            assertEquals(all, names(list(fragment.getView())));
        }
    }

    @Test
    public void heartStoresAFavouriteASecondTapRemovesItAndListsReadAgainShowTheMark() {
        HomeScreen home = home();
        // Opened on the home activity, so it reads the same favourites table the heart buttons
        // write.
        DatabaseHandler db = new DatabaseHandler(home);
        // NutriBullet's cards, the bars' and the waffles'
        int[] tabs = {0, 3, 6};
        String[] recipes = {"Berry Yogurt Boost", "Sesame Honey Bar", "Olive Oil Waffles"};
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = tab(home, tabs[i]);
            // The first tap stores the recipe. The get(0) on the next line relies on the table
            // being empty at the start of each pass, which the second tap and the delete below
            // ensure.
            row(list(fragment.getView()), recipes[i]).findViewById(R.id.add_fav).performClick();
            assertEquals(recipes[i], db.getAllFavourite().get(0).getRecipeName());
            // The item's fav field reads dislike once the recipe is stored and like once it is
            // removed. favOf reads it from the adapter's current items.
            assertEquals("dislike", favOf(list(fragment.getView()), recipes[i]));

            row(list(fragment.getView()), recipes[i]).findViewById(R.id.add_fav).performClick();
            assertTrue(db.getAllFavourite().isEmpty());
            assertEquals("like", favOf(list(fragment.getView()), recipes[i]));

            // Stored while the screen was away: the list read again on its return shows it.
            favouriteobject stored = new favouriteobject();
            stored.setRecipeName(recipes[i]);
            db.addFavourite(stored);
            fragment.onResume();
            assertEquals("dislike", favOf(list(fragment.getView()), recipes[i]));
            // Removes the entry so the next pass starts with an empty table.
            db.deleteFavourite(db.getAllFavourite().get(0));
        }
        db.close();
    }

    @Test
    public void cardClickOpensTheRecipe() {
        HomeScreen home = home();
        View card = row(list(tab(home, 9).getView()), "Fig Banana Smoothie");
        assertEquals("220 kcal", ((TextView) card.findViewById(R.id.cal)).getText().toString());
        card.performClick();
        // Robolectric records the started intent instead of launching it, so its extras can be
        // read back.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
        // The extra key recipie is the same one ShoppingListTest hands to Main2Activity.
        assertEquals("Fig Banana Smoothie", ((FoodItem) started.getSerializableExtra("recipie")).getRecipename());
    }

    /**
     * Scans the adapter's items in order, casting each to FoodItem, and returns the fav of the
     * first whose name equals recipe. It returns null when no item matches.
     */
    private static String favOf(ListView lv, String recipe) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            FoodItem item = (FoodItem) lv.getAdapter().getItem(i);
            if (item.getRecipename().equals(recipe)) {
                return item.getFav();
            }
        }
        return null;
    }
}
