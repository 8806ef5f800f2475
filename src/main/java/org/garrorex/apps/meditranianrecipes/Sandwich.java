/*
 * Gives CategoryFragment the fragment_eight layout, the listView8 list, the word "Sandwich" and a
 * SandwichAdapter.
 */
package org.garrorex.apps.meditranianrecipes;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lists the recipes whose "Food Type" contains "Sandwich" through SandwichAdapter, whose separator
 * rows are its ad rows.
 */
public class Sandwich extends CategoryFragment {

    @Override
    int layout() {
        return R.layout.fragment_eight;
    }

    @Override
    int listView() {
        return R.id.listView8;
    }

    @Override
    String foodType() {
        return "Sandwich";
    }

    @Override
    BaseAdapter newAdapter(ArrayList<FoodItem> list) {
        return new SandwichAdapter(getActivity(), list);
    }

    /**
     * refreshAdapter calls this every third slot. The cast holds because newAdapter above always
     * returns a SandwichAdapter.
     */
    @Override
    void addSeparator(BaseAdapter adapter, FoodItem item) {
        ((SandwichAdapter) adapter).addSeparatorItem(item);
    }
}
