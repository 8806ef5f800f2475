/*
 * Lazily creates one instance for the whole process, holding the recipe lists the screens last
 * loaded and the rewarded-video flag. Only foodItems has a getter here. The lists are stored by
 * reference, so a screen that later changes its list changes what everyone else reads.
 */
package org.garrorex.apps.meditranianrecipes;

import java.util.ArrayList;

/**
 * The one shared holder of the lists the category screens last loaded.
 */
public class SingeltonPattern {

    /**
     * Null until the first getInstance call, after which the same object lives for the rest of the
     * process.
     */
    private static SingeltonPattern instance;

    ArrayList<FoodItem> foodItems;
    ArrayList<FoodItem> lunchItems;
    ArrayList<FoodItem> snackItems;
    ArrayList<FoodItem> appetizeItems;
    ArrayList<FoodItem> waffleItems;
    ArrayList<FoodItem> desrtItems;
    ArrayList<FoodItem> cookieItems;
    /**
     * Only a setter is shown here; the field stays false until it is set.
     */
    boolean rewardedVideo;

    public static SingeltonPattern getInstance() {
        if (instance == null) {
            instance = new SingeltonPattern();
        }
        return instance;
    }

    public ArrayList<FoodItem> getFoodItems() {
        return foodItems;
    }

    public void setFoodItems(ArrayList<FoodItem> foodItems) {
        this.foodItems = foodItems;
    }

    public void setLunchItems(ArrayList<FoodItem> lunchItems) {
        this.lunchItems = lunchItems;
    }

    public void setSnackItems(ArrayList<FoodItem> snackItems) {
        this.snackItems = snackItems;
    }

    public void setAppetizeItems(ArrayList<FoodItem> appetizeItems) {
        this.appetizeItems = appetizeItems;
    }

    public void setWaffleItems(ArrayList<FoodItem> waffleItems) {
        this.waffleItems = waffleItems;
    }

    public void setDesrtItems(ArrayList<FoodItem> desrtItems) {
        this.desrtItems = desrtItems;
    }

    public void setCookieItems(ArrayList<FoodItem> cookieItems) {
        this.cookieItems = cookieItems;
    }

    public void setRewardedVideo(boolean rewardedVideo) {
        this.rewardedVideo = rewardedVideo;
    }
}
