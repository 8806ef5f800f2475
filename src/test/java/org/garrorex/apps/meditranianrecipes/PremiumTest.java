/*
 * Checks how the NutriBullet tab locks premium recipes. A free card opens Main2Activity, and a
 * premium card opens a dialog offering an ad or a purchase. A completed purchase rebuilds the list
 * and unlocks the card. Each test starts from a new HomeScreen on tab 0. billingUnpaidAgain resets
 * BillingProcessor's static purchase flag so that one test's purchase cannot leak into the next.
 */
package org.garrorex.apps.meditranianrecipes;

import static org.garrorex.apps.meditranianrecipes.AppScreens.home;
import static org.garrorex.apps.meditranianrecipes.AppScreens.row;
import static org.garrorex.apps.meditranianrecipes.AppScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The NutriBullet list's premium recipes; "Fig and Walnut Shake" is premium, the rest are free. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private static final String PREMIUM = "Fig and Walnut Shake";

    private HomeScreen home;
    private OneFragment nutriBullet;

    @Before
    public void openNutriBullet() {
        home = home();
        nutriBullet = (OneFragment) tab(home, 0);
    }

    @After
    public void billingUnpaidAgain() {
        BillingProcessor.setPurchasesComplete(false);
    }

    private ListView nutriBulletList() {
        return AppScreens.list(nutriBullet.getView());
    }

    /** Taps the card and returns the dialog it opened, if any. */
    private Dialog tapCard(String recipe) {
        Dialog before = ShadowDialog.getLatestDialog();
        row(nutriBulletList(), recipe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Comparing with the dialog from before the tap tells a new dialog from a leftover one, so
        // null means the tap opened none.
        return dialog == before ? null : dialog;
    }

    private String startedRecipe() {
        // Takes the next started activity off the queue, so each start is seen once; null means
        // nothing was started since the last call.
        Intent started = shadowOf(home).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
        return ((FoodItem) started.getSerializableExtra("recipie")).getRecipename();
    }

    @Test
    public void freeCardOpensTheRecipe() {
        assertNull(tapCard("Green Spinach Blast"));
        assertEquals("Green Spinach Blast", startedRecipe());
    }

    @Test
    public void watchingTheAdOpensTheChosenRecipeAndUntilTheNextAdLoadsOnlyBuyingIsOffered() {
        Dialog reward = tapCard(PREMIUM);
        assertTrue(reward.isShowing());
        assertNull(startedRecipe());
        // The notpro button reads "Watch ad" in the reward dialog and "Not now" in the purchase
        // dialog, which is how these tests tell the two apart.
        Button watch = reward.findViewById(R.id.notpro);
        assertEquals("Watch ad", watch.getText().toString());

        watch.performClick();
        assertFalse(reward.isShowing());
        assertEquals(PREMIUM, startedRecipe());

        // Right after the ad, this tap opens the purchase dialog and starts no recipe, because the
        // next ad has not loaded.
        Dialog purchase = tapCard("Orange Carrot Zinger");
        assertEquals("Not now", ((Button) purchase.findViewById(R.id.notpro)).getText().toString());
        assertNull(startedRecipe());
    }

    @Test
    public void buyingWhileBillingIsUnpaidLeavesTheCardLocked() {
        tapCard(PREMIUM).findViewById(R.id.pro).performClick();
        assertNull(startedRecipe());
        assertTrue(tapCard(PREMIUM).isShowing());
        assertNull(startedRecipe());
    }

    @Test
    public void completedPurchaseRebuildsTheListAndUnlocksTheCard() {
        // Set before the tap so the purchase button completes at once.
        BillingProcessor.setPurchasesComplete(true);
        ListAdapter before = nutriBulletList().getAdapter();
        tapCard(PREMIUM).findViewById(R.id.pro).performClick();
        // A different adapter object shows that the list was rebuilt, not just redrawn.
        assertNotSame(before, nutriBulletList().getAdapter());

        assertNull(tapCard(PREMIUM));
        assertEquals(PREMIUM, startedRecipe());
    }
}
