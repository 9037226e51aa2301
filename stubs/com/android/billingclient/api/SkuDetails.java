// Stand-in for the billing library's product details (not served on the registries this project reaches): the sku only.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    /** The sku. */
    public String a() {
        return sku;
    }
}
