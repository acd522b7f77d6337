/*
 * Forwards a click to the host's openShop through the MainMenuFragment listener field that
 * onAttach sets.
 */
package app.belviza.fragments;

import android.view.View;

public final class ShopClickListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public ShopClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.openShop();
    }
}
