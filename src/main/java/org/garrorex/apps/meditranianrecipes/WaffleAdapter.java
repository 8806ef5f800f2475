/*
 * Feeds the waffle ListView with recipe cards from a FoodItem list it shares with the caller. For
 * item rows, getView inflates the card layout, caches its child views in a ViewHolder, and binds
 * text, asset images and type icons. It then attaches a row tap that opens Main2Activity with the
 * FoodItem. It also attaches a favourite tap that toggles the recipe between "like" and "dislike"
 * in both the FoodItem and the DatabaseHandler store. Separator positions recorded by
 * addSeparatorItem decide the row type, and updateList redraws after the shared list changes.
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

public class WaffleAdapter extends BaseAdapter {
    /**
     * The caller's list object; each position maps straight to one of its indices.
     */
    private ArrayList<FoodItem> listContact;
    Context mContext;
    private LayoutInflater mInflater;
    /**
     * Integer indices of separator rows, added by addSeparatorItem and read by getItemViewType.
     */
    private TreeSet mSeparatorsSet = new TreeSet();

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * getViewTypeCount returns this value, 2, so a recycled view is handed back only to a row of
     * the same type.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;



    /**
     * Leaves the list, inflater and context null, so rows can only be served by an adapter built
     * with the two-argument constructor.
     */
    public WaffleAdapter(){

    }
    public WaffleAdapter(Context context, ArrayList<FoodItem> results) {
        listContact = results;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }
    public void addItem(final FoodItem item) {
        listContact.add(item);
        notifyDataSetChanged();
    }

    /**
     * Records the appended item's index; for example, a list of size 3 after the add gives
     * separator index 2.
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
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        int type = getItemViewType(position);
        // When there is no view to recycle, an item row gets the card layout and its child views
        // cached. The holder is kept as the view's tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();

            int rowType = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView + " type = " + rowType);
            if(rowType==TYPE_ITEM)
            {
                convertView = mInflater.inflate(R.layout.cardview, null);
                holder.ingredient = (TextView) convertView.findViewById(R.id.ingredientvalue);
                holder.mealtype = (TextView) convertView.findViewById(R.id.mealtypevalue);
                holder.foodtype = (TextView) convertView.findViewById(R.id.foodtypevalue);
                holder.recipeImage = convertView.findViewById(R.id.recipieimage);
                holder.recipiename = convertView.findViewById(R.id.titletext);
                holder.addfav = convertView.findViewById(R.id.add_fav);
                holder.cal = convertView.findViewById(R.id.cal);

                holder.typemmeal = convertView.findViewById(R.id.type_of_meal);
                holder.ingredienttype = convertView.findViewById(R.id.type_of_ing);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        if (type == TYPE_ITEM) {
            // bind recipe data

            holder.ingredient.setText(listContact.get(position).getIngredientType().toString());
            holder.mealtype.setText(listContact.get(position).getMealType().toString());
            holder.foodtype.setText(listContact.get(position).getFoodType().toString());
            holder.recipiename.setText(listContact.get(position).getRecipename().toString());
            // The fav value, "like" or "dislike", picks the icon file, e.g. "dislike" loads
            // dislike.png from the southeren asset folder. The photo uses the recipe name plus
            // ".jpg".
            Picasso.with(mContext).load("file:///android_asset/southeren/" + listContact.get(position).getFav() + ".png").into(holder.addfav);
            holder.recipeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(mContext).load("file:///android_asset/southeren/" + listContact.get(position).getRecipename() + ".jpg").into(holder.recipeImage);
            // An unknown ingredient type clears the icon, so a reused card does not show a stale
            // one. "Fish" and "Seafood" share one drawable.
            switch (listContact.get(position).ingredientType.toString()) {
                case "Fruit":
                    holder.typemmeal.setImageResource(R.drawable.apple);
                    break;
                case "Fish":
                    holder.typemmeal.setImageResource(R.drawable.fish);
                    break;
                case "Vegetable":
                    holder.typemmeal.setImageResource(R.drawable.carrot);
                    break;
                case "Beef":
                    holder.typemmeal.setImageResource(R.drawable.beef);
                    break;
                case "Chicken":
                    holder.typemmeal.setImageResource(R.drawable.chicken);
                    break;
                case "Cereal":
                    holder.typemmeal.setImageResource(R.drawable.cereals);
                    break;
                case "Seafood":
                    holder.typemmeal.setImageResource(R.drawable.fish);
                    break;
                case "Egg":
                    holder.typemmeal.setImageResource(R.drawable.egg);
                    break;
                case "Starch":
                    holder.typemmeal.setImageResource(R.drawable.starch);
                    break;
                default:
                    holder.typemmeal.setImageDrawable(null);
                    break;
            }
            // Sets the badge only for food types containing "Waffle"; other rows keep the image
            // already in the view.
            if(listContact.get(position).foodType.contains("Waffle")){
                holder.ingredienttype.setImageResource(R.drawable.waffle);
            }
            String cal =listContact.get(position).getCaloriesBudget();
            holder.cal.setText(cal);


        }

            // Both listeners are replaced on every bind, so the captured position is the row a
            // reused view currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodItem selectedFood = listContact.get(position);
                    Intent intent = new Intent(mContext, Main2Activity.class);
                    intent.putExtra("recipie", selectedFood);
                    mContext.startActivity(intent);
                }
            });
        holder.addfav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(mContext);
                Log.d("Insert: ", "Inserting ..");

                FoodItem meal = listContact.get(position);
                favouriteobject favouriteobject = new favouriteobject();
                favouriteobject.setRecipeName(meal.getRecipename());
                // "like" makes the recipe a favourite: the name is stored, and both the icon and
                // the value become "dislike". "dislike" reverses this and deletes every stored
                // favourite whose name matches ignoring case under the default locale. Any other
                // value does nothing.
                if (meal.getFav().equals("like")) {
                    Picasso.with(mContext).load("file:///android_asset/southeren/dislike.png").into(holder.addfav);
                    db.addFavourite(favouriteobject);
                    meal.setFav("dislike");
                }else if(meal.getFav().equals("dislike")){
                    Picasso.with(mContext).load("file:///android_asset/southeren/like.png").into(holder.addfav);
                    meal.setFav("like");
                    ArrayList<favouriteobject> favList = db.getAllFavourite();
                    for (int i = 0; i < favList.size(); i++) {
                        if(favList.get(i).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(meal.getRecipename().toLowerCase(Locale.getDefault()))){
                            db.deleteFavourite(favList.get(i));
                        }
                    }
                }
                Log.d("Reading: ", "Reading all contacts..");

            }
        });


        return convertView;
    }

    /**
     * Redraws the rows after the shared list has been changed in place.
     */
    public void updateList(){
        notifyDataSetChanged();
    }


    /**
     * Child views of one card, looked up once at inflation and read on every later bind.
     */
    private class ViewHolder {
        ImageView foodName;
        TextView ingredient;
        ImageView recipeImage;
        TextView mealtype;
        TextView foodtype;
        TextView recipiename;
        ImageView addfav;
        TextView cal;
        ImageView typemmeal;
        ImageView ingredienttype;
    }
}
