// Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here:
// told how the connection ended.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
