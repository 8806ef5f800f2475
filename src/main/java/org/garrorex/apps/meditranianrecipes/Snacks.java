/*
 * Lists recipes from a raw JSON resource in a ListView and lets seven buttons narrow the list.
 * onCreateView inflates the layout and loads every entry whose Food Type contains "Bar" through
 * loadJSONFromAsset. It stores that list in the SingeltonPattern instance, sets a SnacksAdapter on
 * lv, and then has scrollview_click_buttons wire the buttons. A numbered button copies its label
 * into type and calls setUpAdapter, which reparses the resource and keeps only entries whose
 * ingredients or name contain that label; the All button resets type and rebuilds the full list.
 * onResume chooses between these two paths by type, and recipes found among the DatabaseHandler
 * favourites are marked on their FoodItem.
 */
package org.garrorex.apps.meditranianrecipes;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The button and list fields stay null until onCreateView runs, and scrollview_click_buttons,
 * setUpAdapter, refreshAdapter and setadapter all dereference them, so none of these may be called
 * before the view exists.
 */
public class Snacks extends Fragment

{
    /**
     * Offset added to the list size to form the bound of the copy loops in onCreateView and
     * setadapter; each of them resets it to 1 before looping.
     */
    int totalinArray;
    /**
     * Read index into foodItems for the copy loops; it is reset to 0 before each loop and ends
     * equal to the number of items copied.
     */
    int j;
    Button btn1, btn2, btn3, btn4, btn5, btn6, btn_all;
    /**
     * Current filter: either the exact string "All Recipes" or the label of the button last
     * pressed. loadFilteredJSONFromAsset searches for this text, and onResume treats only the
     * exact string "All Recipes" as unfiltered.
     */
    String type = "All Recipes";

    /**
     * Declares a single callback for when the fragment becomes visible.
     */
    public interface YourFragmentInterface {
        void fragmentBecameVisible();
    }

    ListView lv;
    /**
     * Shared store from SingeltonPattern.getInstance(); this class writes both food items and
     * snack items into it, and other holders of the instance see those writes.
     */
    SingeltonPattern sPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to container itself.
        View rootView = inflater.inflate(R.layout.fragment_four, container, false);
        btn1 = (Button) rootView.findViewById(R.id.btn1);
        btn2 = (Button) rootView.findViewById(R.id.btn2);
        btn3 = (Button) rootView.findViewById(R.id.btn3);
        btn4 = (Button) rootView.findViewById(R.id.btn4);
        btn5 = (Button) rootView.findViewById(R.id.btn5);
        btn6 = (Button) rootView.findViewById(R.id.btn6);
        btn_all = (Button) rootView.findViewById(R.id.btn_all);

        sPattern = SingeltonPattern.getInstance();
        loadJSONFromAsset();
        ArrayList<FoodItem> foodItems = loadJSONFromAsset();
        sPattern.setFoodItems(foodItems);
        // The list shown is whatever the singleton holds after setFoodItems, not the local result
        // directly.
        foodItems = sPattern.getFoodItems();

        ArrayList<FoodItem> newarrayList = new ArrayList<>();
        Log.d("foodItemsbreak",
                Integer.toString(foodItems.size()));
        lv = (ListView) rootView.findViewById(R.id.listView4);
        // Both counters must start at 1 and 0 for the loop below to copy exactly every item.
        totalinArray = 1;
        j = 0;


        SnacksAdapter adapter = new SnacksAdapter(getActivity(), newarrayList);

