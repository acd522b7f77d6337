/*
 * Click handler that asks the menu fragment's host listener to open the "PAYS" menu, passing the
 * fragment's current countryCode as its argument.
 */
package app.belviza.fragments;

import android.view.View;

public final class CountryFilterClickListener implements View.OnClickListener {

    public final MenuFragment owner;

    public CountryFilterClickListener(MenuFragment menuFragment) {
        owner = menuFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.openMenu("PAYS", owner.countryCode);
    }
}
