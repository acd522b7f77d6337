package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import app.belviza.fragments.BoutiqueFragment;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;

import app.billing.BillingManager;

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
				introFragment.listener.onPurchaseRequested();
				break;
			case 1:
			default:
				BoutiqueFragment boutiqueFragment = (BoutiqueFragment) fragment;

				int mode = BoutiqueFragment.DEFAULT_MODE;
				boutiqueFragment.getClass();

				BillingManager config = BillingManager.getInstance();
				FragmentActivity activity = boutiqueFragment.getActivity();

				if (config.skuDetails != null) {
					n2.d_2.a_2 params = new n2.d_2.a_2();

					SkuDetails skuDetails = config.skuDetails;

					ArrayList<SkuDetails> details = new ArrayList<>();
					details.add(skuDetails);

					params.a = details;

					n2.d_2 billingParams = params.a();

					config.billingClient.i(activity, billingParams);
				}

				break;
		}
	}
}
