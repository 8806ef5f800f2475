/*
 * Gives CategoryFragment the fragment_ten layout, the listView10 list, the word "Smoothie" and a
 * SmoothieAdapter.
 */
package org.garrorex.apps.meditranianrecipes;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lists the recipes whose "Food Type" contains "Smoothie" through SmoothieAdapter.
 */
public class Smoothie extends CategoryFragment {

    @Override
    int layout() {
        return R.layout.fragment_ten;
    }

    @Override
    int listView() {
        return R.id.listView10;
    }

    @Override
    String foodType() {
        return "Smoothie";
    }

    @Override
    BaseAdapter newAdapter(ArrayList<FoodItem> list) {
        return new SmoothieAdapter(getActivity(), list);
    }
}
