/*
 * Shows FoodItems as recipe cards and lets each row open its recipe or toggle it as a favourite.
 * getView inflates one of two layouts by view type, caches a card's views in a ViewHolder stored
 * as the view's tag, fills them from the item, and loads images from the app's assets with
 * Picasso. The favourite button inserts into or deletes from the favourites table through
 * DatabaseHandler, and flips the item's fav value between "like" and "dislike", which also names
 * the icon file shown. The adapter holds the caller's list itself, so changes to that list appear
 * after notifyDataSetChanged.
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

public class CookieAdapter extends BaseAdapter {
    /**
     * The caller's list itself, which addItem and addSeparatorItem change in place.
     */
    private ArrayList<FoodItem> listContact;
    private LayoutInflater mInflater;
    /**
     * Positions of separator rows. getItemViewType checks it, and only addSeparatorItem adds to
     * it.
     */
    private TreeSet mSeparatorsSet = new TreeSet();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Number of view types reported to the ListView, so it recycles separator views and card views
     * separately. It must stay above the largest type value.
     */
    private static final int TYPE_MAX_COUNT = 2;
    Context mContext;

    public CookieAdapter() {

    }

    public CookieAdapter(Context context, ArrayList<FoodItem> results) {
        listContact = results;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void addItem(final FoodItem item) {
        listContact.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends the item and records its index, so that row uses the separator layout. With 3 items
     * already in the list, the new item's position 3 is recorded.
     */
    public void addSeparatorItem(final FoodItem item) {
        listContact.add(item);
        // save separator position
        mSeparatorsSet.add(listContact.size() - 1);
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Holders are built only for newly inflated views. A recycled view brings back its own
        // holder in the tag, and the ListView returns views of the matching type because
        // getViewTypeCount and getItemViewType are overridden.
        if (convertView == null) {
            holder = new ViewHolder();
            int type = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView + " type = " + type);
            switch (type) {
                // The separator layout fills no holder fields and leaves them null, which is why
                // binding checks the type and the favourite listener checks for null.
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.list_fruit, null);
                    break;
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.cardview, null);
                    holder.ingredient = (TextView) convertView.findViewById(R.id.ingredientvalue);
                    holder.mealtype = (TextView) convertView.findViewById(R.id.mealtypevalue);
                    holder.foodtype = (TextView) convertView.findViewById(R.id.foodtypevalue);
                    holder.recipeImage = (ImageView) convertView.findViewById(R.id.recipieimage);
                    holder.recipiename= (TextView) convertView.findViewById(R.id.titletext);
                    holder.addfav=(ImageView) convertView.findViewById(R.id.add_fav);
                    holder.cal = (TextView)convertView.findViewById(R.id.cal);
                    holder.typemmeal =(ImageView) convertView.findViewById(R.id.type_of_meal);
                    holder.ingredienttype =(ImageView) convertView.findViewById(R.id.type_of_ing);

                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == TYPE_ITEM) {

            holder.ingredient.setText(listContact.get(position).getIngredientType().toString());
            holder.mealtype.setText(listContact.get(position).getMealType().toString());
            holder.foodtype.setText(listContact.get(position).getFoodType().toString());
            holder.recipiename.setText(listContact.get(position).getRecipename().toString());
            // Icon file names come from the fav value, so "like" loads southeren/like.png, and
            // recipe photos are named after the recipe name with .jpg.
            Picasso.with(mContext).load("file:///android_asset/southeren/"+listContact.get(position).getFav()+".png").into(holder.addfav);
            holder.recipeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(mContext).load("file:///android_asset/southeren/"+listContact.get(position).getRecipename()+".jpg").into(holder.recipeImage);
            // A type not listed here clears the icon a recycled row already had.
            switch (listContact.get(position).ingredientType){
                case "Seafood": holder.typemmeal.setImageResource(R.drawable.fish); break;
                case "Fish": holder.typemmeal.setImageResource(R.drawable.fish); break;
                case "Chicken": holder.typemmeal.setImageResource(R.drawable.chicken); break;
                case "Beef": holder.typemmeal.setImageResource(R.drawable.beef); break;
                case "Egg": holder.typemmeal.setImageResource(R.drawable.egg); break;
                case "Fruit": holder.typemmeal.setImageResource(R.drawable.apple); break;
                case "Vegetable": holder.typemmeal.setImageResource(R.drawable.carrot); break;
                case "Starch": holder.typemmeal.setImageResource(R.drawable.starch); break;
                case "Cereal": holder.typemmeal.setImageResource(R.drawable.cereals); break;
                default: holder.typemmeal.setImageDrawable(null); break;
            }
            // Lists built by Cookie hold only food types containing "Cookies", so each of their
            // rows matches here.
            if (listContact.get(position).foodType.contains("Cookie")){
                Picasso.with(mContext).load(R.drawable.biscuit).into(holder.ingredienttype);
            }
            String cal =listContact.get(position).getCaloriesBudget();
            holder.cal.setText(cal);
        }


        // Listeners are set again on every call because a recycled view may now show a different
        // position. The FoodItem goes into the "recipie" extra, which compiles only if FoodItem is
        // Serializable or Parcelable.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodItem foodItem = listContact.get(position);
                Intent intent = new Intent(mContext, Main2Activity.class);
                intent.putExtra("recipie", foodItem);
                mContext.startActivity(intent);
            }
        });
        // A final copy of the holder, so the listener below can reach this row's icon.
        final ViewHolder holder1=holder;
        // Separator rows have no favourite button
        if (holder.addfav != null) holder.addfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(mContext);
                Log.d("Insert: ", "Inserting ..");

                FoodItem foodItem = listContact.get(position);
                favouriteobject fav = new favouriteobject();
                fav.setRecipeName(foodItem.getRecipename());

                 // "like" means the recipe is not a favourite yet: a row is inserted and the item
                 // becomes "dislike", the same value Cookie gives recipes already stored. A fav
                 // value other than these two changes nothing.
                 if (foodItem.getFav().equals("like")){
                        Picasso.with(mContext).load("file:///android_asset/southeren/"+"dislike"+".png").into(holder1.addfav);
                        db.addFavourite(fav);

                     foodItem.setFav("dislike");
                 }

                else if (foodItem.getFav().equals("dislike")){
                        Picasso.with(mContext).load("file:///android_asset/southeren/"+"like"+".png").into(holder1.addfav);
                     foodItem.setFav("like");
                        ArrayList<favouriteobject> lists = db.getAllFavourite();
                        // Deletes every row whose name equals this recipe ignoring case, so
                        // duplicates from repeated adds go too. The match is exact, as in
                        // Cookie.loadJSONFromAsset.
                        for (int i = 0; i < lists.size(); i++){
                            if(lists.get(i).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(foodItem.getRecipename().toLowerCase(Locale.getDefault()))){
                                db.deleteFavourite(lists.get(i));

                            }
                        }
                    }
                    Log.d("Reading: ", "Reading all contacts..");
            }

        });
        return convertView;
    }


    /**
     * Only notifies the ListView, so callers change the shared list before calling it.
     */
    public void updateList(){
        notifyDataSetChanged();
    }
    private class ViewHolder {

        TextView mealtype,foodtype,ingredient,recipiename,cal;
        ImageView recipeImage,addfav,typemmeal,ingredienttype,foodName;


    }
}
