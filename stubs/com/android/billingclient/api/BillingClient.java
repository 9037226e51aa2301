// Stand-in for the billing library's client (not served on the registries this project reaches): a store that always answers "unpaid", with synchronous callbacks.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final List<Purchase> recordedPurchases = new ArrayList<>();
    private static int nextToken = 1;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: only a test's own call may set it. Records a purchased (state 1),
     * unacknowledged purchase of the sku with a fresh token, and returns it.
     */
    public static synchronized Purchase recordPurchase(String sku) {
        Purchase purchase = new Purchase(sku, "token-" + nextToken++, 1);
        recordedPurchases.add(purchase);
        return purchase;
    }

    /** For tests only: forgets every recorded purchase. */
    public static synchronized void clearPurchases() {
        recordedPurchases.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (this) {
            ready = true;
        }
        stateListener.onBillingSetupFinished(new BillingResult(OK, ""));
    }

    public synchronized boolean isReady() {
        return ready;
    }

    /** Answers with one product per requested sku id. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(OK, ""), details);
    }

    /** Never completes a purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(USER_CANCELED, "Purchases are not available here");
    }

    /** Answers with the purchases a test recorded, none otherwise. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = new ArrayList<>(recordedPurchases);
        }
        return new Purchase.PurchasesResult(new BillingResult(OK, ""), purchases);
    }

    /** Marks the recorded purchase with the token acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        synchronized (BillingClient.class) {
            for (Purchase purchase : recordedPurchases) {
                if (purchase.b().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK, ""));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
