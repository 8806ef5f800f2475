/*
 * Carries one shopping-list entry from Main2Activity to the database: an ingredient line and the
 * name of the recipe it came from. Main2Activity leaves _id unset when it creates one.
 */
package org.garrorex.apps.meditranianrecipes;

/**
 * A row of the shopping list (the contacts table): the item and the recipe it is for.
 */
public class ShoppingItem {

    String _id;
    String shoppingItem;
    String recipeRefrence;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getShoppingItem() {
        return shoppingItem;
    }

    public void setShoppingItem(String shoppingItem) {
        this.shoppingItem = shoppingItem;
    }

    public String getRecipeRefrence() {
        return recipeRefrence;
    }

    public void setRecipeRefrence(String recipeRefrence) {
        this.recipeRefrence = recipeRefrence;
    }
}
