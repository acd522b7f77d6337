/*
 * Spends 50 coins from the shared CoinStore balance to lift the suspension shown by the commission
 * fragment. With enough coins it lowers and saves the balance, notifies every registered coin
 * listener and the fragment's cashier listener, logs a spend event and lifts the ban. Otherwise it
 * shows a toast and refreshes the fragment's status.
 */
package app.belviza.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.ui.CommissionFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import game.pieces.CoinStore;

public final class CoinSpendClickListener implements View.OnClickListener {
    public final CommissionFragment fragment;

    public CoinSpendClickListener(CommissionFragment commissionFragment) {
        this.fragment = commissionFragment;
    }

    @Override
    public final void onClick(View view) {
        // The test is inclusive: a balance of exactly 50 passes and drops to 0, while 49 takes the
        // toast branch and nothing is deducted.
        if (CoinStore.pieces >= 50) {

            Context context = fragment.getContext();
            // The balance is lowered before savePieces, so the saved value already excludes the 50
            // and listeners notified below read the new total.
            CoinStore.pieces -= 50;
            CoinStore.savePieces(context);
            // listeners may be null when nothing has registered; the loop is then skipped rather
            // than throwing.
            if (CoinStore.listeners != null) {
                for (CoinStore.CoinListener coinListener : CoinStore.listeners) {
                    coinListener.onCoinsChanged();
                }
            }

            FirebaseAnalytics.getInstance(context).logEvent("spend_virtual_currency", null);
            // The fragment's cashier listener is notified on its own, apart from the CoinStore
            // listener list.
            fragment.cashierListener.onCoinsChanged();
            fragment.liftBan();

        } else {

            Toast.makeText(fragment.getContext(), R.string.you_have_no_coins, Toast.LENGTH_LONG).show();
            // No coins are taken on this path; the fragment only refreshes its status after the
            // toast.
            fragment.refreshStatus();
        }
    }
}
