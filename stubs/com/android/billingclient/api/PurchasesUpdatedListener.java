// Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here:
// told the outcome of each purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
