/*
 * Supplies a ListView with two kinds of rows from one list of FoodItem objects: recipe cards, and
 * separator rows that each hold a native ad. addSeparatorItem records each separator's index,
 * getItemViewType turns that index set into a row type, and getView inflates, caches and binds the
 * matching layout. Recipe cards load their picture and favourite icon from app assets through
 * Picasso. Tapping a row opens Main2Activity, and the icon toggles the recipe's favourite entry in
 * DatabaseHandler.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

public class SandwichAdapter extends BaseAdapter {

    private ArrayList<FoodItem> listContact;
    /**
     * Holds the list index of each separator row as an Integer. An index is recorded when its item
     * is added, so it stays correct only if no item is later inserted or removed before it.
     */
    private TreeSet mSeparatorsSet = new TreeSet();
    private LayoutInflater mInflater;
    Context mContext;

    TypedArray imgs;





    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Equals 2; getViewTypeCount must be greater than every value getItemViewType returns, so that
     * ListView keeps a separate recycled-view pool for each type.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

        public SandwichAdapter() {

    }

    public SandwichAdapter(Context context, ArrayList<FoodItem> results) {
        listContact = results;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        imgs = mContext.getResources().obtainTypedArray(R.array.lunch_imgs);


    }

    public void addItem(FoodItem item) {
        listContact.add(item);
        notifyDataSetChanged();
    }

    public void addSeparatorItem(FoodItem item) {
        listContact.add(item);
        // The new item is last, so its index is size - 1; for example, adding to a list of 4 items
        // marks index 4.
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
        // ListView recycles views only within the type returned here, so a card's holder is not
        // handed to an ad row.
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();

            System.out.println("getView " + position + " " + convertView + " type = " + type);
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.cardview, null);
                    holder.ingredient = (TextView) convertView.findViewById(R.id.ingredientvalue);
                    holder.mealtype = (TextView) convertView.findViewById(R.id.mealtypevalue);

                    holder.foodtype = (TextView) convertView.findViewById(R.id.foodtypevalue);
                    holder.recipeImage =(ImageView) convertView.findViewById(R.id.recipieimage);
                    holder.recipiename = (TextView) convertView.findViewById(R.id.titletext);
                    holder.addfav = (ImageView) convertView.findViewById(R.id.add_fav);
                    holder.cal = (TextView) convertView.findViewById(R.id.cal);
                    holder.typemmeal =(ImageView) convertView.findViewById(R.id.type_of_meal);
                    holder.ingredienttype =(ImageView) convertView.findViewById(R.id.type_of_ing);




                    break;


                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.list_fruit, null);
                    // The ad is requested only when a separator view is first inflated; a recycled
                    // separator keeps the ad it already loaded.
                    NativeExpressAdView mAdView = (NativeExpressAdView) convertView.findViewById(R.id.adView);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

// Start loading the ad in the background.
                    mAdView.loadAd(adRequest);

                    break;
            }
            // For separator rows the holder is stored with every field null, which is what the
            // addfav null check further down relies on.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only recipe rows are bound.
        if (getItemViewType(position)==TYPE_ITEM) {
            // Each getter used here must return non-null, because toString is called on every one.
            holder.ingredient.setText(listContact.get(position).getIngredientType().toString());
            holder.mealtype.setText(listContact.get(position).getMealType().toString());
            holder.foodtype.setText(listContact.get(position).getFoodType().toString());
            holder.recipiename.setText(listContact.get(position).getRecipename().toString());

            // The favourite value doubles as an asset file name: "like" loads southeren/like.png.
            // The recipe name likewise picks southeren/<name>.jpg.
            Picasso.with(mContext).load("file:///android_asset/southeren/" + listContact.get(position).getFav()+ ".png").into(holder.addfav);
            holder.recipeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(mContext).load("file:///android_asset/southeren/" + listContact.get(position).getRecipename() + ".jpg").into(holder.recipeImage);
            // Switching on a null String throws NullPointerException. Any value not listed clears
            // the icon left on a recycled view.
            switch (listContact.get(position).ingredientType){
                case "Beef":
                    holder.typemmeal.setImageResource(R.drawable.beef);
                    break;
                case "Fish":
                    holder.typemmeal.setImageResource(R.drawable.fish);
                    break;
                case "Chicken":
                    holder.typemmeal.setImageResource(R.drawable.chicken);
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
                case "Seafood":
                    holder.typemmeal.setImageResource(R.drawable.fish);
                    break;
                default:
                    holder.typemmeal.setImageDrawable(null);
                    break;

            }
            if(listContact.get(position).foodType.contains("Sandwich")){
                holder.ingredienttype.setImageResource(R.drawable.sandwich);
            }
            String caloriesBudget=listContact.get(position).getCaloriesBudget();
            holder.cal.setText(caloriesBudget);




        }
        final ViewHolder finalHolder = holder;
        // Listeners are set again on every bind so they capture the current position, not the one
        // the recycled view was first built for. The whole row, ad rows included, opens
        // Main2Activity with its item under the "recipie" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
                                           public void onClick(View v) {
                                               FoodItem fItem = listContact.get(position);
                                               Intent in = new Intent(mContext, Main2Activity.class);
                                               in.putExtra("recipie", fItem);
                                               mContext.startActivity(in);

                                           }
                                       }
        );

        // Ad separator rows have no favourite button
        if (holder.addfav != null) {
holder.addfav.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        DatabaseHandler db = new DatabaseHandler(mContext);
        Log.d("Insert: ", "Inserting ..");
        FoodItem fitem = listContact.get(position);
        favouriteobject f = new favouriteobject();
        f.setRecipeName(fitem.getRecipename());
        // A value of "like" means the recipe is not stored yet: it is added by name and the item
        // switches to "dislike". A value of "dislike" switches back and removes every stored
        // favourite whose name matches ignoring case, so duplicate entries all go. Any other value
        // changes nothing.
        if(fitem.getFav().equals("like")) {
            Picasso.with(mContext).load("file:///android_asset/southeren/" + "dislike" + ".png").into(finalHolder.addfav);
            db.addFavourite(f);
            // Updating the in-memory item keeps the icon right when this row is rebound later,
            // since getView reads getFav.
            fitem.setFav("dislike");
        }else if(fitem.getFav().equals("dislike")) {
            Picasso.with(mContext).load("file:///android_asset/southeren/" + "like" + ".png").into(finalHolder.addfav);
            fitem.setFav("like");
            ArrayList<favouriteobject> favList = db.getAllFavourite();

            for(int i=0;i<favList.size();i++) {
                // Compares lower-cased names in the default locale, so "Tuna Wrap" matches a
                // stored "tuna wrap".
                if (favList.get(i).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(fitem.getRecipename().toLowerCase(Locale.getDefault()))) {
                    db.deleteFavourite(favList.get(i));
                }
            }



        }

        Log.d("Reading: ", "Reading all contacts..");


    }
});
        }
        return convertView;
    }

    public void updateList(){
        notifyDataSetChanged();

    }


    /**
     * Caches the child views of one inflated card so rebinding skips findViewById; only card rows
     * fill it.
     */
    private class ViewHolder {
        TextView ingredient;
        TextView mealtype;

        TextView foodtype;
        ImageView recipeImage;
        TextView recipiename;
        ImageView addfav;
        TextView cal;
        ImageView typemmeal;
        ImageView ingredienttype;

    }



}
