// Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here:
// told when a purchase was consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
