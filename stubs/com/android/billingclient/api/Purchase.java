// Stand-in for the billing library's purchase (not served on the registries this project reaches): sku, token, state and acknowledged flag.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String sku;
    private final String token;
    private final int purchaseState;
    private boolean acknowledged;

    Purchase(String sku, String token, int purchaseState) {
        this.sku = sku;
        this.token = token;
        this.purchaseState = purchaseState;
    }

    /** 1 means purchased. */
    public int getPurchaseState() {
        return purchaseState;
    }

    /** The sku. */
    public String a() {
        return sku;
    }

    /** The purchase token. */
    public String b() {
        return token;
    }

    /** Whether it was acknowledged. */
    public synchronized boolean d() {
        return acknowledged;
    }

    synchronized void acknowledge() {
        acknowledged = true;
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
