/*
 * Gives CategoryFragment the fragment_five layout, the listView5 list, the word "Pudding" and a
 * DinnerAdapter. Reading, filtering and favourite marking all happen in the base class.
 */
package org.garrorex.apps.meditranianrecipes;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lists the recipes whose "Food Type" contains "Pudding" through DinnerAdapter.
 */
public class Dinner extends CategoryFragment {

    @Override
    int layout() {
        return R.layout.fragment_five;
    }

    @Override
    int listView() {
        return R.id.listView5;
    }

    @Override
    String foodType() {
        return "Pudding";
    }

    @Override
    BaseAdapter newAdapter(ArrayList<FoodItem> list) {
        return new DinnerAdapter(getActivity(), list);
    }
}
