package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Connection outcome of the billing client: once connected, the product details and the owned
 * purchases are loaded; a lost connection is started again.
 */
public final class BillingResponder implements BillingClientStateListener {
    public final AppConfig config;

    public BillingResponder(AppConfig config) {
        this.config = config;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Any other response code only skips the product query; the client is not reconnected
        // here, so nothing loads until another setup finishes.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) config.queryProducts();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects with this same listener, so a later successful setup runs queryProducts
        // again.
        config.billingClient.startConnection(this);
    }
}
