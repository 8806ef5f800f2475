/*
 * Shows the dessert recipes from a bundled JSON resource in a ListView. loadJSONFromAsset reads
 * the raw resource, keeps entries whose Food Type contains Dessert and marks those already in the
 * favourites database. It stores the result in the SingeltonPattern instance as both food items
 * and dessert items. onCreateView attaches an adapter over that list. onResume runs after
 * onCreateView, and each time it runs refreshAdapter re-parses the data and replaces the adapter.
 * refreshAdapter uses the lv field that onCreateView sets, so it needs the view to exist.
 */
package org.garrorex.apps.meditranianrecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dessert extends Fragment {

    SingeltonPattern sPattern;
    /**
     * Loop state shared by onCreateView and refreshAdapter; both reset it before use.
     */
    int totalinArray;
    int j;
    ListView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_nine, container, false);


        sPattern = SingeltonPattern.getInstance();


        loadJSONFromAsset();

        sPattern.setFoodItems(loadJSONFromAsset());

        ArrayList<FoodItem> foodItemArrayList = sPattern.getFoodItems();
        // This list is filled after the adapter is built. The adapter holds this same list, so the
        // items are present when it is attached.
        ArrayList<FoodItem> values = new ArrayList<FoodItem>();

        Log.d("foodItemsbreak", Integer.toString(foodItemArrayList.size()));
        lv = (ListView) rootView.findViewById(R.id.listView9);
        totalinArray = 1;
        j = 0;
        DesertAdapter mAdapter = new DesertAdapter(
                getActivity(), values);

        // every third slot is skipped and widens the loop bound by one
        for (int i = 0; i < foodItemArrayList.size() + totalinArray; i++) {
            if (i % 3 == 0)
            {
                if (i > 0)
                    totalinArray += 1;

            } else {

                values.add(foodItemArrayList.get(j));
                j += 1;
            }
        }

        lv.setAdapter(mAdapter);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ListViewFoodAdapter().notifyDataSetChanged();
            }
        });

        return rootView;
    }

    public ArrayList<FoodItem> loadJSONFromAsset() {
        String json = null;
        ArrayList<FoodItem> foodItems = new ArrayList<>();
        try {
            InputStream is = getResources().openRawResource(R.raw.southeren);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The resource bytes are decoded as UTF-8.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // A read failure returns null rather than an empty list.
            return null;
        }

        try {
            sPattern = SingeltonPattern.getInstance();
            JSONObject obj = new JSONObject(json);
            // Entries come from the Southern array. A missing key or malformed JSON stops parsing,
            // and the items parsed so far are still stored and returned.
            JSONArray menu = obj.getJSONArray("Southern");
            for (int i = 0; i < menu.length(); i++) {
                JSONObject jsonObject = menu.getJSONObject(i);
                if (jsonObject.getString("Food Type").contains("Dessert")) {
                    FoodItem foodItem = new FoodItem();
                    // Ingredients are split into one entry per line, accepting both CRLF and LF
                    // endings.
                    foodItem.setIngredientsArray(jsonObject.getString("Ingredients").split("\\r?\\n"));
                    foodItem.setRecipename(jsonObject.getString("Recipe Name"));
                    foodItem.setIngredients(jsonObject.getString("Ingredients"));
                    foodItem.setMethod(jsonObject.getString("Method"));
                    foodItem.setIngredientType(jsonObject.getString("Ingredient Type"));
                    foodItem.setMealType(jsonObject.getString("Meal Type"));
                    foodItem.setFoodType(jsonObject.getString("Food Type"));
                    foodItem.setServings(jsonObject.getString("No. of Servings"));
                    foodItem.setCaloriesBudget(jsonObject.getString("Calorie Budget"));
                    foodItem.setNutriInfo(jsonObject.getString("Nutritional Information"));
                    // A DatabaseHandler and a full favourites read are made for each dessert
                    // entry.
                    DatabaseHandler db = new DatabaseHandler(getContext());

                    // Reading all Favourite
                    ArrayList<favouriteobject> favouriteObjects = db.getAllFavourite();
                    if (favouriteObjects != null) {
                        // This loop's j is a local that shadows the field j, so the field is not
                        // changed.
                        for (int j = 0; j < favouriteObjects.size(); j++) {
                            // A favourite matches by name, ignoring case under the default locale.
                            // A match sets fav to dislike, the value the adapters treat as already
                            // favourited.
                            if (favouriteObjects.get(j).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(jsonObject.getString("Recipe Name").toString().toLowerCase(Locale.getDefault())))
                                foodItem.setFav("dislike");
                        }
                    }

                    foodItems.add(foodItem);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list reaches the singleton even when parsing stopped early.
        sPattern.setDesrtItems(foodItems);
        return foodItems;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Rebuilding on every resume makes favourites toggled on another screen show when the user
        // returns.
        refreshAdapter();
    }

    public void refreshAdapter() {

        SingeltonPattern instance = SingeltonPattern.getInstance();

        instance.setFoodItems(loadJSONFromAsset());

        ArrayList<FoodItem> foodItemArrayList = instance.getFoodItems();
        ArrayList<FoodItem> values = new ArrayList<FoodItem>();

        Log.d("foodItemsbreak", Integer.toString(foodItemArrayList.size()));

        totalinArray = 1;
        j = 0;
        DesertAdapter mAdapter = new DesertAdapter(
                getActivity(), values);

        // Copies the items in order with no skipped slots; j always equals i.
        for (int i = 0; i < foodItemArrayList.size(); i++) {
            values.add(foodItemArrayList.get(j));
            j += 1;
        }

        // Replaces whatever adapter the list had, including the one set in onCreateView.
        lv.setAdapter(mAdapter);

    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of HomeFragment");
        super.onPause();
    }

    public interface YourFragmentInterface {
        void fragmentBecameVisible();
    }
}
