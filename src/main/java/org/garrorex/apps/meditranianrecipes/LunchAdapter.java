/*
 * Gives ListViewFoodAdapter a null fragment, so the premium check is skipped and every card opens
 * Main2Activity directly.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Recipe cards for the porridge list (LunchFragment), with the separator rows it adds. None of its
 * recipes is premium.
 */
public class LunchAdapter extends ListViewFoodAdapter {

    public LunchAdapter() {
    }

    public LunchAdapter(Context context, ArrayList<FoodItem> results) {
        super(context, results, null);
    }
}
