/*
 * Feeds a ListView with recipe cards built from a list of FoodItem objects that the adapter shares
 * by reference with its caller, so later changes to that list show once the adapter is notified.
 * getView inflates a card only for a new view, caches its child views in a ViewHolder kept as the
 * view's tag, then binds the text, asset images loaded through Picasso and an ingredient icon for
 * the position. Tapping a card opens Main2Activity with that item. Tapping the heart flips the
 * item's favourite flag and adds or removes a matching favourites row through DatabaseHandler.
 * Positions recorded by addSeparatorItem report a second view type.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

public class DesertAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Two view types make ListView keep separate recycling pools, so a convertView it hands back
     * was inflated for the same type.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;


    /**
     * The constructor stores the caller's list itself, so items the caller adds later appear once
     * the adapter is notified.
     */
    private ArrayList<FoodItem> listContact;
    private LayoutInflater mInflater;
    Context mContext;


    /**
     * Raw TreeSet of Integer positions. addSeparatorItem stores the index where its new item
     * landed; appending to a list of 4 items stores 4.
     */
    private TreeSet mSeparatorsSet = new TreeSet();

    public DesertAdapter() {
    }

    /**
     * Lets a caller that edited the shared list outside the adapter make the ListView re-query the
     * count and views.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    public DesertAdapter(Context c, ArrayList<FoodItem> results) {
        listContact = results;
        mInflater = LayoutInflater.from(c);
        mContext = c;
    }

    public void addItem(final FoodItem item) {
        listContact.add(item);
        notifyDataSetChanged();
    }

    public void addSeparatorItem(final FoodItem item) {
        listContact.add(item);
        // size() - 1 is the index of the item just appended, so getItemViewType for that index
        // returns TYPE_SEPARATOR.
        mSeparatorsSet.add(listContact.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The int position is autoboxed to an Integer, which matches what addSeparatorItem stored.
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
        // Ids equal positions, so an item's id shifts when items are inserted before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DesertAdapter.ViewHolder holder = null;
        // Only a fresh view is inflated and searched. A recycled view already carries its
        // ViewHolder in its tag, which saves repeated findViewById calls.
        if (convertView == null) {
            holder = new DesertAdapter.ViewHolder();
            final int type = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView
                    + " type = " + type);
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.cardview, null);
                    holder.ingredient = (TextView) convertView.findViewById(R.id.ingredientvalue);
                    holder.mealtype = (TextView) convertView
                            .findViewById(R.id.mealtypevalue);
                    holder.foodtype = (TextView) convertView
                            .findViewById(R.id.foodtypevalue);
                    holder.recipeImage = (ImageView) convertView
                            .findViewById(R.id.recipieimage);
                    holder.recipiename = (TextView) convertView.findViewById(R.id.titletext);
                    holder.addfav = (ImageView) convertView.findViewById(R.id.add_fav);
                    holder.cal = (TextView) convertView.findViewById(R.id.cal);
                    holder.typemmeal = (ImageView) convertView.findViewById(R.id.type_of_meal);
                    holder.ingredienttype = (ImageView) convertView.findViewById(R.id.type_of_ing);

                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (DesertAdapter.ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == TYPE_ITEM){
            // Every bind overwrites all fields, because a recycled card still shows the previous
            // position's values.
            holder.ingredient.setText(listContact.get(position).getIngredientType().toString());
            holder.mealtype.setText(listContact.get(position).getMealType().toString());
            holder.foodtype.setText(listContact.get(position).getFoodType().toString());
            holder.recipiename.setText(listContact.get(position).getRecipename().toString());
            // The heart image is the asset named by getFav() plus .png, so fav must hold an asset
            // name such as like or dislike, the two values the toggle below writes.
            Picasso.with(mContext).load("file:///android_asset/southeren/"+ listContact.get(position).getFav() + ".png").into(holder.addfav);
            holder.recipeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The photo asset is named after the recipe; a recipe named X loads southeren/X.jpg.
            Picasso.with(mContext).load("file:///android_asset/southeren/"+listContact.get(position).getRecipename() + ".jpg").into(holder.recipeImage);
            // Switches on the ingredientType field directly. The default clears the icon so a
            // recycled card keeps no other recipe's icon. Seafood and Fish share the fish
            // drawable.
            switch(listContact.get(position).ingredientType){
                case("Seafood"): holder.typemmeal.setImageResource(R.drawable.fish); break;
                case("Vegetable"): holder.typemmeal.setImageResource(R.drawable.carrot); break;
                case("Egg"): holder.typemmeal.setImageResource(R.drawable.egg); break;
                case("Fruit"): holder.typemmeal.setImageResource(R.drawable.apple); break;
                case("Starch"): holder.typemmeal.setImageResource(R.drawable.starch); break;
                case("Cereal"): holder.typemmeal.setImageResource(R.drawable.cereals); break;
                case("Beef"): holder.typemmeal.setImageResource(R.drawable.beef); break;
                case("Fish"): holder.typemmeal.setImageResource(R.drawable.fish); break;
                case("Chicken"): holder.typemmeal.setImageResource(R.drawable.chicken); break;
                default: holder.typemmeal.setImageDrawable(null); break;
            }
            if (listContact.get(position).foodType.contains("Dessert")){
                holder.ingredienttype.setImageResource(R.drawable.dessert);
            }
            String cal = listContact.get(position).getCaloriesBudget();
            holder.cal.setText(cal);

        }
        // Listeners are set again on every bind because they capture the final position. Without
        // this, a recycled view's earlier listener would act on the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodItem foodItem = listContact.get(position);

                Intent intent = new Intent(mContext,Main2Activity.class);
                // putExtra only accepts a Serializable or Parcelable value here, so FoodItem must
                // be one of those to compile.
                intent.putExtra("recipie",foodItem);
                mContext.startActivity(intent);
            }
        });
        // holder is assigned in two branches and so is not effectively final; this copy lets the
        // anonymous listener capture it.
        final ViewHolder finalHolder1 = holder;
        holder.addfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new DatabaseHandler is created on each tap.
                DatabaseHandler db = new DatabaseHandler(mContext);
                Log.d("Insert: ", "Inserting ..");
                FoodItem fooditem = listContact.get(position);
                favouriteobject fav = new favouriteobject();
                fav.setRecipeName(fooditem.getRecipename());
                // "like" marks a recipe that is not a favourite yet; tapping toggles it
                if(fooditem.getFav().equals("like")){
                    // The image is reloaded directly and the FoodItem is changed in place. The
                    // card shows the new state without notifying the adapter, and later rebinds
                    // read the new fav value.
                    Picasso.with(mContext).load("file:///android_asset/southeren/" +"dislike"+ ".png").into(finalHolder1.addfav);
                    db.addFavourite(fav);
                    fooditem.setFav("dislike");
                    }else{
                     // Any fav value other than like or dislike leaves the image, the item and the
                     // database unchanged.
                     if (fooditem.getFav().equals("dislike")){
                        Picasso.with(mContext).load("file:///android_asset/southeren/" +"like"+ ".png").into(finalHolder1.addfav);
                        fooditem.setFav("like");
                        // Every stored row whose name equals this recipe, ignoring case under the
                        // default locale, is deleted, so duplicate rows are all cleared.
                        ArrayList<favouriteobject> favouriteObjects = db.getAllFavourite();
                        for (int i = 0; i < favouriteObjects.size(); i++) {
                            if (favouriteObjects.get(i).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(fooditem.getRecipename().toLowerCase(Locale.getDefault()))) {
                                db.deleteFavourite(favouriteObjects.get(i));
                            }
                        }

                    }
                }

                Log.d("Reading: ", "Reading all contacts..");

            }
        });

        return convertView;
    }

    /**
     * Holds a card's child views after one lookup each. It is kept as the view's tag so recycled
     * views skip findViewById.
     */
    private class ViewHolder {
        TextView ingredient;
        TextView mealtype;
        TextView foodtype;
        ImageView recipeImage;
        TextView recipiename;
        ImageView addfav;
        ImageView foodName;
        TextView cal;
        ImageView typemmeal;
        ImageView ingredienttype;
    }
}
