/*
 * Feeds an Android list with recipe cards interleaved with separator rows, choosing the row layout
 * per position from a set of separator indices. Items and separators share one list, so addItem
 * and addSeparatorItem append in display order and only the separator call records its index.
 * getView inflates or recycles a row and then binds its text, Picasso-loaded asset images and an
 * ingredient icon. It also wires two clicks: the favourite icon toggles the item's like or dislike
 * state and adds or removes a database row, and the card opens Main2Activity.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

public class SmoothieAdapter extends BaseAdapter {
    /**
     * Backing list shared with the caller; both separators and recipes live here, and getCount,
     * getItem and getView all index into it.
     */
    private ArrayList<FoodItem> listContact;
    /**
     * Holds the Integer list indices that render as separators; indices are never removed, so they
     * stay valid only while the list is appended to.
     */
    private TreeSet mSeparatorsSet = new TreeSet();
    private LayoutInflater mInflater;
    Context mContext;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Android requires every value from getItemViewType to lie in 0 to getViewTypeCount() minus
     * one, so this yields 2 for types 0 and 1.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    /**
     * Leaves listContact and mInflater null, so only the two-argument constructor gives an adapter
     * that can be counted or drawn.
     */
    public SmoothieAdapter() {

    }

    public SmoothieAdapter(Context context1, ArrayList<FoodItem> results) {
        listContact = results;
        mInflater = LayoutInflater.from(context1);
        mContext = context1;
    }

    public void addItem(final FoodItem item) {
        listContact.add(item);
        notifyDataSetChanged();
    }

    /**
     * The new element's index is size minus one: with three entries present, the separator lands
     * at index 3 and index 3 is recorded.
     */
    public void addSeparatorItem(final FoodItem item) {
        listContact.add(item);
        // save separator position
        mSeparatorsSet.add(listContact.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The list asks this before recycling, so a convertView handed to getView always came from
        // a row of the same type.
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return listContact.size();
    }

    @Override
    public Object getItem(int position) {
        return listContact.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the index, so ids shift if entries are ever inserted before a position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh view gets a holder filled by findViewById; recycled views reuse the holder
        // stored as their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            int type = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView + " type = " + type);
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.cardview, null);
                    holder.ingredient = (TextView) convertView.findViewById(R.id.ingredientvalue);
                    holder.mealtype = (TextView) convertView.findViewById(R.id.mealtypevalue);
                    holder.foodtype = (TextView) convertView.findViewById(R.id.foodtypevalue);
                    holder.recipeImage = (ImageView) convertView.findViewById(R.id.recipieimage);
                    holder.recipiename = (TextView) convertView.findViewById(R.id.titletext);
                    holder.addfav = (ImageView) convertView.findViewById(R.id.add_fav);
                    holder.cal = (TextView) convertView.findViewById(R.id.cal);
                    holder.typemmeal = (ImageView) convertView.findViewById(R.id.type_of_meal);
                    holder.ingredienttype = (ImageView) convertView.findViewById(R.id.type_of_ing);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.list_fruit, null);
                    break;
            }
            // Separator rows also get a holder, but its fields stay null and are read only in the
            // item branch below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for fresh and recycled rows alike, so every field of a reused card is
        // overwritten with this position's data.
        if (getItemViewType(position) == TYPE_ITEM) {

            holder.ingredient.setText(listContact.get(position).getIngredientType().toString());
            holder.mealtype.setText(listContact.get(position).getMealType().toString());
            holder.foodtype.setText(listContact.get(position).getFoodType().toString());
            holder.recipiename.setText(listContact.get(position).getRecipename().toString());
            // getFav's value names the icon file, so "like" loads like.png from the same asset
            // folder as the recipe photo.
            Picasso
                    .with(mContext)
                    .load("file:///android_asset/southeren/" + listContact.get(position).getFav() + ".png")
                    .into(holder.addfav);

            holder.recipeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso
                    .with(mContext)
                    .load("file:///android_asset/southeren/" + listContact.get(position).getRecipename() + ".jpg")
                    .into(holder.recipeImage);

            // Set the ingredient icon from drawable
            switch (listContact.get(position).ingredientType) {
                // Seafood shares the fish icon. A type not listed here clears whatever icon the
                // view already shows.
                case "Fruit":
                    holder.typemmeal.setImageResource(R.drawable.apple);
                    break;
                case "Vegetable":
                    holder.typemmeal.setImageResource(R.drawable.carrot);
                    break;
                case "Beef":
                    holder.typemmeal.setImageResource(R.drawable.beef);
                    break;
                case "Fish":
                    holder.typemmeal.setImageResource(R.drawable.fish);
                    break;
                case "Chicken":
                    holder.typemmeal.setImageResource(R.drawable.chicken);
                    break;
                case "Egg":
                    holder.typemmeal.setImageResource(R.drawable.egg);
                    break;

                case "Cereal":
                    holder.typemmeal.setImageResource(R.drawable.cereals);
                    break;
                case "Seafood":
                    holder.typemmeal.setImageResource(R.drawable.fish);
                    break;
                case "Starch":
                    holder.typemmeal.setImageResource(R.drawable.starch);
                    break;
                default:
                    holder.typemmeal.setImageDrawable(null);
                    break;
            }

            // The smoothie icon is set only when foodType contains "Smoothie"; otherwise this view
            // is left as it was.
            if (listContact.get(position).foodType.contains("Smoothie")) {
                holder.ingredienttype.setImageResource(R.drawable.smoothie);
            }

            final String cal = listContact.get(position).getCaloriesBudget();
            holder.cal.setText(cal);


            // A new listener replaces the old one on each bind, and it captures this call's
            // position so a recycled icon acts on the current item.
            holder.addfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatabaseHandler db = new DatabaseHandler(mContext);

                    Log.d("Insert: ", "Inserting ..");
                    FoodItem item = listContact.get(position);
                    favouriteobject favourite = new favouriteobject();
                    favourite.setRecipeName(item.getRecipename());


                    // When the state is "like", the icon switches to dislike, a favourite row
                    // naming the recipe is inserted and the item's state becomes "dislike"; any
                    // value other than "like" or "dislike" does nothing.
                    if (item.getFav().equals("like")) {
                        Picasso
                                .with(mContext)
                                .load("file:///android_asset/southeren/dislike.png")
                                .into(holder.addfav);


                        db.addFavourite(favourite);

                        item.setFav("dislike");
                    } else if (item.getFav().equals("dislike")) {
                        // The reverse step sets "like" and deletes every stored favourite whose
                        // name matches case-insensitively, so "Green Smoothie" removes a row saved
                        // as "green smoothie" along with any duplicates.
                        Picasso
                                .with(mContext)
                                .load("file:///android_asset/southeren/like.png")
                                .into(holder.addfav);

                        item.setFav("like");


                        // Deleting inside the loop is fine because favList is a fetched list, not
                        // a live view of the table.
                        ArrayList<favouriteobject> favList = db.getAllFavourite();
                        for (int i = 0; i < favList.size(); i++) {
                            if (favList.get(i).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(item.getRecipename().toLowerCase(Locale.getDefault()))) {


                                db.deleteFavourite(favList.get(i));
                            }
                        }
                    }

                    Log.d("Reading: ", "Reading all contacts..");
                }
            });


        }


        // Separators show a short toast, while cards pass their FoodItem to Main2Activity under
        // the "recipie" extra key.
        if (getItemViewType(position) == TYPE_SEPARATOR) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast toast = Toast.makeText(mContext, "HI", Toast.LENGTH_SHORT);
                    toast.show();

                }
            });
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodItem item = listContact.get(position);
                    Intent intent = new Intent(mContext, Main2Activity.class);
                    intent.putExtra("recipie", item);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Callers that mutate the shared list directly use this to make the list redraw.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    /**
     * Caches view lookups for a card row; foodName is never assigned or read in this adapter.
     */
    private class ViewHolder {
        ImageView foodName;
        TextView ingredient;
        TextView mealtype, cal;
        TextView foodtype;
        ImageView recipeImage, ingredienttype, typemmeal;
        TextView recipiename;
        ImageView addfav;

    }

}
