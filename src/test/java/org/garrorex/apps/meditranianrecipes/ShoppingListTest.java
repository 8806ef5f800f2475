/*
 * Robolectric tests of the shopping list, whose entries are ShoppingItem rows pairing an item text
 * with the recipe it came from. The database is opened on the application before each test and
 * closed after it. store seeds rows straight into it, the tests click through Main2Activity and
 * ShoppingListActivity, and stored renders the table as item (recipe) strings for comparison. Each
 * test expects the table to be empty at its start.
 */
package org.garrorex.apps.meditranianrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    private DatabaseHandler db;

    @Before
    public void openDatabase() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /**
     * The recipe has three ingredient lines. Splitting on newline gives 1/2 cucumber, 6 mint
     * leaves and 1 green apple, and the add button stores one entry for each.
     */
    private static Intent recipeIntent() {
        FoodItem recipe = new FoodItem();
        recipe.setRecipename("Cucumber Mint Cooler");
        recipe.setIngredients("1/2 cucumber\n6 mint leaves\n1 green apple");
        recipe.setIngredientsArray(recipe.getIngredients().split("\n"));
        return new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("recipie", recipe);
    }

    /**
     * Adds one entry directly, without going through any screen.
     */
    private void store(String item, String recipe) {
        ShoppingItem entry = new ShoppingItem();
        entry.setShoppingItem(item);
        entry.setRecipeRefrence(recipe);
        db.addContact(entry);
    }

    /** The stored entries as "item (recipe)". */
    private List<String> stored() {
        List<String> entries = new ArrayList<>();
        for (ShoppingItem entry : db.getAllContacts()) {
            entries.add(entry.getShoppingItem() + " (" + entry.getRecipeRefrence() + ")");
        }
        return entries;
    }

    @Test
    public void recipeAddsEachIngredientOnceAndSkipsOneAlreadyListed() {
        // Already listed under another recipe. The expected result keeps it once, with its Mint
        // Tea reference, so the match is made on item text alone.
        store("6 mint leaves", "Mint Tea");
        Main2Activity recipe = Robolectric.buildActivity(Main2Activity.class, recipeIntent()).setup().get();
        assertEquals("Cucumber Mint Cooler", ((TextView) recipe.findViewById(R.id.recipe_name)).getText().toString());
        recipe.findViewById(R.id.add_to_list).performClick();
        // The second click adds nothing, so each ingredient appears once after two clicks.
        recipe.findViewById(R.id.add_to_list).performClick();
        assertEquals(List.of("6 mint leaves (Mint Tea)", "1/2 cucumber (Cucumber Mint Cooler)",
                "1 green apple (Cucumber Mint Cooler)"), stored());
    }

    @Test
    public void homeScreenOpensTheShoppingList() {
        HomeScreen home = AppScreens.home();
        home.findViewById(R.id.shopping_list).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), opened.getComponent().getClassName());
        // When the list is opened from home, the intent carries no main2 extra.
        assertFalse(opened.hasExtra("main2"));
    }

    @Test
    public void addDialogStoresAnEntryOnlyWhenBothFieldsAreFilled() {
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        // cart_txt is shown while the list is empty and hidden once an entry exists.
        assertTrue(list.findViewById(R.id.cart_txt).isShown());

        list.findViewById(R.id.add_recipes_data).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText4)).setText("lemons");
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Enter Some Information", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());

        ((EditText) dialog.findViewById(R.id.editText3)).setText("Lemonade");
        dialog.findViewById(R.id.add).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(list.findViewById(R.id.cart_txt).isShown());
        assertEquals(List.of("lemons (Lemonade)"), stored());
        // The list view's adapter picks up the new entry without the activity being reopened.
        assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void minusOnARowDeletesThatEntryOnly() {
        store("flour", "Pita Bread");
        store("yeast", "Pita Bread");
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.listView);
        // Row 0 is flour, the first entry stored. Its minus button deletes it from both the table
        // and the adapter, leaving yeast.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.minusbutton).performClick();
        assertEquals(List.of("yeast (Pita Bread)"), stored());
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void updateKeepsTheItemAndItsRecipeInTheirColumns() {
        store("flour", "Pita Bread");
        // An update that swapped the two columns would read back as Pita Bread (rye flour).
        ShoppingItem entry = db.getAllContacts().get(0);
        entry.setShoppingItem("rye flour");
        db.updateContact(entry);
        assertEquals(List.of("rye flour (Pita Bread)"), stored());
    }

    @Test
    public void backFromAListOpenedByARecipeReturnsToThatRecipe() {
        // The prim extra, with value p, must come back on the return intent.
        Main2Activity recipe = Robolectric.buildActivity(Main2Activity.class, recipeIntent().putExtra("prim", "p"))
                .setup().get();
        recipe.findViewById(R.id.open_list).performClick();
        // Opening the list finishes the recipe screen, so going back from the list has to start
        // the recipe screen again from the extras it was given.
        assertTrue(recipe.isFinishing());
        Intent opened = shadowOf(recipe).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the intent the recipe screen started, so the list receives whatever extras
        // the recipe put on it.
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class, opened).setup().get();
        list.onBackPressed();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), back.getComponent().getClassName());
        assertEquals("Cucumber Mint Cooler", ((FoodItem) back.getSerializableExtra("recipie")).getRecipename());
        assertEquals("p", back.getStringExtra("prim"));
    }
}
