/*
 * Builds the cookie recipe list. On view creation, and again on each resume, it reads the raw JSON
 * recipe resource, keeps the entries whose food type contains "Cookies", marks the ones already
 * stored as favourites, and gives the list to a CookieAdapter on the ListView. The loaded items
 * are stored on the shared SingeltonPattern instance as both cookie items and food items, and the
 * adapter is given the list read back from there. refreshAdapter uses lv, which only onCreateView
 * assigns, so it depends on the lifecycle calling onResume after the view exists.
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

public class Cookie extends Fragment {
    ListView lv;
    SingeltonPattern sPattern;
    /**
     * Loop state shared by onCreateView and refreshAdapter: totalinArray is one plus the number of
     * skipped slots, and j is the next source index. Both are reset before each build.
     */
    int totalinArray;
    int j;
    public Cookie (){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View RootView = inflater.inflate(R.layout.fragment_eleven, container, false);

        int i;

        sPattern = SingeltonPattern.getInstance();
        ArrayList<FoodItem> foodItems = loadJSONFromAsset();
        sPattern.setFoodItems(loadJSONFromAsset());
        foodItems = sPattern.getFoodItems();
        ArrayList<FoodItem> newfoodItems = new ArrayList<>();
        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));
        lv = (ListView) RootView.findViewById(R.id.listView11);
        totalinArray = 1;
        j = 0;


        // The adapter keeps this same list object, so items added to newfoodItems below, before
        // setAdapter, are what the ListView shows.
        final CookieAdapter adapter = new CookieAdapter(getActivity(),newfoodItems);

        // every third slot is skipped, extending the loop bound by one each time
        for (i = 0; i < foodItems.size() + totalinArray; i++) {

            // Slots that are multiples of three copy nothing, and each one after slot 0 raises the
            // bound, so the loop always ends after exactly foodItems.size() copies, in order. For
            // 4 items: i=0 is skipped, i=1 and 2 copy items 0 and 1, i=3 is skipped and the bound
            // grows from 5 to 6, i=4 and 5 copy items 2 and 3, and i=6 ends the loop.
            if (i % 3 == 0) {
                if (i > 0)
                    totalinArray++;
            } else {
                newfoodItems.add(foodItems.get(j));
                j++;

            }

        }

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                new ListViewFoodAdapter().notifyDataSetChanged();
            }
        });

        return RootView;
    }

    /**
     * Reads the whole R.raw.southeren resource as UTF-8 and walks its "Southern" array, keeping
     * entries whose "Food Type" contains "Cookies" (case-sensitive substring). Returns null if the
     * resource can't be read. A JSONException, such as a missing key in any entry, stops the walk
     * at that entry, but the items built so far are still passed to setCookieItems and returned.
     */
    public ArrayList<FoodItem> loadJSONFromAsset() {
        String json = null;
        FoodItem foodItem;
        ArrayList<FoodItem> foodItemsarrayL = new ArrayList<FoodItem>();
        try {
            InputStream is = getResources().openRawResource(R.raw.southeren);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        try {
            sPattern = SingeltonPattern.getInstance();
            JSONObject jsonObjdata = new JSONObject(json);
            JSONArray jsonArraydata = jsonObjdata.getJSONArray("Southern");

            for (int i = 0; i < jsonArraydata.length(); i++) {

                JSONObject obj = jsonArraydata.getJSONObject(i);


                if (obj.getString("Food Type").contains("Cookies")) {


                    foodItem = new FoodItem();
                    // Ingredients are kept whole and also split into lines, and the split accepts
                    // both \n and \r\n endings.
                    foodItem.setIngredientsArray(obj.getString("Ingredients").split("\\r?\\n"));
                    foodItem.setRecipename(obj.getString("Recipe Name"));
                    foodItem.setIngredients(obj.getString("Ingredients"));
                    foodItem.setMethod(obj.getString("Method"));
                    foodItem.setIngredientType(obj.getString("Ingredient Type"));
                    foodItem.setMealType(obj.getString("Meal Type"));
                    foodItem.setFoodType(obj.getString("Food Type"));
                    foodItem.setServings(obj.getString("No. of Servings"));
                    foodItem.setCaloriesBudget(obj.getString("Calorie Budget"));
                    foodItem.setNutriInfo(obj.getString("Nutritional Information"));
                    // A recipe with no matching stored favourite keeps whatever fav value a new
                    // FoodItem starts with.
                    DatabaseHandler databaseHandler = new DatabaseHandler(getContext());
                    ArrayList<favouriteobject> lists = databaseHandler.getAllFavourite();
                    if(lists != null) {
                        for (int k = 0; k < lists.size(); k++) {
                            // A recipe counts as a favourite when a stored favourite name
                            // equals its name, ignoring case.
                            if (lists.get(k).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(obj.getString("Recipe Name").toString().toLowerCase(Locale.getDefault()))) {
                                //here we have the recipies which are favourite already making the value of fav as dislike of archive images.
                                foodItem.setFav("dislike");
                            }
                        }
                    }
                    foodItemsarrayL.add(foodItem);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sPattern.setCookieItems(foodItemsarrayL);
        return foodItemsarrayL;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here re-reads favourites from the database each time the fragment resumes.
        refreshAdapter();
    }

    /**
     * Same load as onCreateView, except that every item is copied straight across with no skipped
     * slots and a new CookieAdapter is installed on lv.
     */
    public void refreshAdapter () {
        SingeltonPattern sPatterns = SingeltonPattern.getInstance();
        ArrayList<FoodItem> foodItems = loadJSONFromAsset();
        sPatterns.setFoodItems(foodItems);
        foodItems = sPatterns.getFoodItems();
        ArrayList<FoodItem> newfoodItems = new ArrayList<>();
        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));
        int y = 0;
        totalinArray = 1;
        j = 0;


        final CookieAdapter adapter = new CookieAdapter(getActivity(),newfoodItems);

        for (y = 0; y < foodItems.size() ; y++) {


                newfoodItems.add(foodItems.get(j));
                j++;


        }

        lv.setAdapter(adapter);

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public static interface YourFragmentInterface {
        void fragmentBecameVisible();
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of HomeFragment");
        super.onPause();
    }

}
