/*
 * Turns a list of FoodItem into two kinds of ListView rows: separators at positions kept in a
 * sorted set, and recipe cards built through a view holder. Each card shows the recipe's text,
 * loads its photo and heart image from the app assets by name, and picks an icon from the
 * ingredient type. A tap on the card opens Main2Activity unless a premium lock applies. A tap on
 * the heart adds the recipe to the favourites table or removes it.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Context;
import android.content.Intent;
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

/**
 * Recipe cards for the NutriBullet list, and through LunchAdapter for the porridge list. Positions
 * registered with addSeparatorItem show list_fruit. The list is kept per instance, as both lists
 * are on screen together.
 */
public class ListViewFoodAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    /**
     * This is the caller's own list, so recipes and separators share one set of positions.
     */
    private ArrayList<FoodItem> listContact;
    /**
     * Separators are marked by position, not by item. The marks stay right only while rows are
     * appended at the end and never removed or reordered.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<>();
    private LayoutInflater mInflater;
    Context mContext;
    /**
     * The NutriBullet fragment, whose billing and dialogs decide premium recipes; null for a list
     * without premium recipes.
     */
    OneFragment fragment;

    public ListViewFoodAdapter() {
    }

    public ListViewFoodAdapter(Context context, ArrayList<FoodItem> results, OneFragment fragment) {
        listContact = results;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.fragment = fragment;
    }

    public void addSeparatorItem(final FoodItem item) {
        listContact.add(item);
        // The new row sits at the last index after the add; a list of two recipes gets its
        // separator at index 2.
        mSeparatorsSet.add(listContact.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView recycle separators and cards apart, so the convertView
        // passed to getView always matches the row's type.
        return 2;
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
        if (getItemViewType(position) == TYPE_SEPARATOR) {
            // A separator holds no data, so a recycled separator view is returned unchanged.
            return convertView != null ? convertView : mInflater.inflate(R.layout.list_fruit, parent, false);
        }
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cardview, parent, false);
            holder = new ViewHolder();
            holder.ingredient = (TextView) convertView.findViewById(R.id.ingredientvalue);
            holder.mealtype = (TextView) convertView.findViewById(R.id.mealtypevalue);
            holder.foodtype = (TextView) convertView.findViewById(R.id.foodtypevalue);
            holder.recipeImage = (ImageView) convertView.findViewById(R.id.recipieimage);
            holder.recipiename = (TextView) convertView.findViewById(R.id.titletext);
            holder.addfav = (ImageView) convertView.findViewById(R.id.add_fav);
            holder.cal = (TextView) convertView.findViewById(R.id.cal);
            holder.typemmeal = (ImageView) convertView.findViewById(R.id.type_of_meal);
            holder.ingredienttype = (ImageView) convertView.findViewById(R.id.type_of_ing);
            convertView.setTag(holder);
        } else {
            // The holder saved at first inflation saves repeating findViewById when the row is
            // recycled.
            holder = (ViewHolder) convertView.getTag();
        }

        final FoodItem item = listContact.get(position);
        holder.ingredient.setText(item.getIngredientType());
        holder.mealtype.setText(item.getMealType());
        holder.foodtype.setText(item.getFoodType());
        holder.recipiename.setText(item.getRecipename());
        holder.cal.setText(item.getCaloriesBudget());
        Picasso.with(mContext).load("file:///android_asset/southeren/" + item.getFav() + ".png").into(holder.addfav);
        holder.recipeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The photo is looked up by the exact recipe name, so renaming a recipe means renaming its
        // .jpg in assets/southeren too.
        Picasso.with(mContext).load("file:///android_asset/southeren/" + item.getRecipename() + ".jpg").into(holder.recipeImage);
        // Any type not listed clears the icon, so a recycled row does not keep the previous
        // recipe's icon.
        switch (item.ingredientType) {
            case "Fruit": holder.typemmeal.setImageResource(R.drawable.apple); break;
            case "Fish": holder.typemmeal.setImageResource(R.drawable.fish); break;
            case "Seafood": holder.typemmeal.setImageResource(R.drawable.fish); break;
            case "Vegetable": holder.typemmeal.setImageResource(R.drawable.carrot); break;
            case "Beef": holder.typemmeal.setImageResource(R.drawable.beef); break;
            case "Chicken": holder.typemmeal.setImageResource(R.drawable.chicken); break;
            case "Cereal": holder.typemmeal.setImageResource(R.drawable.cereals); break;
            case "Egg": holder.typemmeal.setImageResource(R.drawable.egg); break;
            case "Starch": holder.typemmeal.setImageResource(R.drawable.starch); break;
            default: holder.typemmeal.setImageDrawable(null); break;
        }
        // Only two icons: a food type containing "Porridge" gets the cereal icon, and every other
        // one gets the smoothie icon.
        holder.ingredienttype.setImageResource(item.foodType.contains("Porridge") ? R.drawable.cereals : R.drawable.smoothie);

        // A new listener is set on every bind and captures this position's item, so a recycled
        // view never opens the previous recipe.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A premium recipe opens only once the product is bought; until then the fragment
                // offers the rewarded ad or the purchase.
                if (fragment != null && "Yes".equals(item.getPremState())
                        && !fragment.bp.isPurchased(mContext.getString(R.string.product_id))) {
                    // The item is passed along so the fragment can open this same recipe once it
                    // is unlocked, as PremiumTest checks after the ad.
                    fragment.loadAddMethod(item);
                } else {
                    Intent intent = new Intent(mContext, Main2Activity.class);
                    // The whole FoodItem goes as a Serializable extra under the key Main2Activity
                    // reads.
                    intent.putExtra("recipie", item);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.addfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the in-memory fav, which CategoryFragment or an earlier tap
                // has set from the table.
                DatabaseHandler db = new DatabaseHandler(mContext);
                // "like": not a favourite yet, so store it; "dislike": a favourite, so remove it.
                if (item.getFav().equals("like")) {
                    favouriteobject favourite = new favouriteobject();
                    favourite.setRecipeName(item.getRecipename());
                    db.addFavourite(favourite);
                    item.setFav("dislike");
                } else if (item.getFav().equals("dislike")) {
                    item.setFav("like");
                    ArrayList<favouriteobject> favourites = db.getAllFavourite();
                    // Every stored row whose name matches, ignoring case, is deleted, so repeated
                    // adds are all removed.
                    for (int i = 0; i < favourites.size(); i++) {
                        if (favourites.get(i).getRecipeName().toLowerCase(Locale.getDefault()).contentEquals(item.getRecipename().toLowerCase(Locale.getDefault()))) {
                            db.deleteFavourite(favourites.get(i));
                        }
                    }
                }
                // Only this row's heart is redrawn; the rest of the list is not rebuilt.
                Picasso.with(mContext).load("file:///android_asset/southeren/" + item.getFav() + ".png").into(holder.addfav);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView ingredient, mealtype, foodtype, recipiename, cal;
        ImageView recipeImage, addfav, typemmeal, ingredienttype;
    }
}
