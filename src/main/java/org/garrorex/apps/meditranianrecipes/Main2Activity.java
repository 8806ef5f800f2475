/*
 * Fills the detail screen from the FoodItem passed in its Intent and offers two buttons. One
 * writes the ingredient lines into the shopping-list table. The other moves on to
 * ShoppingListActivity and closes this screen. The recipe and prim go along with the main2 flag,
 * so the shopping list can start this screen again on Back.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the recipe given as the "recipie" extra, adds its ingredients to the shopping list and
 * opens the shopping list.
 */
public class Main2Activity extends AppCompatActivity {

    FoodItem fItem;
    /**
     * Handed on to ShoppingListActivity, which gives it back when it starts this screen again.
     */
    String prim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Callers must pass the recipie extra, because every line below reads fItem.
        fItem = (FoodItem) getIntent().getSerializableExtra("recipie");
        // May be null when the caller does not set it; here it is only passed on.
        prim = getIntent().getStringExtra("prim");

        ((TextView) findViewById(R.id.recipe_name)).setText(fItem.getRecipename());
        ((TextView) findViewById(R.id.servings)).setText("Servings: " + fItem.getServings());
        ((TextView) findViewById(R.id.calories)).setText("Calorie budget: " + fItem.getCaloriesBudget());
        ((TextView) findViewById(R.id.ingredients)).setText(fItem.getIngredients());
        ((TextView) findViewById(R.id.method)).setText(fItem.getMethod());
        ((TextView) findViewById(R.id.nutrition)).setText(fItem.getNutriInfo());

        findViewById(R.id.add_to_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShoppingList();
            }
        });
        findViewById(R.id.open_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Main2Activity.this, ShoppingListActivity.class);
                in.putExtra("main2", true);
                in.putExtra("recipie", fItem);
                in.putExtra("prim", prim);
                startActivity(in);
                // ShoppingListActivity starts this screen again on Back.
                finish();
            }
        });
    }

    /**
     * Stores each ingredient with the recipe name as its reference, skipping one already listed.
     */
    void addToShoppingList() {
        DatabaseHandler db = new DatabaseHandler(this);
        // Each entry is one line of the Ingredients text, as split by CategoryFragment.
        for (String ingredient : fItem.getIngredientsArray()) {
            // The lookup is by ingredient text. A line that another recipe already added is
            // skipped and stays under that recipe's name.
            if (db.getRecipeName(ingredient).isEmpty()) {
                ShoppingItem item = new ShoppingItem();
                item.setShoppingItem(ingredient);
                item.setRecipeRefrence(fItem.getRecipename());
                db.addContact(item);
            }
        }
    }
}
