/*
 * Gives CategoryFragment the fragment_three layout, the listView3 list, the word "Bread" and a
 * BreadAdapter. Reading, filtering and favourite marking all happen in the base class.
 */
package org.garrorex.apps.meditranianrecipes;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lists the recipes whose "Food Type" contains "Bread" through BreadAdapter.
 */
public class Bread extends CategoryFragment {

    @Override
    int layout() {
        return R.layout.fragment_three;
    }

    @Override
    int listView() {
        return R.id.listView3;
    }

    @Override
    String foodType() {
        return "Bread";
    }

    @Override
    BaseAdapter newAdapter(ArrayList<FoodItem> list) {
        return new BreadAdapter(getActivity(), list);
    }
}
