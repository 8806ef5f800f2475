/*
 * Shows recipes from a bundled JSON resource in a list, keeping only entries whose food type
 * contains "Porridge", and lets a row of buttons narrow them by keyword. Each list build parses
 * the resource again, marks recipes whose names match a stored favourite, and records the result
 * in the shared singleton before handing it to a LunchAdapter. With no keyword, the list
 * interleaves separator items after every two recipes. With a keyword, a plain filtered list is
 * shown instead. The type field decides which build runs: it is set by the button handlers and
 * read in onResume and loadFilteredJSONFromAsset.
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

public class LunchFragment extends Fragment {

    /**
     * Created in onCreateView. refreshAdapter, setUpAdapter and setadapter replace its adapter, so
     * they assume the view already exists.
     */
    ListView lv;
    SingeltonPattern sPattern;
    /**
     * Loop state for the separator layout, reset to j=0 and totalinArray=1 before every build: j
     * is the next recipe to place, and totalinArray widens the loop bound once per separator slot.
     */
    int totalinArray,j;
    Button btn1,btn2,btn3,btn4,btn5,btn6,btn_all;
    public interface YourFragmentInterface {
        void fragmentBecameVisible();
    }

    /**
     * Filter text. "All Recipes" selects the unfiltered build with separators. Any other value is
     * matched, ignoring case, as a substring of a recipe's ingredients or name.
     */
    String type="All Recipes";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to the container.
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        btn1=(Button)view.findViewById(R.id.btn1);
        btn2=(Button)view.findViewById(R.id.btn2);
        btn3=(Button)view.findViewById(R.id.btn3);
        btn4=(Button)view.findViewById(R.id.btn4);
        btn5=(Button)view.findViewById(R.id.btn5);
        btn6=(Button)view.findViewById(R.id.btn6);
        btn_all=(Button)view.findViewById(R.id.btn_all);
        // The singleton is fetched before loading, because loadJSONFromAsset writes its lunch
        // items into it.
        sPattern = SingeltonPattern.getInstance();
        loadJSONFromAsset();
        // Both calls parse the resource and store their list as lunch items. The second call's
        // result also becomes the singleton's food items, which are read back on the next line.
        sPattern.setFoodItems(loadJSONFromAsset());

        ArrayList<FoodItem> foodItems = sPattern.getFoodItems();
        // This list is given to the adapter empty and filled by the loop below. The separators go
        // to the adapter directly, not into this list.
        final ArrayList<FoodItem> MainList = new ArrayList<FoodItem>();

        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));

        lv = (ListView)view.findViewById(R.id.listView2);

        // Worked example with 5 recipes. The bound starts at 6. Slot 0 is skipped. Slots 1 and 2
        // take recipes 0 and 1. Slot 3 is a separator, and the bound becomes 7. Slots 4 and 5 take
        // recipes 2 and 3. Slot 6 is a separator, and the bound becomes 8. Slot 7 takes recipe 4,
        // and the loop ends at 8. The result is all 5 recipes and 2 separators, which is
        // floor((n-1)/2) separators for n of at least 1. With 0 recipes only slot 0 runs, so no
        // get call is made.
        j=0;
        totalinArray=1;
        final LunchAdapter adapter = new LunchAdapter(getActivity(),MainList);
        // every third slot (after the first) holds a separator item
        for(int i=0;i<foodItems.size()+(totalinArray);i++)
        {
            if(i%3==0)
            {
                if(i>0)
                {

                    totalinArray++;
                    // The separator is given the first recipe as its item, so this line needs at
                    // least one recipe. That holds, because a separator slot is reached only after
                    // two recipes have been placed.
                    adapter.addSeparatorItem(foodItems.get(0));
                }

            }
            else {
                MainList.add(foodItems.get(j));
                j++;
            }
        }
        // The adapter is attached only after both MainList and the separators are filled.
        lv.setAdapter(adapter);

        // Also highlights the "all" button and resets type to "All Recipes", so a recreated view
        // starts unfiltered.
        scrollview_click_buttons();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                new LunchAdapter().notifyDataSetChanged();

            }
        });

        return view;
    }



    /**
     * Parses the raw resource into FoodItems for the porridge entries. It stores the list in the
     * singleton as lunch items and returns it. It returns null, without storing anything, when the
     * resource can't be read.
     */
    public ArrayList<FoodItem> loadJSONFromAsset() {
        ArrayList<FoodItem> foodItems = new ArrayList<>();
        String json = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.southeren);
            // The whole resource is read with one read call into a buffer sized by available(),
            // then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returning here skips the setLunchItems call, so the singleton keeps whatever lunch
            // items it held before.
            return null;
        }

        try {
            sPattern = SingeltonPattern.getInstance();

            JSONObject obj = new JSONObject(json);
            // Every recipe must sit in the top-level array named "Southern". A missing key throws
            // JSONException and yields an empty list.
            JSONArray jA = obj.getJSONArray("Southern"); //the JSON Array

            int length = jA.length();
            for(int c = 0; c<length; c++)
            {
                JSONObject jO = jA.getJSONObject(c);

                // Only entries whose "Food Type" text contains "Porridge" are kept. The match is
                // case-sensitive.
                if (jO.getString("Food Type").contains("Porridge")) {

                    FoodItem fI = new FoodItem();
                    // Ingredients are split into one line each, for both LF and CRLF. For example,
                    // "Oats\r\nMilk" becomes ["Oats", "Milk"].
                    fI.setIngredientsArray(jO.getString("Ingredients").split("\\r?\\n"));

                    fI.setRecipename(jO.getString("Recipe Name"));
                    fI.setIngredients(jO.getString("Ingredients"));
                    fI.setMethod(jO.getString("Method"));

                    fI.setIngredientType(jO.getString("Ingredient Type"));
                    fI.setMealType(jO.getString("Meal Type"));
                    fI.setFoodType(jO.getString("Food Type"));

                    // Each getString throws JSONException when its key is absent. That stops the
                    // whole loop, and the recipes collected before that point are kept.
                    fI.setServings(jO.getString("No. of Servings"));
                    fI.setCaloriesBudget(jO.getString("Calorie Budget"));
                    fI.setNutriInfo(jO.getString("Nutritional Information"));

                    // A new handler and a full favourites query are made for every kept recipe,
                    // not once per load.
                    DatabaseHandler dbHandler = new DatabaseHandler(getContext());
                    ArrayList<favouriteobject> favarray = dbHandler.getAllFavourite();
                    if(favarray!=null)
                    {
                        for(int i=0;i<favarray.size();i++)
                        {
                            // Any stored favourite whose name equals this recipe's name,
                            // ignoring case, marks the recipe.
                            if(favarray.get(i).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(jO.getString("Recipe Name").toString().toLowerCase(Locale.getDefault()))) {
                                // "dislike" is the marker set on recipes that are already
                                // favourites. Recipes with no match keep FoodItem's default value.
                                fI.setFav("dislike");
                            }
                        }
                    }

                    foodItems.add(fI);
                }
            }


        } catch (JSONException e) {
            // After a parse error, the recipes gathered so far are still stored and returned
            // below.
            e.printStackTrace();
        }
        sPattern.setLunchItems(foodItems);
        return foodItems;

    }

    /**
     * Same parse as loadJSONFromAsset, with an extra keyword test on type. It stores its result as
     * the singleton's food items instead of its lunch items.
     */
    public ArrayList<FoodItem> loadFilteredJSONFromAsset() {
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
            sPattern =  SingeltonPattern.getInstance();

            JSONObject obj = new JSONObject(json);
            JSONArray jA = obj.getJSONArray("Southern"); //the JSON Array

            int length = jA.length();
            for(int c = 0; c<length; c++)
            {
                JSONObject jO = jA.getJSONObject(c);
                // Matching ignores case. For example, with type "Oats", a porridge entry whose
                // ingredients contain "rolled oats" is kept, even if its name lacks the word. A
                // porridge entry that has the word in neither field is dropped.
                if (jO.getString("Food Type").contains("Porridge") && (jO.getString("Ingredients").toLowerCase(Locale.getDefault()).contains(type.toLowerCase()) ||( jO.getString("Recipe Name").toLowerCase(Locale.getDefault()).contains(type.toLowerCase())))) {

                    FoodItem fI = new FoodItem();
                    fI.setIngredientsArray(jO.getString("Ingredients").split("\\r?\\n"));

                    fI.setRecipename(jO.getString("Recipe Name"));
                    fI.setIngredients(jO.getString("Ingredients"));
                    fI.setMethod(jO.getString("Method"));

                    fI.setIngredientType(jO.getString("Ingredient Type"));
                    fI.setMealType(jO.getString("Meal Type"));
                    fI.setFoodType(jO.getString("Food Type"));

                    fI.setServings(jO.getString("No. of Servings"));
                    fI.setCaloriesBudget(jO.getString("Calorie Budget"));
                    fI.setNutriInfo(jO.getString("Nutritional Information"));

                    DatabaseHandler dbHandler = new DatabaseHandler(getContext());
                    ArrayList<favouriteobject> favarray = dbHandler.getAllFavourite();
                    if(favarray!=null)
                    {
                        for(int i=0;i<favarray.size();i++)
                        {
                            if(favarray.get(i).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(jO.getString("Recipe Name").toString().toLowerCase(Locale.getDefault()))) {
                                fI.setFav("dislike");
                            }
                        }
                    }

                    foodItems.add(fI);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Overwrites the food items that the unfiltered builds read back, so the last load decides
        // what the singleton holds.
        sPattern.setFoodItems(foodItems);
        return foodItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, for the chosen filter, so favourites changed while
        // the fragment was hidden are read from the database again.
        if(type.equals("All Recipes"))
        {
            refreshAdapter();
        } else {
            setUpAdapter();
        }

    }

    /**
     * Rebuilds the unfiltered list with separators into the existing ListView. It runs the same
     * steps as onCreateView, without inflating or wiring the buttons.
     */
    public void refreshAdapter() {
        sPattern = SingeltonPattern.getInstance();
        loadJSONFromAsset();
        sPattern.setFoodItems(loadJSONFromAsset());

        ArrayList<FoodItem> foodItems = sPattern.getFoodItems();
        final ArrayList<FoodItem> MainList = new ArrayList<FoodItem>();

        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));
        j=0;
        totalinArray=1;
        final LunchAdapter adapter = new LunchAdapter(getActivity(),MainList);
        // The bound grows by one at each separator slot, so every recipe gets a slot. See the
        // trace in onCreateView.
        for(int i=0;i<foodItems.size()+(totalinArray);i++)
        {
            if(i%3==0)
            {
                if(i>0)
                {

                    totalinArray++;
                    adapter.addSeparatorItem(foodItems.get(0));
                }

            }
            else {
                MainList.add(foodItems.get(j));
                j++;
            }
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
     * This list has no separator items, unlike the lists built by refreshAdapter and setadapter.
     */
    public void setUpAdapter() {

        // Each call parses the resource and queries favourites again, so the list reflects the
        // current type and database.
        ArrayList<FoodItem> foodItems = loadFilteredJSONFromAsset();
        LunchAdapter adapter = new LunchAdapter(getActivity(), foodItems);

        lv.setAdapter(adapter);
    }

    /**
     * Highlights "all" at start-up and clears the filter to match. Each button then marks itself
     * selected, resets the other six to the default style, and reloads the list.
     */
    public void scrollview_click_buttons()
    {

        // The "all" button starts highlighted, to match the unfiltered list that onCreateView has
        // just built.
        btn_all.setBackgroundResource(R.drawable.round_corner_bg_selected);
        btn_all.setTextColor((getResources().getColor((R.color.colorPrimary))));
        type="All Recipes";

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn1.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn1.setTextColor((getResources().getColor((R.color.colorPrimary))));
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

                // The button's visible label becomes the filter keyword, so renaming a button in
                // the layout changes what it matches.
                type=btn1.getText().toString();
                setUpAdapter();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn2.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn2.setTextColor((getResources().getColor((R.color.colorPrimary))));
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
                type=btn2.getText().toString();

                setUpAdapter();


            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn3.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn3.setTextColor((getResources().getColor((R.color.colorPrimary))));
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
                type=btn3.getText().toString();

                setUpAdapter();


            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn4.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn4.setTextColor((getResources().getColor((R.color.colorPrimary))));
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
                type=btn4.getText().toString();

                setUpAdapter();


            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn5.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn5.setTextColor((getResources().getColor((R.color.colorPrimary))));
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
                type=btn5.getText().toString();

                setUpAdapter();


            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn6.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn6.setTextColor((getResources().getColor((R.color.colorPrimary))));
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

                type=btn6.getText().toString();
                setUpAdapter();

            }
        });


        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_all.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn_all.setTextColor((getResources().getColor((R.color.colorPrimary))));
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

                // "All" clears the filter and shows the unfiltered list with separators.
                type="All Recipes";
                setadapter();

            }
        });

    }

    /**
     * Identical to refreshAdapter. It runs from the "all" button and replaces the filtered list
     * with the unfiltered list and its separators.
     */
    public void setadapter()
    {
        sPattern = SingeltonPattern.getInstance();
        loadJSONFromAsset();
        sPattern.setFoodItems(loadJSONFromAsset());

        ArrayList<FoodItem> foodItems = sPattern.getFoodItems();
        final ArrayList<FoodItem> MainList = new ArrayList<FoodItem>();

        Log.d("foodItemsbreak", Integer.toString(foodItems.size()));
        j=0;
        totalinArray=1;
        final LunchAdapter adapter = new LunchAdapter(getActivity(),MainList);
        // Same loop as onCreateView. For 4 recipes it places them all and adds one separator,
        // after the first two.
        for(int i=0;i<foodItems.size()+(totalinArray);i++)
        {
            if(i%3==0)
            {
                if(i>0)
                {

                    totalinArray++;
                    adapter.addSeparatorItem(foodItems.get(0));
                }

            }
            else {
                MainList.add(foodItems.get(j));
                j++;
            }
        }
        lv.setAdapter(adapter);
    }
}
