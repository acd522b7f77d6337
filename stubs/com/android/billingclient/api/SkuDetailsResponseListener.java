// Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here:
// receives the product details that were asked for.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
}
