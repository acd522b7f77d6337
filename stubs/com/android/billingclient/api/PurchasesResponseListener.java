// Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here:
// receives the purchases the user owns.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
