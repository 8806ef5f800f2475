/*
 * A list adapter that draws bread recipes as cards, built the same way as the pancake adapter but
 * marking rows whose food type contains "Bread". getView inflates the card layout for a new view
 * and keeps its children in a ViewHolder tag. It then fills the texts, loads the heart and photo
 * from assets with Picasso, and picks an ingredient icon. A card tap opens Main2Activity with the
 * FoodItem. A heart tap toggles fav between "like" and "dislike", and adds or deletes the matching
 * favourite through DatabaseHandler. The list passed in is shared with the caller, not copied.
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

public class BreadAdapter extends BaseAdapter {
    /**
     * Shared with the caller, so appending through either reference changes what getCount reports.
     */
    private ArrayList<FoodItem> listContact;
    Context mContext;
    private LayoutInflater mInflater;
    /**
     * Sets no fields; the adapter cannot be drawn until built with a context and a list.
     */
    public BreadAdapter(){}
    public BreadAdapter(Context context, ArrayList<FoodItem> listContacts) {
        listContact =  listContacts;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * notifyDataSetChanged lets the ListView pick up the appended row.
     */
    public void addItem(final FoodItem item) {
        listContact.add(item);
        notifyDataSetChanged();
    }
    /**
     * Only triggers a redraw, for changes made directly to the shared list.
     */
    public void updateList(){
        notifyDataSetChanged();
    }

    /**
     * The separator's index is its position after the append, e.g. 5 on a list that held 5.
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
     * Equals 2, the count of distinct values getItemViewType returns.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    /**
     * Holds Integer positions; contains autoboxes the int it is given.
     */
    private TreeSet mSeparatorsSet = new TreeSet();


    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }
    @Override
    public int getViewTypeCount() {
        // ListView needs this count to keep one pool of recycled views per type.
        return TYPE_MAX_COUNT;
    }


    @Override
    public int getCount() {
        return listContact.size();
    }

    @Override
    public Object getItem(int i) {
        return listContact.get(i);
    }


    @Override
    public long getItemId(int i) {
        // The row position is reused as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // final so the heart listener can reach this row's icon.
        final ViewHolder holder;

        if (view== null)
        {
            holder = new ViewHolder();
            final int type = getItemViewType(position);
            System.out.println("getView " + position + " " + view
                    + " type = " + type);

switch (type)
{
// Only TYPE_ITEM has a layout to inflate.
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



            // Tagging the holder saves the lookups when the view is recycled.
            view.setTag(holder);

        }
        else {
            // A recycled view always has this position's type, so the tag is a holder of the
            // matching layout.
            holder =(ViewHolder) view.getTag();
        }
        if (getItemViewType(position) == TYPE_ITEM) {
            // toString is called on each getter result, so none may be null.
            holder.ingredient.setText(listContact.get(position).getIngredientType().toString());
            holder.mealtype.setText(listContact.get(position).getMealType().toString());
            holder.foodtype.setText(listContact.get(position).getFoodType().toString());
            holder.recipiename.setText(listContact.get(position).getRecipename().toString());
            // The heart file name comes from fav: "dislike" loads southeren/dislike.png.
            Picasso.with(mContext)
                    .load("file:///android_asset/southeren/" +listContact.get(position).getFav()+".png")
                    .into(holder.addfav);
            holder.recipeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The photo path uses the recipe name: a recipe named X loads southeren/X.jpg.
            Picasso.with(mContext)
                    .load("file:///android_asset/southeren/"+listContact.get(position).getRecipename()+".jpg")
                    .into(holder.recipeImage);
            // ingredientType must be non-null for this String switch. Unlisted values clear the
            // icon.
            switch(listContact.get(position).ingredientType){
                // Seafood and Fish both show the fish icon.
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
            // The bread icon is set only when the food type contains "Bread"; otherwise the view
            // keeps its current image.
            if(listContact.get(position).foodType.contains("Bread")){
                holder.ingredienttype.setImageResource(R.drawable.bread);
            }
            String caloriebudget = listContact.get(position).getCaloriesBudget();
            holder.cal.setText(caloriebudget);
        }


        // Reattached on every bind, so a recycled card opens the item now at this position.
        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FoodItem foodItem = listContact.get(position);
                Intent intent1 = new Intent(mContext,Main2Activity.class);
                // The FoodItem is sent under the key "recipie".
                intent1.putExtra("recipie", foodItem);
                mContext.startActivity(intent1);
            }
        });
        holder.addfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(mContext);
                Log.d("Insert: ", "Inserting ..");
                final FoodItem foodItem = listContact.get(position);
                favouriteobject favobj = new favouriteobject();
                favobj.setRecipeName(foodItem.getRecipename());
                // "like" means not stored yet: the click shows dislike.png, saves the name and
                // flips to "dislike". "dislike" reverses this. Other values do nothing.
                if(foodItem.getFav().equals("like")) {
                    Picasso.with(mContext)
                            .load("file:///android_asset/southeren/dislike.png")
                            .into(holder.addfav);
                    // Only the recipe name goes into the stored favourite.
                    db.addFavourite(favobj);
                    foodItem.setFav("dislike");
                }else{
                    if(foodItem.getFav().equals("dislike")) {
                        Picasso.with(mContext)
                                .load("file:///android_asset/southeren/like.png")
                                .into(holder.addfav);
                        foodItem.setFav("like");
                        ArrayList<favouriteobject> favList=  db.getAllFavourite();
                        for(int j=0;j<favList.size();j++){
                            // Deletes every stored row with the same name, ignoring case, so
                            // duplicate rows are all removed.
                            if(favList.get(j).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(foodItem.getRecipename().toLowerCase(Locale.getDefault()))){
                                db.deleteFavourite(favList.get(j));
                            }
                        }

                    }
                }



                Log.d("Reading: ", "Reading all contacts..");



            }
        });


        return view;
    }
    /**
     * Cached child views of one card, kept on the card's tag.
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
}
