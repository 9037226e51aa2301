// Stand-in for the billing library's acknowledge listener (not served on the registries this project reaches).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
