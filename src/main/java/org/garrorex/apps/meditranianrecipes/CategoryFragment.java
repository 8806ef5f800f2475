/*
 * Builds one category list. onCreateView inflates the subclass's layout and keeps its ListView.
 * Each onResume then calls refreshAdapter, which reads the raw JSON, keeps the recipes whose Food
 * Type contains the subclass's word, marks stored favourites and hands the result to a fresh
 * adapter. The four abstract methods and the addSeparator hook are the only things a subclass
 * supplies. The list is rebuilt on every resume, so a favourite changed on another screen shows
 * when this tab comes back.
 */
package org.garrorex.apps.meditranianrecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category screen in the pattern of Waffle: it lists the recipes of res/raw/southeren.json whose
 * "Food Type" contains its word, each with its favourite state, and reads them again on every
 * resume. Bread, Dinner, Sandwich and Smoothie say which layout, word and adapter.
 */
public abstract class CategoryFragment extends Fragment {

    ListView lv;

    abstract int layout();

    abstract int listView();

    abstract String foodType();

    abstract BaseAdapter newAdapter(ArrayList<FoodItem> list);

    /**
     * Adds a separator row to the adapter; only a list with separator rows does anything here.
     */
    void addSeparator(BaseAdapter adapter, FoodItem item) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layout(), container, false);
        lv = (ListView) rootView.findViewById(listView());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    /**
     * Every third slot is a separator, as in LunchFragment, so two recipes stand between
     * separators and none follows the last recipe.
     */
    public void refreshAdapter() {
        ArrayList<FoodItem> foodItems = loadJSONFromAsset();
        ArrayList<FoodItem> list = new ArrayList<>();
        // The adapter gets the very list the loop below fills, so whatever is added afterwards is
        // what it shows.
        BaseAdapter adapter = newAdapter(list);
        // i counts slots and j counts recipes, and the loop ends when j runs out. For five recipes
        // the slots are recipe, recipe, separator, recipe, recipe, separator, recipe, stopping at
        // j = 5. With no matching recipes the loop never runs and the list stays empty.
        for (int i = 0, j = 0; j < foodItems.size(); i++) {
            if (i % 3 == 2) {
                addSeparator(adapter, foodItems.get(0));
            } else {
                list.add(foodItems.get(j++));
            }
        }
        lv.setAdapter(adapter);
    }

    public ArrayList<FoodItem> loadJSONFromAsset() {
        ArrayList<FoodItem> foodItems = new ArrayList<>();
        String json;
        try {
            InputStream is = getResources().openRawResource(R.raw.southeren);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A read failure leaves the screen with an empty list rather than an exception.
            return foodItems;
        }

        // Favourites are fetched once per load, before the loop, and every recipe name is checked
        // against them.
        ArrayList<favouriteobject> favourites = new DatabaseHandler(getContext()).getAllFavourite();
        try {
            JSONArray recipes = new JSONObject(json).getJSONArray("Southern");
            for (int i = 0; i < recipes.length(); i++) {
                JSONObject recipe = recipes.getJSONObject(i);
                // This uses contains rather than equals, so a Food Type such as "Bread, Sandwich"
                // puts the recipe on both the Bread and Sandwich screens.
                if (recipe.getString("Food Type").contains(foodType())) {
                    FoodItem item = new FoodItem();
                    // Ingredients split on CRLF or LF line ends. This array is what Main2Activity
                    // adds to the shopping list.
                    item.setIngredientsArray(recipe.getString("Ingredients").split("\\r?\\n"));
                    item.setRecipename(recipe.getString("Recipe Name"));
                    item.setIngredients(recipe.getString("Ingredients"));
                    item.setMethod(recipe.getString("Method"));
                    item.setIngredientType(recipe.getString("Ingredient Type"));
                    item.setMealType(recipe.getString("Meal Type"));
                    item.setFoodType(recipe.getString("Food Type"));
                    item.setServings(recipe.getString("No. of Servings"));
                    item.setCaloriesBudget(recipe.getString("Calorie Budget"));
                    item.setNutriInfo(recipe.getString("Nutritional Information"));
                    // Marked as the other category screens mark a favourite.
                    for (favouriteobject favourite : favourites) {
                        // Names match ignoring case under the default locale. A recipe matching
                        // several stored rows is just marked again.
                        if (favourite.getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(item.getRecipename().toLowerCase(Locale.getDefault()))) {
                            item.setFav("dislike");
                        }
                    }
                    foodItems.add(item);
                }
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON ends the loop, but recipes already collected are
            // still returned.
            e.printStackTrace();
        }
        return foodItems;
    }
}
