/*
 * Carries one favourite between the adapters and DatabaseHandler. Matching uses recipeName alone,
 * ignoring case, and the adapters never set id_fav.
 */
package org.garrorex.apps.meditranianrecipes;

/**
 * A row of the favourite00 table: its id and the stored recipe name.
 */
public class favouriteobject {

    String id_fav;
    String recipeName;

    public String getId_fav() {
        return id_fav;
    }

    public void setId_fav(String id_fav) {
        this.id_fav = id_fav;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }
}
