// Stand-in for the billing library's BillingProcessor: there is no store to reach, so it answers
// unpaid. Nothing is owned, nothing is restored, and a purchase fails as billing unavailable,
// unless a test's own call to setPurchasesComplete lets purchases complete.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    /** The store's code for "billing is unavailable". */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static boolean purchasesComplete;

    private final IBillingHandler handler;
    private final Set<String> owned = new HashSet<>();

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * Context and licenseKey are ignored and initialization is just posted to the main looper. The
     * library instead binds to the Play billing service and reports initialization once connected.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BillingProcessor.this.handler.onBillingInitialized();
            }
        });
    }

    /** For tests only: whether later purchases complete. */
    public static void setPurchasesComplete(boolean complete) {
        purchasesComplete = complete;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        if (!purchasesComplete) {
            handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
            return false;
        }
        owned.add(productId);
        handler.onProductPurchased(productId, new TransactionDetails());
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