        // Odd indexes take the next item; even indexes widen the loop bound.
        for (int i = 0; i <( foodItems.size() + totalinArray)  ; i++) {

            // Traced for two items: the bound starts at 3, i=1 adds item 0, i=2 raises the bound
            // to 4, i=3 adds item 1, and i=4 stops. In general each even step 2m sets the bound to
            // size+m+1, so the odd steps add items 0 to size-1 in order and nothing more. An empty
            // list stops at i=1 without adding anything.
            if(i % 2 ==0){
                if(i>0){

                    totalinArray = totalinArray + 1;
                }

            }
            else{
                newarrayList.add(foodItems.get(j));
                j = j + 1;
            }
        }
        // The adapter was given newarrayList before the loop, so the items added above are the
        // ones it receives here.
        lv.setAdapter(adapter);
        scrollview_click_buttons();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap calls notifyDataSetChanged on a newly built ListViewFoodAdapter, not on
                // the SnacksAdapter set on lv, and leaves the list contents as they are.
                new ListViewFoodAdapter().notifyDataSetChanged();
            }
        });

        return rootView;
    }


    /**
     * Parses the raw resource and returns one FoodItem for each entry of the "Southern" array
     * whose Food Type contains "Bar", in file order. On an IOException it returns null. On a
     * JSONException it keeps the items built before the failure and still stores them as snack
     * items.
     */
    public ArrayList<FoodItem> loadJSONFromAsset() {

        ArrayList<FoodItem> foodItems = new ArrayList<>();

        String json = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.southeren);
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // This return comes before setSnackItems, so the singleton keeps whatever snack items
            // it held before.
            return null;
        }

        try {

            sPattern = SingeltonPattern.getInstance();
            JSONObject obj = new JSONObject(json);
            // The root must be an object holding a "Southern" array. Each entry needs every key
            // read below; a missing key makes getString throw, which ends the whole loop.
            JSONArray m_jArry = obj.getJSONArray("Southern");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                String foodType = jo_inside.getString("Food Type");
                // Case-sensitive substring test, so any Food Type that contains "Bar" anywhere is
                // kept.
                if (foodType.contains("Bar")) {
                    FoodItem foodItem = new FoodItem();
                    // Split on line breaks with or without a preceding carriage return, giving one
                    // string per ingredient line.
                    foodItem.setIngredientsArray(jo_inside.getString("Ingredients").split("\\r?\\n"));
                    foodItem.setRecipename(jo_inside.getString("Recipe Name"));
                    foodItem.setIngredients(jo_inside.getString("Ingredients"));
                    foodItem.setMethod(jo_inside.getString("Method"));
                    foodItem.setIngredientType(jo_inside.getString("Ingredient Type"));
                    foodItem.setMealType(jo_inside.getString("Meal Type"));
                    foodItem.setFoodType(jo_inside.getString("Food Type"));
                    foodItem.setServings(jo_inside.getString("No. of Servings"));
                    foodItem.setCaloriesBudget(jo_inside.getString("Calorie Budget"));
                    foodItem.setNutriInfo(jo_inside.getString("Nutritional Information"));

                    // The favourite table is read again for every kept entry. A null result skips
                    // the comparison, so setFav is not called for that item.
                    ArrayList<favouriteobject> fav=new DatabaseHandler(getContext()).getAllFavourite();

                    if(fav!=null){
                        for (int k = 0; k < fav.size(); k++) {

                            // Equal names, ignoring case under the default locale. Several matching
                            // favourites only set the same value again.
                            if (fav.get(k).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(jo_inside.getString("Recipe Name").toString().toLowerCase(Locale.getDefault()))) {
                               foodItem.setFav("dislike");

                            }
                        }
                    }


                    foodItems.add(foodItem);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The unfiltered "Bar" list is kept as the snack items. loadFilteredJSONFromAsset stores its
        // results with setFoodItems instead.
        sPattern.setSnackItems(foodItems);
        return foodItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt for the chosen filter.
        if (type.equals("All Recipes")) {
            // refreshAdapter shows the full list, and any other type reruns the filter for the
            // stored label. onResume follows onCreateView, so the list built there is replaced as
            // soon as the fragment is first shown.
            refreshAdapter();
        } else {
            setUpAdapter();
        }
    }

    /**
     * Reloads the "Bar" entries, stores them in the singleton and shows them unfiltered. It copies
     * with a plain loop instead of the interleaving one, but both end with every item in file
     * order.
     */
    public void refreshAdapter(){
        SingeltonPattern sPattern = SingeltonPattern.getInstance();
        ArrayList<FoodItem> foodItems = loadJSONFromAsset();
        sPattern.setFoodItems(foodItems);
        foodItems = sPattern.getFoodItems();

        ArrayList<FoodItem> newarrayList = new ArrayList<>();
        Log.d("foodItemsbreak",
                Integer.toString(foodItems.size()));
        totalinArray = 1;
        j = 0;


        SnacksAdapter adapter = new SnacksAdapter(getActivity(), newarrayList);
        // j starts at 0 and rises in step with i, so foodItems.get(j) walks the list once in
        // order.
        for (int i = 0; i < foodItems.size()  ; i++) {

            newarrayList.add(foodItems.get(j));
            j = j + 1;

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

    /**
     * Attaches one listener to each of the seven buttons. Every listener gives its own button the
     * selected background and primary text colour and gives the other six the plain background and
     * white text, so exactly one button looks selected after any press. A newly added button would
     * need the same resets in all seven listeners.
     */
    public void scrollview_click_buttons() {

            // btn_all is the initial selection, and the filter is cleared to match.
            btn_all.setBackgroundResource(R.drawable.round_corner_bg_selected);
            btn_all.setTextColor(getResources().getColor(R.color.colorPrimary));
            type = "All Recipes";
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn1.setBackgroundResource(R.drawable.round_corner_bg_selected);
                    btn1.setTextColor(getResources().getColor(R.color.colorPrimary));

                    btn2.setBackgroundResource(R.drawable.butten_bg);
                    btn2.setTextColor(Color.WHITE);

                    btn3.setBackgroundResource(R.drawable.butten_bg);
                    btn3.setTextColor(Color.WHITE);

                    btn4.setBackgroundResource(R.drawable.butten_bg);
                    btn4.setTextColor(Color.WHITE);

                    btn5.setBackgroundResource(R.drawable.butten_bg);
                    btn5.setTextColor(Color.WHITE);

                    btn6.setBackgroundResource(R.drawable.butten_bg);
                    btn6.setTextColor(Color.WHITE);
                    btn_all.setBackgroundResource(R.drawable.butten_bg);
                    btn_all.setTextColor(Color.WHITE);

                    // The button's label becomes the search text, so changing a label in the
                    // layout changes which recipes match.
                    type = btn1.getText().toString();
                    // Called after type is set, because the filter reads type when it runs.
                    setUpAdapter();

                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn2.setBackgroundResource(R.drawable.round_corner_bg_selected);
                    btn2.setTextColor(getResources().getColor(R.color.colorPrimary));

                    btn1.setBackgroundResource(R.drawable.butten_bg);
                    btn1.setTextColor(Color.WHITE);

                    btn3.setBackgroundResource(R.drawable.butten_bg);
                    btn3.setTextColor(Color.WHITE);

                    btn4.setBackgroundResource(R.drawable.butten_bg);
                    btn4.setTextColor(Color.WHITE);

                    btn5.setBackgroundResource(R.drawable.butten_bg);
                    btn5.setTextColor(Color.WHITE);

                    btn6.setBackgroundResource(R.drawable.butten_bg);
                    btn6.setTextColor(Color.WHITE);
                    btn_all.setBackgroundResource(R.drawable.butten_bg);
                    btn_all.setTextColor(Color.WHITE);

                    type = btn2.getText().toString();
                    setUpAdapter();

                }
            });
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn3.setBackgroundResource(R.drawable.round_corner_bg_selected);
                    btn3.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btn2.setBackgroundResource(R.drawable.butten_bg);
                    btn2.setTextColor(Color.WHITE);

                    btn1.setBackgroundResource(R.drawable.butten_bg);
                    btn1.setTextColor(Color.WHITE);

                    btn4.setBackgroundResource(R.drawable.butten_bg);
                    btn4.setTextColor(Color.WHITE);

                    btn5.setBackgroundResource(R.drawable.butten_bg);
                    btn5.setTextColor(Color.WHITE);

                    btn6.setBackgroundResource(R.drawable.butten_bg);
                    btn6.setTextColor(Color.WHITE);
                    btn_all.setBackgroundResource(R.drawable.butten_bg);
                    btn_all.setTextColor(Color.WHITE);
                    type = btn3.getText().toString();
                    setUpAdapter();

                }
            });
            btn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn4.setBackgroundResource(R.drawable.round_corner_bg_selected);
                    btn4.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btn2.setBackgroundResource(R.drawable.butten_bg);
                    btn2.setTextColor(Color.WHITE);

                    btn3.setBackgroundResource(R.drawable.butten_bg);
                    btn3.setTextColor(Color.WHITE);

                    btn1.setBackgroundResource(R.drawable.butten_bg);
                    btn1.setTextColor(Color.WHITE);

                    btn5.setBackgroundResource(R.drawable.butten_bg);
                    btn5.setTextColor(Color.WHITE);

                    btn6.setBackgroundResource(R.drawable.butten_bg);
                    btn6.setTextColor(Color.WHITE);

                    btn_all.setBackgroundResource(R.drawable.butten_bg);
                    btn_all.setTextColor(Color.WHITE);

                    type= btn4.getText().toString();
                    setUpAdapter();
                }
            });

            btn5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn5.setBackgroundResource(R.drawable.round_corner_bg_selected);
                    btn5.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btn2.setBackgroundResource(R.drawable.butten_bg);
                    btn2.setTextColor(Color.WHITE);

                    btn3.setBackgroundResource(R.drawable.butten_bg);
                    btn3.setTextColor(Color.WHITE);

                    btn4.setBackgroundResource(R.drawable.butten_bg);
                    btn4.setTextColor(Color.WHITE);

                    btn1.setBackgroundResource(R.drawable.butten_bg);
                    btn1.setTextColor(Color.WHITE);

                    btn6.setBackgroundResource(R.drawable.butten_bg);
                    btn6.setTextColor(Color.WHITE);

                    btn_all.setBackgroundResource(R.drawable.butten_bg);
                    btn_all.setTextColor(Color.WHITE);

                    type = btn5.getText().toString();
                    setUpAdapter();

                }
            });
            btn6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn6.setBackgroundResource(R.drawable.round_corner_bg_selected);
                    btn6.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btn2.setBackgroundResource(R.drawable.butten_bg);
                    btn2.setTextColor(Color.WHITE);

                    btn3.setBackgroundResource(R.drawable.butten_bg);
                    btn3.setTextColor(Color.WHITE);

                    btn4.setBackgroundResource(R.drawable.butten_bg);
                    btn4.setTextColor(Color.WHITE);

                    btn5.setBackgroundResource(R.drawable.butten_bg);
                    btn5.setTextColor(Color.WHITE);

                    btn1.setBackgroundResource(R.drawable.butten_bg);
                    btn1.setTextColor(Color.WHITE);

                    btn_all.setBackgroundResource(R.drawable.butten_bg);
                    btn_all.setTextColor(Color.WHITE);

                    type = btn6.getText().toString();
                    setUpAdapter();

                }
            });

            // "All" clears the filter; setadapter lists every "Bar" entry.
            btn_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_all.setBackgroundResource(R.drawable.round_corner_bg_selected);
                    btn_all.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btn2.setBackgroundResource(R.drawable.butten_bg);
                    btn2.setTextColor(Color.WHITE);

                    btn3.setBackgroundResource(R.drawable.butten_bg);
                    btn3.setTextColor(Color.WHITE);

                    btn4.setBackgroundResource(R.drawable.butten_bg);
                    btn4.setTextColor(Color.WHITE);

                    btn5.setBackgroundResource(R.drawable.butten_bg);
                    btn5.setTextColor(Color.WHITE);

                    btn6.setBackgroundResource(R.drawable.butten_bg);
                    btn6.setTextColor(Color.WHITE);

                    btn1.setBackgroundResource(R.drawable.butten_bg);
                    btn1.setTextColor(Color.WHITE);

                    type = "All Recipes";
                    setadapter();

                }
            });

        }

        /**
         * Shows only the entries that match type. Through loadFilteredJSONFromAsset it also
         * replaces the singleton's food items with that subset, while the snack items keep the
         * full list.
         */
        public void setUpAdapter(){
            ArrayList<FoodItem> newarrayList = loadFilteredJSONFromAsset();

            SnacksAdapter adapter = new SnacksAdapter(getActivity(), newarrayList);
            lv.setAdapter(adapter);


        }

        /**
         * Same parse as loadJSONFromAsset, but an entry is kept only if its lowercased ingredients
         * or recipe name contain the lowercased type. For example, type "Oat" keeps a "Bar" entry
         * whose ingredients mention "rolled oats". On an IOException it returns null; on a
         * JSONException it keeps what was built so far. Results go to setFoodItems, not
         * setSnackItems.
         */
        public ArrayList<FoodItem> loadFilteredJSONFromAsset () {

            ArrayList<FoodItem> foodItems = new ArrayList<>();

            String json = null;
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
                JSONObject obj = new JSONObject(json);
                JSONArray m_jArry = obj.getJSONArray("Southern");
                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    String foodType = jo_inside.getString("Food Type");
                    if (foodType.contains("Bar")) {

                        // Both texts are lowercased with the default locale before the substring
                        // test, as type is, so the match ignores case.
                        String ingreText = jo_inside.getString("Ingredients").toLowerCase(Locale.getDefault());
                        String recipname = jo_inside.getString("Recipe Name").toLowerCase(Locale.getDefault());
                        if (ingreText.contains(type.toLowerCase()) || recipname.contains(type.toLowerCase())) {
                            FoodItem foodItem = new FoodItem();
                            foodItem.setIngredientsArray(jo_inside.getString("Ingredients").split("\\r?\\n"));
                            foodItem.setRecipename(jo_inside.getString("Recipe Name"));
                            foodItem.setIngredients(jo_inside.getString("Ingredients"));
                            foodItem.setMethod(jo_inside.getString("Method"));
                            foodItem.setIngredientType(jo_inside.getString("Ingredient Type"));
                            foodItem.setMealType(jo_inside.getString("Meal Type"));
                            foodItem.setFoodType(jo_inside.getString("Food Type"));
                            foodItem.setServings(jo_inside.getString("No. of Servings"));
                            foodItem.setCaloriesBudget(jo_inside.getString("Calorie Budget"));
                            foodItem.setNutriInfo(jo_inside.getString("Nutritional Information"));


                            // The favourites are fetched again for each entry that passes the
                            // filter, the same way as in loadJSONFromAsset.
                            ArrayList<favouriteobject> fav=new DatabaseHandler(getContext()).getAllFavourite();

                            if(fav!=null){
                                for (int k = 0; k < fav.size(); k++) {

                                    // Same favourite rule as loadJSONFromAsset: a favourite with
                                    // this recipe name marks it "dislike".
                                    if (fav.get(k).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(jo_inside.getString("Recipe Name").toString().toLowerCase(Locale.getDefault()))) {
                                        foodItem.setFav("dislike");

                                    }
                                }
                            }


                            foodItems.add(foodItem);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Replaces the singleton's food items with the filtered subset, so later getFoodItems
            // calls see only the matches until the full list is reloaded.
            sPattern.setFoodItems(foodItems);
            return foodItems;
        }
        /**
         * Rebuilds the unfiltered list after the All button. It reparses, stores the result in the
         * singleton and copies it with the same interleaving loop as onCreateView, so the adapter
         * gets every "Bar" entry in order.
         */
        public void setadapter(){
            sPattern = SingeltonPattern.getInstance();
            loadJSONFromAsset();
            ArrayList<FoodItem> foodItems = loadJSONFromAsset();
            sPattern.setFoodItems(foodItems);
            foodItems = sPattern.getFoodItems();

            ArrayList<FoodItem> newarrayList = new ArrayList<>();
            Log.d("foodItemsbreak",
                    Integer.toString(foodItems.size()));

            // The counters are reset here too because onCreateView and refreshAdapter leave them
            // at their final values.
            totalinArray = 1;
            j = 0;


            SnacksAdapter adapter = new SnacksAdapter(getActivity(), newarrayList);

            // The bound grows by one on each even step after 0, and odd steps copy the next item,
            // so the loop ends right after the last item is added.
            for (int i = 0; i < foodItems.size() + totalinArray; i++) {

                if (i % 2 == 0) {
                    if (i > 0) {

                        totalinArray = totalinArray + 1;
                    }

                } else {
                    newarrayList.add(foodItems.get(j));
                    j = j + 1;
                }
            }
            lv.setAdapter(adapter);
        }
    }
