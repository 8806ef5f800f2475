/*
 * A fragment that lists pancake recipes read from a bundled JSON resource. loadJSONFromAsset reads
 * the raw file, keeps the entries whose food type contains "Pancake", marks any that already have
 * a row in the favourites database, and passes the list to the shared SingeltonPattern holder.
 * onCreateView inflates the layout, stores the ListView in lv and fills it. onResume then calls
 * refreshAdapter, which reloads the file and sets a new AppetizerAdapter. refreshAdapter needs lv
 * to be set already; the fragment lifecycle ensures this, because onResume runs after
 * onCreateView.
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

public class Appetizer extends Fragment {
    /**
     * Counters for the fill loop: totalinArray raises the loop bound at each skipped slot, and
     * foodIndex is the next source item to copy.
     */
    int totalinArray;
    int foodIndex;
    SingeltonPattern sPattern;
ListView lv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View v= inflater.inflate(R.layout.fragment_six, container, false);
        sPattern = SingeltonPattern.getInstance();
        loadJSONFromAsset();
        sPattern.setFoodItems(loadJSONFromAsset());
      ArrayList<FoodItem> foodItems =  sPattern.getFoodItems();
        ArrayList<FoodItem> list = new ArrayList<FoodItem>();
        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));
       lv = (ListView) v.findViewById(R.id.listView6);
        totalinArray = 1;
        foodIndex =0;
        // The adapter keeps this same list object, so the items the loop below appends are the
        // ones it shows once it is set on lv.
        AppetizerAdapter adapter = new AppetizerAdapter(getActivity(),list);
        // Every third slot (i % 3 == 0) is skipped; the loop bound grows to keep every item
        for(int i = 0; i < foodItems.size() + totalinArray; i++) {
            // With 4 items: i=0 is skipped, i=1 and i=2 copy items 0 and 1, i=3 raises the bound
            // from 5 to 6, i=4 and i=5 copy items 2 and 3, and i=6 ends the loop. The list then
            // holds all 4 items in their original order.
            if (i % 3 == 0) {
                // Slot 0 does not raise the bound, because the bound already starts one above the
                // item count.
                if(i>0)
                {
                    totalinArray++;
                }

            } else {
                list.add(foodItems.get(foodIndex));
                foodIndex++;
            }
        }

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ListViewFoodAdapter().notifyDataSetChanged();
            }
        });




        return v;
    }
    public ArrayList<FoodItem> loadJSONFromAsset() {
        String json = null;
        FoodItem foodItem;
        ArrayList<FoodItem> alist= new ArrayList<>();
        try {

            // The whole raw resource is read into one buffer sized by available(), then decoded as
            // UTF-8 text.
            InputStream is = getResources().openRawResource(R.raw.southeren);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // If the resource cannot be read, the method returns null rather than a list.
            return null;
        }

        try {
            sPattern = SingeltonPattern.getInstance();
            JSONObject obj = new JSONObject(json);
            // Expects a top-level object whose "Southern" key holds the array of recipes. A
            // missing key or field throws JSONException, which ends parsing but keeps the items
            // built so far.
            JSONArray m_jArry = obj.getJSONArray("Southern");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String foodType = jo_inside.getString("Food Type");
                // The match is case-sensitive, so only food types containing "Pancake" are kept.
                if(foodType.contains("Pancake")){
                    foodItem = new FoodItem();
                    // Splits on LF or CRLF, so "flour\r\neggs" gives two ingredient lines.
                    foodItem.setIngredientsArray(jo_inside.getString("Ingredients").split("\\r?\\n"));
                    String recipename =jo_inside.getString("Recipe Name");
                    foodItem.setRecipename(jo_inside.getString("Recipe Name"));
                    foodItem.setIngredients(jo_inside.getString("Ingredients"));
                    foodItem.setMethod(jo_inside.getString("Method"));
                    foodItem.setIngredientType(jo_inside.getString("Ingredient Type"));
                    foodItem.setMealType(jo_inside.getString("Meal Type"));
                    foodItem.setFoodType(jo_inside.getString("Food Type"));
                    foodItem.setServings(jo_inside.getString("No. of Servings"));
                    foodItem.setCaloriesBudget(jo_inside.getString("Calorie Budget"));
                    foodItem.setNutriInfo(jo_inside.getString("Nutritional Information"));
                    DatabaseHandler db = new DatabaseHandler(getContext());
                    ArrayList<favouriteobject> favList=  db.getAllFavourite();
                    if(favList!=null) {
                        for (int k = 0; k < favList.size(); k++) {
                            // A stored favourite with this recipe's name, ignoring case, marks it,
                            // as the heart's delete matches it.
                            if (favList.get(k).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(recipename.toString().toLowerCase(Locale.getDefault()))) {
                                // "dislike" is the state the adapter shows for a stored favourite;
                                // clicking its heart removes the favourite.
                                foodItem.setFav("dislike");
                            }
                        }
                    }

                    alist.add(foodItem);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The shared holder gets the same list, including the partial list left after a JSON
        // error.
        sPattern.setAppetizeItems(alist);

        return alist;

    }
    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }
    /**
     * Reloads from the file and rereads favourites, so flags changed on other screens show when
     * the fragment resumes. Unlike onCreateView, it copies every item with no skipped slots, then
     * replaces the adapter on lv.
     */
    public void refreshAdapter() {
        sPattern = SingeltonPattern.getInstance();
        sPattern.setFoodItems(loadJSONFromAsset());
        ArrayList<FoodItem> foodItems =  sPattern.getFoodItems();
        ArrayList<FoodItem> list = new ArrayList<FoodItem>();
        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));

        totalinArray = 1;
        foodIndex =0;
        AppetizerAdapter adapter = new AppetizerAdapter(getActivity(),list);
        // foodIndex stays equal to i here, so items are copied in order.
        for(int i = 0;i < foodItems.size(); i++) {




            list.add(foodItems.get(foodIndex));
            foodIndex++;

        }

        lv.setAdapter(adapter);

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
        public void fragmentBecameVisible();
    }
}
