/*
 * Displays a filterable list of recipes read from a bundled JSON resource, and gates recipe access
 * behind either an in-app purchase or a rewarded video ad. Recipes go from the raw resource
 * through loadJSONFromAsset or loadFilteredJSONFromAsset, which keep NutriBullet entries, mark
 * saved favourites from DatabaseHandler and store the list in SingeltonPattern; the list is then
 * copied into a new ListViewFoodAdapter. The type field links the filter buttons to the loaders,
 * and lv_position carries the scroll row into refreshAdapter, which onResume calls. The billing
 * client and the rewarded ad share one purchase test: the ad is created only for non-buyers, and
 * loadAddMethod picks between a video dialog and a purchase-only dialog.
 */
package org.garrorex.apps.meditranianrecipes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own billing handler and rewarded-video listener, so purchase and ad events come back
 * into the same instance that owns the list and the dialogs.
 */
public class OneFragment extends Fragment implements

        BillingProcessor.IBillingHandler,
        RewardedVideoAdListener {
    /**
     * Ten filter buttons plus btn_all form one exclusive group: scrollview_click_buttons gives the
     * tapped button the selected style and gives every other button the plain style.
     */
    Button btn1,btn2,btn3,btn4, btn5,btn6,btn7, btn8,btn9,btn10,btn_all;
    /**
     * Shared holder that each load method writes its parsed list into; refreshAdapter and
     * setadapter read the list back from it rather than using the loader's return value directly.
     */
    SingeltonPattern sPattern;
    ListView lv;
    /**
     * Both load methods read saved favourites through this handler, so it must be assigned before
     * either of them runs.
     */
    DatabaseHandler db;
    /**
     * Current filter text. "All Recipes" means no filter: refreshAdapter then takes the full
     * loader, and btn_all calls setadapter instead of going through loadFilteredJSONFromAsset,
     * which would search for that literal phrase.
     */
    String type="All Recipes";

    /**
     * Holds whichever dialog show_Dialog or show_Dialog2 opened last; each call replaces it, and
     * the button handlers dismiss whatever it holds at click time.
     */
    Dialog dialog ;
    /**
     * Billing client; its isPurchased answer for the product id decides whether the rewarded-video
     * ad is created, resumed, paused and destroyed.
     */
    BillingProcessor bp ;
    ArrayList<FoodItem> mixedItems;
    /**
     * Recipe chosen in show_Dialog, kept until onRewarded sends it to Main2Activity after the
     * video pays out.
     */
    FoodItem FOOD;
    /**
     * Set once from getActivity in onCreateView and reused by the ad, the dialogs and the toasts;
     * it is later cast to Activity when a purchase starts.
     */
    Context mContext;
    /**
     * Created only in onCreateView and only when the product is not purchased, which is why the
     * lifecycle methods repeat that purchase test before touching it.
     */
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Counters for the list-copying loop, reset to 1 and 0 before each run: totalinArray extends
     * the loop bound and j indexes the next source item.
     */
    int totalinArray,j;
    /**
     * First visible row, updated on every scroll, so that refreshAdapter can return the user to
     * the same place.
     */
    int lv_position;
    /**
     * Callback with a single method for signalling that the fragment became visible.
     */
    public interface YourFragmentInterface {
        void fragmentBecameVisible();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_one, container, false);

        // Buttons are looked up from the inflated view here, before scrollview_click_buttons
        // attaches listeners that use them.
        btn1 = (Button) view.findViewById(R.id.btn1);
        btn2 = (Button) view.findViewById(R.id.btn2);
        btn3 = (Button) view.findViewById(R.id.btn3);
        btn4 = (Button) view.findViewById(R.id.btn4);
        btn5 = (Button) view.findViewById(R.id.btn5);
        btn6 = (Button) view.findViewById(R.id.btn6);
        btn7 = (Button) view.findViewById(R.id.btn7);
        btn8 = (Button) view.findViewById(R.id.btn8);
        btn9 = (Button) view.findViewById(R.id.btn9);
        btn10 = (Button) view.findViewById(R.id.btn10);
        btn_all = (Button) view.findViewById(R.id.btn_all);

        mContext=getActivity();
        // Passes this fragment as the handler, so onBillingInitialized, onProductPurchased and
        // onBillingError arrive back in this instance.
        bp = new BillingProcessor(getActivity(), "YOUR_LICENSE_KEY", this);
        // The ads SDK is initialised with the app id from resources before any ad instance is
        // requested.
        MobileAds.initialize(mContext, getResources().getString(R.string.app_id_admob));
        // Only non-buyers get a rewarded video; loading starts now so that an ad may be ready by
        // the time loadAddMethod checks isLoaded.
        if(!bp.isPurchased(getResources().getString(R.string.product_id))) {

            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
            mRewardedVideoAd.setRewardedVideoAdListener(OneFragment.this);
            loadRewardedVideoAd();

        }


        // db is assigned before loadJSONFromAsset runs, because that method reads favourites from
        // it for each recipe it keeps.
        db = new DatabaseHandler(getActivity());
        sPattern = SingeltonPattern.getInstance();
        loadJSONFromAsset();

        // The list saved in the singleton is read back on the next line, so the copy below is
        // built from the singleton's list.
        sPattern.setFoodItems(loadJSONFromAsset());
        ArrayList<FoodItem> foodItems = sPattern.getFoodItems();
        // Kept in the field, so that onProductPurchased can hand the list to a new adapter.
        mixedItems = new ArrayList<>();
        Log.d("foodItemsbreak",Integer.toString(foodItems.size()));
        lv= (ListView)view. findViewById(R.id.listView);
        // Only the scroll position is tracked; onScrollStateChanged stays empty because the scroll
        // state itself is not used.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is an adapter position, which refreshAdapter passes straight
                // back to setSelection.
                lv_position=firstVisibleItem;
            }
        });
        // The loop bound foodItems.size()+totalinArray is re-read on each pass. Each index above
        // zero that is divisible by 3 copies nothing but raises the bound by one, and every other
        // index copies the next item. With 4 items: the bound starts at 5, i=1 and i=2 copy items
        // 0 and 1, i=3 lifts the bound to 6, i=4 and i=5 copy items 2 and 3, and i=6 ends the
        // loop, so mixedItems gets all 4 in order.
        totalinArray = 1;
         j = 0;
        // The adapter is built around mixedItems before the loop fills the list, and it is
        // attached to the ListView only after the loop ends.
        ListViewFoodAdapter adapter=new ListViewFoodAdapter(getActivity(),mixedItems,this);

        for (int i = 0; i < foodItems.size()+totalinArray; i++) {


            // Index 0 is also a multiple of 3 and copies nothing, yet it does not raise the bound;
            // the starting value of 1 in totalinArray pays for that slot.
            if ((i % 3) == 0) {
                if (i > 0) {

                    totalinArray++;
                    if (bp.isPurchased(getResources().getString(R.string.product_id))) {

                    } else {
                    }
                }
            } else {
                mixedItems.add(foodItems.get(j));
                j++;
            }
        }

        lv.setAdapter(adapter);
        // Listeners are wired after the first adapter is set; this call also resets type and the
        // btn_all highlight.
        scrollview_click_buttons();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ListViewFoodAdapter().notifyDataSetChanged();
            }
        });


        return view;
    }


    /**
     * Reads the whole raw JSON resource, keeps only entries of the "Southern" array whose "Food
     * Type" contains "NutriBullet", and builds a FoodItem for each. It returns null if the
     * resource cannot be read. On a JSON error it keeps and returns the items added before the
     * failure. The result is also stored in the singleton before it is returned.
     */
    public ArrayList<FoodItem> loadJSONFromAsset() {
        String json = null;
        ArrayList<FoodItem> foodItems = new ArrayList<>();
        try {
            // The same raw resource is opened on every call and nothing is cached, so each filter
            // change or refresh reads and parses it again.
            InputStream is = getResources().openRawResource(R.raw.southeren);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read failure the method returns before its own setFoodItems call; callers that
            // pass the result to the singleton store that null themselves.
            return null;
        }

        try {
            sPattern = SingeltonPattern.getInstance();
            JSONObject obj = new JSONObject(json);
            // If the "Southern" key is absent, getJSONArray throws before any item is added, so an
            // empty list is stored and returned.
            JSONArray m_jArry = obj.getJSONArray("Southern");

            for (int i = 0; i < m_jArry.length(); i++) {
                FoodItem f;
                JSONObject jo_inside = m_jArry.getJSONObject(i);


                // getString throws when an entry lacks a key, and the catch sits outside the loop,
                // so one incomplete entry ends the whole scan, not just that entry.
                String foodType = jo_inside.getString("Food Type");




                // Substring test, so any food type that includes "NutriBullet" qualifies; all
                // other entries are dropped.
                if (foodType.contains("NutriBullet")) {
                    f = new FoodItem();


                    // Ingredients are split into lines on \n or \r\n for the array, and the
                    // unsplit text is stored as well.
                    String strArr[] = jo_inside.getString("Ingredients").split("\\r?\\n");
                    f.setIngredientsArray(strArr);
                    f.setRecipename(jo_inside.getString("Recipe Name"));
                    f.setIngredients(jo_inside.getString("Ingredients"));
                    f.setMethod(jo_inside.getString("Method"));
                    f.setIngredientType(jo_inside.getString("Ingredient Type"));
                    f.setMealType(jo_inside.getString("Meal Type"));
                    f.setFoodType(jo_inside.getString("Food Type"));
                    f.setServings(jo_inside.getString("No. of Servings"));
                    f.setCaloriesBudget(jo_inside.getString("Calorie Budget"));
                    f.setNutriInfo(jo_inside.getString("Nutritional Information"));
                    // The key of the premium-state field is read from a string resource rather
                    // than written as a literal.
                    f.setPremState(jo_inside.getString(getResources().getString(R.string.premStat)));
                    // Favourites are re-read from the database for each kept recipe, so n kept
                    // recipes cost n queries.
                    ArrayList<favouriteobject> itemFav = db.getAllFavourite();
                    if (itemFav != null) {
                        for (int k = 0; k < itemFav.size(); k++) {
                            String name1 = itemFav.get(k).getRecipeName();

                            String name2 = jo_inside.getString("Recipe Name").toString();

                            // A recipe is marked "dislike" when a saved favourite name equals
                            // its name, ignoring case under the default locale. A null
                            // favourites list leaves every recipe unmarked.
                            if (name1
                                    .toLowerCase(Locale.getDefault())
                                    .contentEquals(
                                            name2.toLowerCase(Locale
                                                    .getDefault()))) {

                                f.setFav("dislike");
                            }
                        }
                    }


                    foodItems.add(f);


                }

            }

        } catch (JSONException e) {
            // Items added before the failing entry stay in foodItems and are still stored and
            // returned below.
            e.printStackTrace();
        }
        // Overwrites the singleton's list on each successful read, even when the caller also
        // stores the returned list.
        sPattern.setFoodItems(foodItems);
        return foodItems;
    }


    /**
     * Same reading and parsing as loadJSONFromAsset, with one more test: an entry is kept only if
     * its ingredients or its recipe name contains the current type, ignoring case. With type
     * "Kale", an entry whose ingredients include "1 cup kale" is kept even if its name lacks the
     * word.
     */
    public ArrayList<FoodItem> loadFilteredJSONFromAsset() {
        String json = null;
        // Starts empty and is replaced by the database list for each kept recipe.
        ArrayList<favouriteobject> itemFav = new ArrayList<>();

        ArrayList<FoodItem> foodItems = new ArrayList<>();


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
                FoodItem f;
                JSONObject jo_inside = m_jArry.getJSONObject(i);


                String foodType = jo_inside.getString("Food Type");


                if (foodType.contains("NutriBullet")) {

                    String ingredients = jo_inside.getString("Ingredients");
                    String recipeName = jo_inside.getString("Recipe Name");

                    // Both sides are lower-cased under the default locale, since the no-argument
                    // toLowerCase on type also uses it, so the match ignores case the same way on
                    // each side.
                    if (ingredients.toLowerCase(Locale.getDefault()).contains(type.toLowerCase()) || recipeName.toLowerCase(Locale.getDefault()).contains(type.toLowerCase()))
                    {
                        f = new FoodItem();

                        String[] strArr = jo_inside.getString("Ingredients").split("\\r?\\n");
                        f.setIngredientsArray(strArr);
                        f.setRecipename(jo_inside.getString("Recipe Name"));
                        f.setIngredients(jo_inside.getString("Ingredients"));
                        f.setMethod(jo_inside.getString("Method"));
                        f.setIngredientType(jo_inside.getString("Ingredient Type"));
                        f.setMealType(jo_inside.getString("Meal Type"));
                        f.setFoodType(jo_inside.getString("Food Type"));
                        f.setServings(jo_inside.getString("No. of Servings"));
                        f.setCaloriesBudget(jo_inside.getString("Calorie Budget"));
                        f.setNutriInfo(jo_inside.getString("Nutritional Information"));
                        f.setPremState(jo_inside.getString(getResources().getString(R.string.premStat)));


                        itemFav = db.getAllFavourite();
                        if (itemFav != null) {
                            for (int k = 0; k < itemFav.size(); k++) {
                                String name1 = itemFav.get(k).getRecipeName();

                                String name2 = jo_inside.getString("Recipe Name").toString();

                                // Same case-insensitive favourite match as in loadJSONFromAsset: a
                                // saved name equal to this recipe's name sets its fav state to
                                // "dislike".
                                if (name1
                                        .toLowerCase(Locale.getDefault())
                                        .contentEquals(
                                                name2.toLowerCase(Locale
                                                        .getDefault()))) {
                                    f.setFav("dislike");


                                }
                            }
                        }


                        foodItems.add(f);
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stores the filtered list in the singleton, so later reads of the singleton see only the
        // recipes that matched.
        sPattern.setFoodItems(foodItems);
        return foodItems;
    }


    /**
     * Replaces the list's adapter with a fresh one over the recipes that match the current type.
     * Unlike refreshAdapter, it does not run the copying loop or restore the scroll position.
     */
    public void setUpAdapter()
    {
        // This local list hides the field of the same name, so the field later used by
        // onProductPurchased is left unchanged.
        ArrayList<FoodItem> mixedItems = loadFilteredJSONFromAsset();
        ListViewFoodAdapter adapter=new ListViewFoodAdapter(getActivity(),mixedItems,this);

        lv.setAdapter(adapter);
    }


    /**
     * Starts with btn_all highlighted and type reset to "All Recipes" to match. Each button below
     * highlights itself and resets all the others to the plain style. It then uses its own visible
     * text as the filter, so changing a button's label changes what it filters on.
     */
    public void scrollview_click_buttons() {
        btn_all.setBackgroundResource(R.drawable.round_corner_bg_selected);
        btn_all.setTextColor(getResources().getColor(R.color.colorPrimary));
        // type is reset together with the highlight, so that the next refresh loads the full list
        // to match the highlighted button.
        type="All Recipes";


        // Handlers for btn1 to btn10 differ only in which button takes the selected style and
        // whose label becomes type; a new button must reset every other button, btn_all included,
        // or two would look selected.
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

                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);




                // type is set before setUpAdapter because the filter reads the field, not an
                // argument.
                type= btn1.getText().toString();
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

                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);

                type= btn2.getText().toString();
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

                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);

                type= btn3.getText().toString();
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

                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);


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

                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);

                type= btn5.getText().toString();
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

                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);

                type= btn6.getText().toString();
                setUpAdapter();

            }


        });
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                btn7.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn7.setTextColor(getResources().getColor(R.color.colorPrimary));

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


                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);


                type= btn7.getText().toString();
                setUpAdapter();

            }


        });
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                btn8.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn8.setTextColor(getResources().getColor(R.color.colorPrimary));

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

                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn1.setBackgroundResource(R.drawable.butten_bg);
                btn1.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);

                type= btn8.getText().toString();
                setUpAdapter();

            }


        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                btn9.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn9.setTextColor(getResources().getColor(R.color.colorPrimary));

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

                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);

                btn1.setBackgroundResource(R.drawable.butten_bg);
                btn1.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);

                type= btn9.getText().toString();
                setUpAdapter();

            }


        });

        btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                btn10.setBackgroundResource(R.drawable.round_corner_bg_selected);
                btn10.setTextColor(getResources().getColor(R.color.colorPrimary));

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

                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);


                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);


                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn1.setBackgroundResource(R.drawable.butten_bg);
                btn1.setTextColor(Color.WHITE);


                btn_all.setBackgroundResource(R.drawable.butten_bg);
                btn_all.setTextColor(Color.WHITE);

                type= btn10.getText().toString();
                setUpAdapter();

            }


        });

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

                btn7.setBackgroundResource(R.drawable.butten_bg);
                btn7.setTextColor(Color.WHITE);

                btn8.setBackgroundResource(R.drawable.butten_bg);
                btn8.setTextColor(Color.WHITE);

                btn9.setBackgroundResource(R.drawable.butten_bg);
                btn9.setTextColor(Color.WHITE);

                btn10.setBackgroundResource(R.drawable.butten_bg);
                btn10.setTextColor(Color.WHITE);

                btn1.setBackgroundResource(R.drawable.butten_bg);
                btn1.setTextColor(Color.WHITE);

                // setadapter loads the unfiltered list; routing "All Recipes" through setUpAdapter
                // would instead keep only recipes containing that phrase.
                type="All Recipes";
                setadapter();

            }


        });






    }
    /**
     * Rebuilds the list for the current type and puts the user back at the last row seen. "All
     * Recipes" takes the unfiltered loader and any other type takes the filtered one; the result
     * goes through the singleton and the same copying loop as onCreateView into a new adapter.
     */
    public void refreshAdapter(){
        sPattern = SingeltonPattern.getInstance();

        if(type.equals("All Recipes"))
        {
            sPattern.setFoodItems(loadJSONFromAsset());
        } else {

            sPattern.setFoodItems(loadFilteredJSONFromAsset());
        }
        ArrayList<FoodItem> foodItems = sPattern.getFoodItems();
        // A new local list is made for each refresh, so an adapter from an earlier call keeps its
        // own list.
        final ArrayList<FoodItem> mixedItems = new ArrayList<>();
        Log.d("foodItemsbreak",Integer.toString(foodItems.size()));
        totalinArray = 1;
        j = 0;
        ListViewFoodAdapter adapter=new ListViewFoodAdapter(getActivity(),mixedItems,this);

        // Same bound-extending loop: with 2 items the bound starts at 3, i=1 and i=2 copy both
        // items, and i=3 ends the loop before any increase.
        for (int i = 0; i < foodItems.size()+totalinArray; i++) {


            if ((i % 3) == 0) {
                if (i > 0) {

                    totalinArray++;
                    if (bp.isPurchased(getResources().getString(R.string.product_id))) {

                    } else {
                    }
                }
            } else {
                mixedItems.add(foodItems.get(j));
                j++;
            }
        }
        lv.setAdapter(adapter);
        // Runs after setAdapter, so the saved row is applied to the newly attached adapter.
        lv.setSelection(lv_position);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Always shows the unfiltered list, whatever type holds: it loads the full set, stores it in
     * the singleton and copies it through the same loop as refreshAdapter. It does not restore the
     * scroll position.
     */
    public void  setadapter(){
        sPattern = SingeltonPattern.getInstance();
        loadJSONFromAsset();
        sPattern.setFoodItems(loadJSONFromAsset());
        ArrayList<FoodItem> foodItems = sPattern.getFoodItems();
        final ArrayList<FoodItem> mixedItems = new ArrayList<>();
        Log.d("foodItemsbreak",Integer.toString(foodItems.size()));
        totalinArray = 1;
        j = 0;
        ListViewFoodAdapter adapter=new ListViewFoodAdapter(getActivity(),mixedItems,this);

        for (int i = 0; i < foodItems.size()+totalinArray; i++) {


            if ((i % 3) == 0) {
                if (i > 0) {

                    totalinArray++;
                    if (bp.isPurchased(getResources().getString(R.string.product_id))) {

                    } else {
                    }
                }
            } else {
                mixedItems.add(foodItems.get(j));
                j++;
            }
        }
        lv.setAdapter(adapter);
    }
    /**
     * After a purchase the list is rebuilt; setadapter then replaces the adapter set just above
     * with one over a freshly loaded full list.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        ListViewFoodAdapter adapter=new ListViewFoodAdapter(getActivity(),mixedItems,this);

        lv.setAdapter(adapter);
        lv.invalidate();
        new ListViewFoodAdapter().notifyDataSetChanged();

        setadapter();

    }

    /**
     * Logs every billing error code; only code 102 starts the purchase flow again, with null
     * passed as the activity.
     */
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Log.d("error code :", String.valueOf(errorCode));
        if (errorCode == 102) {
            bp.purchase(null, getResources().getString(R.string.product_id));
        }
    }

    /**
     * The billing client sees each activity result first; only results it does not handle reach
     * the default Fragment handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }



    }
    @Override
    public void onPurchaseHistoryRestored() {

    }
    /**
     * Once billing is ready, it asks the billing library to load the owned purchases from Google
     * Play.
     */
    @Override
    public void onBillingInitialized() {
        bp.loadOwnedPurchasesFromGoogle();
    }


    /**
     * On each resume, a "click" value of 0 in the MyPref preferences means the list is refreshed.
     * Any other value skips one refresh and is reset to 0, so the next resume refreshes again.
     * Example: click=1 gives no refresh and stores 0, and the following resume refreshes.
     */
    @Override
    public void onResume() {

        SharedPreferences pe = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = pe.edit();

        if (pe.getInt("click", 0) == 0){
            refreshAdapter();

        } else {
            editor.putInt("click", 0);
            // commit writes synchronously, so the reset is stored before the method goes on.
            editor.commit();

        }

        // Repeats the purchase test that guarded the ad's creation in onCreateView before resuming
        // the ad.
        if (!bp.isPurchased(getResources().getString(R.string.product_id))) {

            mRewardedVideoAd.resume(mContext);

        }

        super.onResume();

    }



    /**
     * Loads an ad for the unit id from resources. It is called at start and again whenever a video
     * is closed, so one ad is queued after each viewing.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_unit_id),
                new AdRequest.Builder().build());
    }

    /**
     * Records in the singleton that a rewarded video was earned, then opens Main2Activity with the
     * recipe that show_Dialog kept in FOOD, under the extra "recipie".
     */
    @Override
    public void onRewarded(RewardItem reward) {
        sPattern.setRewardedVideo(true);
        Intent i = new Intent(mContext, Main2Activity.class);
        i.putExtra("recipie", FOOD);
        mContext.startActivity(i);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloading on close lets the next loadAddMethod find an ad ready instead of falling back
        // to show_Dialog2.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

        // Both load callbacks show a short toast naming the callback.
        Toast.makeText(mContext, "onRewardedVideoAdFailedToLoad",
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdLoaded() {

        Toast.makeText(mContext,  "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onPause() {
        // Uses the same purchase test as the ad's creation before pausing it; onDestroy does the
        // same before destroying it.
        if (!bp.isPurchased(getResources().getString(R.string.product_id))) {
            mRewardedVideoAd.pause(mContext);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (!bp.isPurchased(getResources().getString(R.string.product_id))) {
            mRewardedVideoAd.destroy(mContext);
        }
        super.onDestroy();
    }

    /**
     * Chooses the dialog by ad readiness: with a loaded video the user gets show_Dialog, which
     * offers the video or the purchase; without one, show_Dialog2 offers only the purchase or
     * closing.
     */
    public void loadAddMethod(FoodItem f){
        boolean check = mRewardedVideoAd.isLoaded();
        if (check){

            show_Dialog(f);


        } else {
            show_Dialog2();

        }
    }




    /**
     * Stores f in FOOD first, since onRewarded runs later and reads the recipe from that field.
     * The dialog has no title and can be cancelled; its close button dismisses it, the video
     * button plays the ad only if it is still loaded, and the pro button starts the purchase.
     */
    public void show_Dialog(final FoodItem f) {
        FOOD = f;



        final LayoutInflater inflater = getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.reward_dialog,
                null);
        ImageView im_cancel = (ImageView) dialoglayout.findViewById(R.id.close);
        Button btn_getPro = (Button) dialoglayout.findViewById(R.id.pro);
        Button btn_noPro = (Button) dialoglayout.findViewById(R.id.notpro);

        dialog = new Dialog(mContext);
        // The no-title feature is requested before setContentView, because a Dialog's window
        // features must be set before its content is added.
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);

        dialog.setContentView(dialoglayout);
        dialog.setCancelable(true);
        dialog.show();
        im_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                bp.isPurchased(getResources().getString(R.string.product_id));

            }
        });
        btn_noPro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checked again because the ad may have been shown or dropped since loadAddMethod
                // ran; the dialog closes either way.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();

                }
                dialog.dismiss();

            }
        });
        btn_getPro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // mContext was set from getActivity, which is what lets this cast hold; the
                // purchase result returns through onActivityResult and then onProductPurchased.
                bp.purchase((Activity) mContext,
                        getResources().getString(R.string.product_id));
            }
        });

    }



    /**
     * Shown when no video is loaded. It handles its title-less, cancellable layout the same way as
     * show_Dialog but uses R.layout.dialog, and its decline button only dismisses the dialog
     * instead of playing an ad. It does not set FOOD.
     */
    public void show_Dialog2() {
        final LayoutInflater inflater = getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.dialog,
                null);
        ImageView im_cancel = (ImageView) dialoglayout.findViewById(R.id.close);
        Button btn_getPro = (Button) dialoglayout.findViewById(R.id.pro);
        Button btn_noPro = (Button) dialoglayout.findViewById(R.id.notpro);

        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);

        dialog.setContentView(dialoglayout);
        dialog.setCancelable(true);
        dialog.show();
        im_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                bp.isPurchased(getResources().getString(R.string.product_id));

            }
        });
        btn_noPro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                bp.isPurchased(getResources().getString(R.string.product_id));


            }
        });
        btn_getPro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bp.purchase((Activity) mContext,
                        getResources().getString(R.string.product_id));
            }
        });

    }






}
