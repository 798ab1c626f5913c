// Stand-in for Google Play Billing (com.android.billingclient.api): it answers unpaid. It connects,
// owns no purchases and knows no products, and a purchase flow never completes (BILLING_UNAVAILABLE).
// Only a test's own call to setPurchasesForTest / setSkuDetailsForTest gives it purchases or products.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();
    private static final List<SkuDetails> testSkuDetails = new ArrayList<>();

    /** For tests only: the purchases the store reports for a type ("inapp" or "subs"). */
    public static void setPurchasesForTest(String skuType, List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.put(skuType, new ArrayList<>(purchases));
        }
    }

    /** For tests only: the products the store knows. */
    public static void setSkuDetailsForTest(List<SkuDetails> details) {
        synchronized (testSkuDetails) {
            testSkuDetails.clear();
            testSkuDetails.addAll(details);
        }
    }

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The stub is ready at once, binds no service and never calls
        // onBillingServiceDisconnected, where Play Billing connects to the Play Store service and
        // can fail or drop.
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /**
     * The stub shows nothing and returns BILLING_UNAVAILABLE, so the stored listener never hears
     * of a purchase, where Play Billing opens the purchase screen and reports through
     * onPurchasesUpdated.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available here");
    }

    private static List<Purchase> purchasesOf(String skuType) {
        synchronized (testPurchases) {
            List<Purchase> list = testPurchases.get(skuType);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchasesOf(skuType));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> list = purchasesOf(skuType);
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (testSkuDetails) {
            for (SkuDetails d : testSkuDetails) {
                if (params.getSkusList().contains(d.getSku()) && params.getSkuType().equals(d.getType())) found.add(d);
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    private static Purchase find(String token) {
        synchronized (testPurchases) {
            for (List<Purchase> list : testPurchases.values()) {
                for (Purchase p : list) if (p.getPurchaseToken().equals(token)) return p;
            }
        }
        return null;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase p = find(params.getPurchaseToken());
        if (p != null) p.acknowledged = true;
        int code = p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        post(() -> responseListener.onAcknowledgePurchaseResponse(result(code, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase p = find(params.getPurchaseToken());
        if (p != null) {
            synchronized (testPurchases) {
                for (List<Purchase> list : testPurchases.values()) list.remove(p);
            }
        }
        int code = p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        post(() -> responseListener.onConsumeResponse(result(code, ""), params.getPurchaseToken()));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The stub builds even with no listener and no enablePendingPurchases call, where Play
         * Billing's build throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
