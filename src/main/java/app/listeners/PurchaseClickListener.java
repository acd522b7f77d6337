/*
 * Dispatches a click by kind: 0 opens settings through MultiIntroFragment's listener, and any
 * other value starts a Play Billing purchase of REMOVE_INTER_ADS from BoutiqueFragment. The
 * purchase starts only once SkuDetails for that product are held in billing.AppConfig; otherwise
 * the click does nothing. The flow is launched on the AppConfig singleton's billingClient, against
 * the fragment's activity.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import app.belviza.fragments.BoutiqueFragment;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;

import billing.AppConfig;

public final class PurchaseClickListener implements View.OnClickListener {
	public final Fragment fragment;
	public final int kind;

	public PurchaseClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				MultiIntroFragment introFragment = (MultiIntroFragment) fragment;
				introFragment.listener.showSettings();
				break;
			case 1:
			default:
				BoutiqueFragment boutiqueFragment = (BoutiqueFragment) fragment;

				int mode = BoutiqueFragment.DEFAULT_MODE;
				boutiqueFragment.getClass();

				AppConfig config = AppConfig.getInstance();
				FragmentActivity activity = boutiqueFragment.getActivity();

				// Null details mean the product info is not available yet, so the click returns
				// without any message.
				if (AppConfig.getSkuDetails(AppConfig._Product.REMOVE_INTER_ADS) != null) {
					BillingFlowParams.Builder params = BillingFlowParams.newBuilder();

					SkuDetails skuDetails = AppConfig.getSkuDetails(AppConfig._Product.REMOVE_INTER_ADS);

					// A one-element list is built and its single element read back, so
					// setSkuDetails receives the same SkuDetails that was looked up.
					ArrayList<SkuDetails> details = new ArrayList<>();
					details.add(skuDetails);

					params.setSkuDetails(details.get(0));

					BillingFlowParams billingParams = params.build();

					config.billingClient.launchBillingFlow(activity, billingParams);
				}

				break;
		}
	}
}
