/*
 * A list adapter that shows FoodItem records as recipe cards. getView inflates the card layout for
 * a new row, caches its child views in a ViewHolder stored as the view's tag, then binds text, two
 * Picasso images from the app's assets and an ingredient icon. Tapping a card starts Main2Activity
 * with that item. Tapping the heart flips the item's fav value between "like" and "dislike", and
 * adds or deletes the matching favourite through DatabaseHandler. The constructor stores the
 * caller's list itself, so caller and adapter share the same items.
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

public class AppetizerAdapter extends BaseAdapter {
    /**
     * This is the object the caller passed in, so a change made by either side is seen by both.
     */
    private ArrayList<FoodItem> listContact;
    Context mContext;
    private LayoutInflater mInflater;
    /**
     * Leaves the list, inflater and context null; getCount and getView need the two-argument
     * constructor.
     */
    public AppetizerAdapter(){}
    public AppetizerAdapter(Context context, ArrayList<FoodItem> listContacts) {
        listContact =  listContacts;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * notifyDataSetChanged makes the attached ListView redraw with the new row.
     */
    public void addItem(final FoodItem item) {
        listContact.add(item);
        notifyDataSetChanged();
    }
    /**
     * Only triggers a redraw; call it after changing the shared list directly.
     */
    public void updateList(){
        notifyDataSetChanged();
    }

    /**
     * On a list of 3 items, the new item lands at index 3, and 3 is the position recorded.
     */
    public void addSeparatorItem(final FoodItem item) {
        listContact.add(item);
        // save separator position
        mSeparatorsSet.add(listContact.size() - 1);
        notifyDataSetChanged();
    }


    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Two view types, so ListView keeps a separate pool of recycled views for each type.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    /**
     * A raw set of Integer positions; an int position is autoboxed when passed to contains.
     */
    private TreeSet mSeparatorsSet = new TreeSet();


    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }



    @Override
    public int getCount() {
        return listContact.size();
    }

    @Override
    public long getItemId(int i) {
        // The position is also the id, so an item's id changes whenever rows before it are added
        // or removed.
        return i;
    }

    @Override
    public Object getItem(int i) {
        return listContact.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Declared final so the heart listener below updates this row's icon.
        final ViewHolder holder;

        // Only TYPE_ITEM has a layout to inflate.
        if(view== null) {
            holder = new ViewHolder();

           int itemViewType = getItemViewType(position);
            System.out.println("getView " + position + " " + view
                    + " type = " + itemViewType);
            switch (itemViewType){
                case TYPE_ITEM:
                    view = mInflater.inflate(R.layout.cardview,null);
                    holder.ingredient = (TextView) view.findViewById(R.id.ingredientvalue);
                    holder.mealtype=(TextView)view.findViewById(R.id.mealtypevalue);
                    holder.foodtype = (TextView) view.findViewById(R.id.foodtypevalue);
                    holder.recipeImage = (ImageView) view.findViewById(R.id.recipieimage);
                    holder.recipiename = (TextView) view.findViewById(R.id.titletext);
                    holder.addfav = (ImageView) view.findViewById(R.id.add_fav);
                    holder.cal = (TextView) view.findViewById(R.id.cal);
                    holder.typemmeal = (ImageView) view.findViewById(R.id.type_of_meal);
                    holder.ingredienttype = (ImageView) view.findViewById(R.id.type_of_ing);
                    break;

            }
            // Storing the holder on the view lets a recycled view skip the findViewById lookups.
            view.setTag(holder);
        }
        else{
            // A recycled view always has the type of this position, so its tag is a holder built
            // for that layout.
            holder= (ViewHolder) view.getTag();
        }


        if (getItemViewType(position) == TYPE_ITEM) {
            // Each getter must return non-null, because toString is called on the result.
            holder.ingredient.setText(listContact.get(position).getIngredientType().toString());
            holder.mealtype.setText(listContact.get(position).getMealType().toString());
            holder.foodtype.setText(listContact.get(position).getFoodType().toString());
            holder.recipiename.setText(listContact.get(position).getRecipename().toString());
            // The heart image is named after the fav value: "like" loads southeren/like.png.
            Picasso.with(mContext)
                    .load("file:///android_asset/southeren/" +listContact.get(position).getFav()+".png")
                    .into(holder.addfav);
            holder.recipeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The photo is found by recipe name: a recipe named X loads southeren/X.jpg.
            Picasso.with(mContext)
                    .load("file:///android_asset/southeren/"+listContact.get(position).getRecipename()+".jpg")
                    .into(holder.recipeImage);
            // A String switch throws NullPointerException when ingredientType is null. Seafood and
            // Fish share the fish icon, and any other value clears the icon.
            switch(listContact.get(position).ingredientType){
                case "Seafood":
                    holder.typemmeal.setImageResource(R.drawable.fish);
                    break;
                case "Vegetable":
                    holder.typemmeal.setImageResource(R.drawable.carrot);
                    break;
                case "Egg":
                    holder.typemmeal.setImageResource(R.drawable.egg);
                    break;
                case "Fruit":
                    holder.typemmeal.setImageResource(R.drawable.apple);
                    break;
                case "Starch":
                    holder.typemmeal.setImageResource(R.drawable.starch);
                    break;
                case "Cereal":
                    holder.typemmeal.setImageResource(R.drawable.cereals);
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
                default:
                    holder.typemmeal.setImageDrawable(null);
                    break;
            }
            // This icon is set only for food types containing "Pancake"; on other rows the view
            // keeps its current image.
            if(listContact.get(position).foodType.contains("Pancake")){
                holder.ingredienttype.setImageResource(R.drawable.pancake);
            }
            String caloriebudget = listContact.get(position).getCaloriesBudget();
            holder.cal.setText(caloriebudget);
        }
        // Listeners are set again on every bind, so a recycled view acts on its current position,
        // not the one it was first built for.
        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FoodItem foodItem = listContact.get(position);
                Intent intent1 = new Intent(mContext,Main2Activity.class);
                // The whole FoodItem is sent under the key "recipie".
                intent1.putExtra("recipie", foodItem);
                mContext.startActivity(intent1);
            }
        });
        holder.addfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(mContext);
                Log.d("Insert: ", "Inserting ..");
                FoodItem foodItem = listContact.get(position);
                favouriteobject favobj = new favouriteobject();
                favobj.setRecipeName(foodItem.getRecipename());
                // "like" means not yet a favourite, so a click stores it and shows dislike.png.
                // "dislike" means it is stored, so a click shows like.png and removes it. Any
                // other fav value changes nothing.
                if(foodItem.getFav().equals("like")) {
                    Picasso.with(mContext)
                            .load("file:///android_asset/southeren/dislike.png")
                            .into(holder.addfav);
                    // The stored favourite holds only the recipe name taken from the item.
                    db.addFavourite(favobj);
                    foodItem.setFav("dislike");
                }else{
                    if(foodItem.getFav().equals("dislike")) {
                        Picasso.with(mContext)
                                .load("file:///android_asset/southeren/like.png")
                                .into(holder.addfav);
                        foodItem.setFav("like");
                        ArrayList<favouriteobject> favList=  db.getAllFavourite();
                        // Every row whose name matches case-insensitively is deleted, so
                        // duplicates all go. This match is exact, as is the test used when
                        // loading.
                        for(int j=0;j<favList.size();j++){
                            if(favList.get(j).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(foodItem.getRecipename().toLowerCase(Locale.getDefault()))){
                                db.deleteFavourite(favList.get(j));
                            }
                        }

                    }
                }



                // Runs after either branch; the heart image changes before the database write
                // finishes.
                Log.d("Reading: ", "Reading all contacts..");



            }
        });


        return view;

    }

    /**
     * Child views of one card, cached on the card's tag so they are looked up once per inflated
     * view.
     */
    private class ViewHolder{
        TextView ingredient;
        TextView mealtype;
        TextView foodtype;
        TextView recipiename;
        ImageView recipeImage;
        ImageView foodName;
        ImageView addfav;
        ImageView typemmeal;
        ImageView ingredienttype;
        TextView cal;


    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, here 0 and 1.
        return TYPE_MAX_COUNT;
    }

}
