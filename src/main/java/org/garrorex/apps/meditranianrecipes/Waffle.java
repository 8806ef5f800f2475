/*
 * Shows waffle recipes in a ListView. loadJSONFromAsset parses the southeren raw resource, keeps
 * entries whose food type contains "Waffle", and marks those stored as favourites. It saves the
 * result in the SingeltonPattern instance as waffle items, and callers also set it as food items.
 * onCreateView builds the row list and sets a WaffleAdapter. onResume calls refreshAdapter, which
 * parses again and installs a fresh adapter so that favourite changes made elsewhere show.
 * refreshAdapter needs lv, which onCreateView sets before onResume runs.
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

public class Waffle extends Fragment {


    ListView lv;
    /**
     * The loop-bound extension and the read index into foodItems. onCreateView and refreshAdapter
     * share them and reset both before each build.
     */
    int totalinArray;
    int j;
    SingeltonPattern sPattern;

    public Waffle() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface YourFragmentInterface {
        void fragmentBecameVisible();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_seven, container, false);
        sPattern = SingeltonPattern.getInstance();

        loadJSONFromAsset();
        sPattern.setFoodItems(loadJSONFromAsset());
        ArrayList<FoodItem> foodItems = sPattern.getFoodItems();
        ArrayList<FoodItem> listNew = new ArrayList<>();

        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));

        lv = (ListView) rootView.findViewById(R.id.listView7);
        totalinArray = 1;
        j = 0;


        // The adapter keeps listNew itself, so the rows appended below are what it serves once
        // setAdapter runs.
        WaffleAdapter adapter = new WaffleAdapter(getActivity(), listNew);
        // every third slot is skipped as a separator position
        for (int i = 0; i < foodItems.size() + totalinArray; i++) {

            // Each multiple of 3 above 0 takes no item and raises the bound by one. With 4 items,
            // the bound starts at 5 and i = 1, 2 take items 0 and 1. At i = 3 the bound rises to
            // 6, then i = 4, 5 take items 2 and 3, and the loop ends at 6.
            if (i % 3 == 0) {
                if (i > 0) {
                    totalinArray++;
                }

            } else {

                listNew.add(foodItems.get(j));
                j++;

            }
        }

        lv.setAdapter(adapter);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                new WaffleAdapter().notifyDataSetChanged();

            }


        });

        return rootView;

    }

    /**
     * Returns null when the resource cannot be read. On malformed JSON it returns the items parsed
     * before the error.
     */
    public ArrayList<FoodItem> loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getResources().openRawResource(R.raw.southeren);

            // The buffer is sized from available(), filled by a single read, and then decoded as
            // UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        sPattern = SingeltonPattern.getInstance();
        ArrayList<FoodItem> listContact = new ArrayList<FoodItem>();

        try {
            JSONObject obj = new JSONObject(json);
            // Expects a top-level object with a "Southern" array. Each element needs every key
            // read below, or getString throws and the loop stops.
            JSONArray m_jArry = obj.getJSONArray("Southern");
            for (int i = 0; i < m_jArry.length(); i++) {


                JSONObject jo_inside = m_jArry.getJSONObject(i);

                if (jo_inside.getString("Food Type").contains("Waffle")) {
                    FoodItem items = new FoodItem();

                    // Splits on LF or CRLF, e.g. "2 eggs\r\nflour" gives ["2 eggs", "flour"]. The
                    // unsplit text is stored as well.
                    items.setIngredientsArray(jo_inside.getString("Ingredients").split("\\r?\\n"));
                    items.setRecipename(jo_inside.getString("Recipe Name"));
                    items.setIngredients(jo_inside.getString("Ingredients"));
                    items.setMethod(jo_inside.getString("Method"));
                    items.setIngredientType(jo_inside.getString("Ingredient Type"));
                    items.setMealType(jo_inside.getString("Meal Type"));
                    items.setFoodType(jo_inside.getString("Food Type"));
                    items.setServings(jo_inside.getString("No. of Servings"));
                    items.setCaloriesBudget(jo_inside.getString("Calorie Budget"));
                    items.setNutriInfo(jo_inside.getString("Nutritional Information"));

                    // The favourites store is opened and read once for each matching entry.
                    DatabaseHandler db = new DatabaseHandler(getContext());
                    ArrayList<favouriteobject> favList = db.getAllFavourite();
                    if (favList != null) {

                        for (int j = 0; j < favList.size(); j++) {
                            // A recipe counts as a favourite, and gets "dislike", when a stored
                            // name equals its name ignoring case. Otherwise fav keeps whatever
                            // FoodItem sets.
                            if (favList.get(j).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(jo_inside.getString("Recipe Name").toString().toLowerCase(Locale.getDefault()))) {
                                items.setFav("dislike");
                            }
                        }
                    }
                    listContact.add(items);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();


        }
        // The list is stored as waffle items and also returned; callers pass the return value to
        // setFoodItems.
        sPattern.setWaffleItems(listContact);
        return listContact;
    }


    @Override
    public void onResume() {


        super.onResume();

        refreshAdapter();

    }

    /**
     * Rebuilds the rows from a fresh parse, copying all items in order with no skipped slots. It
     * replaces the adapter rather than notifying the old one.
     */
    public void refreshAdapter() {


        SingeltonPattern sPattern = SingeltonPattern.getInstance();
        sPattern.setFoodItems(loadJSONFromAsset());
        ArrayList<FoodItem> foodItems = sPattern.getFoodItems();
        ArrayList<FoodItem> listNew = new ArrayList<>();

        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));


        totalinArray = 1;
        j = 0;

        WaffleAdapter adapter = new WaffleAdapter(getActivity(), listNew);
        for (int i = 0; i < foodItems.size(); i++) {

            listNew.add(foodItems.get(j));
            j++;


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


}
