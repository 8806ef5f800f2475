/*
 * Binds ShoppingItem records to rows that show the recipe reference and item text, each with a
 * minus button that removes its item. Removal goes back to the hosting ShoppingListActivity, which
 * deletes the item from the database and installs a new adapter. swapItems lets the activity
 * replace the list this adapter reads.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ShoppingListActivityAdapter extends BaseAdapter {

        private List<ShoppingItem> listContact;

        private LayoutInflater mInflater;
    String extractedIntegers;

        Context mContext;


        public ShoppingListActivityAdapter() {

        }

        public ShoppingListActivityAdapter(Context context, List<ShoppingItem> results) {
            listContact = results;
            mInflater = LayoutInflater.from(context);
            mContext = context;

        }



        public int getCount() {
            return listContact.size();
        }

        public Object getItem(int position) {
            return listContact.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.shopinglistitem, null);
                    holder= new ViewHolder();
                    holder.recipeRefrence = (TextView) convertView.findViewById(R.id.reciperefrence);
                    holder.shopingIngredient = (TextView) convertView.findViewById(R.id.ingredientitem);
                    holder.minusButton =(ImageView)convertView.findViewById(R.id.minusbutton);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

            holder.recipeRefrence.setText(listContact.get(position).getRecipeRefrence());
            holder.shopingIngredient.setText(listContact.get(position).getShoppingItem());
            // The context must be a ShoppingListActivity, or these casts throw ClassCastException.
            // Both calls run on the UI thread, so delete has finished before refreshAdapter
            // re-queries and sets a new adapter on the list.
            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShoppingListActivity)mContext).delete(position);
                    ((ShoppingListActivity)mContext).refreshAdapter();
                    notifyDataSetChanged();

                }
            });



            return convertView;
        }

public void updateList(){
    notifyDataSetChanged();

}


    /**
     * Keeps the given list itself rather than a copy, so later changes to newItems appear on the
     * next refresh.
     */
    public void swapItems(List<ShoppingItem> newItems) {
        this.listContact = newItems;

        this.notifyDataSetChanged();


    }


            /**
             * Caches the three child views of a row so rebinding skips findViewById.
             */
            private class ViewHolder {
        TextView recipeRefrence,shopingIngredient;
        ImageView minusButton;

    }

}
