/*
 * Coin shop screen. The two coin packs and the ad-removal entry get prices from AppConfig's sku
 * details when those are loaded, and their clicks are forwarded to the host's
 * MenuSelectedListener. The ad-removal and share entries are hidden once
 * AppConfig.isRemovedAdsPurchased or the "is_shared" pref is set. The fragment registers with
 * CoinStore on resume and removes itself on destroy, and each onCoinsChanged rewrites the intro
 * text with the stored balance.
 */
package app.belviza.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.SkuDetails;
import com.velmeren.belviza.R;
import app.listeners.PurchaseClickListener;
import app.listeners.ToggleClickListener;

import java.util.ArrayList;

import quiz.MenuSelectedListener;
import billing.AppConfig;
import game.pieces.CoinStore;

public class BoutiqueFragment extends Fragment implements CoinStore.CoinListener {
    public static final int DEFAULT_MODE = 0;

    public TextView introText;
    public MenuSelectedListener menuListener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MenuSelectedListener. A failure throws at attach time, before
        // any buy listener reads menuListener.
        if (!(context instanceof MenuSelectedListener)) {
            throw new RuntimeException(com.velmeren.belviza.server.AppUtilityHandler.concatWithContext(context, "must implement OnMenuSelectedListener"));
        }
        menuListener=(MenuSelectedListener) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boutique, container, false);

        introText = view.findViewById(R.id.caisse_intro);
        TextView buy1000Text = view.findViewById(R.id.caisse_1000_pieces);
        TextView buy10000Text=view.findViewById(R.id.caisse_10000_pieces);
        TextView removeAdsText=view.findViewById(R.id.caisse_suppr_pub);
        TextView shareText=view.findViewById(R.id.caisse_share_button);

        boolean isShared=getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("is_shared", false);

        // Without sku details a label keeps its layout text; the price is filled only when details
        // exist, but click listeners are attached either way.
        SkuDetails details = AppConfig.getSkuDetails(AppConfig._Product.BUY_1000);
        if (details!=null) {
            String msg = String.format(getString(R.string.buy_n_coins_for),  1000, details.getPrice());
            buy1000Text.setText(msg);
        }

        details = AppConfig.getSkuDetails(AppConfig._Product.BUY_10000);
        if (details!=null) {
            String msg = String.format(getString(R.string.buy_n_coins_for),  10000, details.getPrice());
            buy10000Text.setText(msg);
        }

        buy1000Text.setOnClickListener(new BuyThousandClickListener(this));
        buy10000Text.setOnClickListener(new BuyTenThousandClickListener(this));

        details = AppConfig.getSkuDetails(AppConfig._Product.REMOVE_INTER_ADS);
        if (details!=null) {
            String msg = String.format(getString(R.string.remove_ads_for), details.getPrice());
            removeAdsText.setText(msg);
        }
        // A purchased ad removal hides the entry and leaves it without a click listener.
        if (AppConfig.isRemovedAdsPurchased)
            removeAdsText.setVisibility(View.GONE);
        else
            removeAdsText.setOnClickListener(new PurchaseClickListener(this, 1));

        if (isShared)
            shareText.setVisibility(View.GONE);
        else {
            shareText.setText(R.string.share_for_10000_coins);
            shareText.setOnClickListener(new ToggleClickListener(this, 1));
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared listener list can be null, hence the guard before removal.
        ArrayList<CoinStore.CoinListener> coinListener = CoinStore.listeners;
        if (coinListener != null)
            coinListener.remove(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The registration is repeated on every resume; CoinStore holds the fragment once.
        CoinStore.addListener(this);
    }

    @Override
    public final void onCoinsChanged() {
        // Reads the balance from storage with getContext, so it expects the fragment to be
        // attached.
        introText.setText(String.format(getString(R.string.you_have_n_coins), CoinStore.loadPieces(getContext())));
    }
}
