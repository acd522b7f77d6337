/*
 * Singleton holder of in-app billing state, with static maps from each _Product to its store id
 * and from each id to its loaded details. queryProducts fills skuDetails asynchronously and
 * replays owned purchases through onPurchasesUpdated, which either sets the ad-removal flag or
 * consumes coin packs before granting them. productIds, skuDetails and billingClient must be
 * assigned before queryProducts or onPurchasesUpdated runs, since both read them without null
 * checks. BillingResponder calls queryProducts once the client has connected.
 */
package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In-app billing state: the product ids, their loaded details, the client and the ad-removal flag.
 * A paid coin pack is consumed and then granted through purchaseListener; a paid ad removal sets
 * the flag and the "isRemovedAdsPurchased" preference.
 */
public class AppConfig implements PurchasesUpdatedListener {
    public enum _Product {REMOVE_INTER_ADS, BUY_1000, BUY_10000}

    public interface PurchaseListener {
        void grantCoins(int amount);
    }

    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot create two
     * instances.
     */
    private static AppConfig instance;
    public static boolean isRemovedAdsPurchased;
    /**
     * Static and shared by every caller; it stays null until assigned. getSkuDetails guards
     * against that, but queryProducts and onPurchasesUpdated do not.
     */
    public static HashMap<_Product, String> productIds;
    public static HashMap<String, SkuDetails> skuDetails;
    public PurchaseListener purchaseListener;
    public BillingClient billingClient;

    public static synchronized AppConfig getInstance() {
        if (instance == null) instance = new AppConfig();
        return instance;
    }

    /**
     * Returns null when the maps are unset, when the product has no id, or when its details have
     * not arrived yet; for example, before the details query answers, every product gives null.
     */
    public static SkuDetails getSkuDetails(_Product product) {
        if (productIds == null || skuDetails == null || productIds.get(product) == null) return null;
        return skuDetails.get(productIds.get(product));
    }

    /** Loads the details of every product id, then the purchases already owned. */
    public final void queryProducts() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(productIds.values())).setType(BillingClient.SkuType.INAPP).build();
        // The answer arrives later, on a callback; a failed response or a null list leaves the
        // earlier entries of skuDetails as they were.
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (SkuDetails details : list) skuDetails.put(details.getSku(), details);
            }
        });
        // Owned purchases go through the same handler as new ones, so a coin pack that was paid
        // for but not consumed is consumed and granted on the next query.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, list) -> onPurchasesUpdated(result, list));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Purchases that are pending or in any other state than PURCHASED are skipped here.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // A purchase may carry several ids, and each id is matched on its own against the
            // three product ids.
            for (String sku : purchase.getSkus()) {
                if (sku.equals(productIds.get(_Product.REMOVE_INTER_ADS))) {
                    isRemovedAdsPurchased = true;
                    // The preference is written only when the listener is itself a Context;
                    // otherwise only the in-process static flag is set.
                    if (purchaseListener instanceof Context)
                        ((Context) purchaseListener).getSharedPreferences("prefs", 0).edit().putBoolean("isRemovedAdsPurchased", true).apply();
                } else if (sku.equals(productIds.get(_Product.BUY_1000))) {
                    consumeThenGrant(purchase, 1000);
                } else if (sku.equals(productIds.get(_Product.BUY_10000))) {
                    consumeThenGrant(purchase, 10000);
                }
            }
        }
    }

    // A coin pack is granted once its consumption succeeded, so it can be bought again and is
    // never granted twice.
    private void consumeThenGrant(Purchase purchase, final int coins) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // If consumption fails, no coins are granted and the purchase stays owned, so it shows up
        // again in the next queryPurchasesAsync. Coins are also not granted when purchaseListener
        // is null at the time of the callback.
        billingClient.consumeAsync(params, (ConsumeResponseListener) (result, token) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseListener != null)
                purchaseListener.grantCoins(coins);
        });
    }
}
