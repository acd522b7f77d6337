/*
 * Click handler that asks the boutique's host listener to buy the 1,000-coin product, reading
 * menuListener at click time, after onAttach.
 */
package app.belviza.fragments;

import android.view.View;

import billing.AppConfig;

public final class BuyThousandClickListener implements View.OnClickListener {
    public final BoutiqueFragment boutiqueFragment;

    public BuyThousandClickListener(BoutiqueFragment fragment) {
        this.boutiqueFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.boutiqueFragment.menuListener.purchase(AppConfig._Product.BUY_1000);
    }
}
