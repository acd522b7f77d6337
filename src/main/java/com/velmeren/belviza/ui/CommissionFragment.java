/*
 * Shows the suspension screen for the yellow and red card counts kept in an AttemptLimiter, with
 * buttons to pay, watch an ad, share or open the shop. The limiter arrives through database live
 * data observed in onViewCreated, and each update stores it and calls refreshStatus. While the
 * user is blocked, refreshStatus fills the counts, shows the pay and timer controls and posts a
 * UiUpdateTask after 500 ms. Once the limiter is not blocked, the fragment pops itself off the
 * back stack. liftBan clears the limiter, saves it and reopens the level kept in the arguments
 * through the host's menu listener.
 */
package com.velmeren.belviza.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import game.pieces.CoinStore;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.google.android.material.snackbar.Snackbar;

import app.database.dao.DatabaseQueries;

import app.belviza.fragments.CoinSpendClickListener;
import app.belviza.fragments.UiUpdateTask;

import app.listeners.ActionClickListener;
import app.listeners.CloseClickListener;
import app.listeners.MenuClickListener;

import app.model.AttemptLimiter;

import quiz.Level;
import quiz.MenuSelectedListener;

import util.Animations;

public class CommissionFragment extends Fragment implements CoinStore.CoinListener {

    public TextView redCountText;
    public TextView yellowCountText;

    public TextView timerText;
    public TextView timerTitleText;

    public TextView coinsText;
    public TextView titleText;

    public TextView watchAdButton;
    public TextView payButton;
    public AttemptLimiter userState;
    public Level level;
    public boolean paused;

    public QuestionFragment.CoinsListener cashierListener;
    public MenuSelectedListener menuListener;


    /**
     * Passes the level through the arguments bundle so it is restored with the fragment; onCreate
     * reads it back.
     */
    public static CommissionFragment newInstance(Level level) {
        CommissionFragment fragment = new CommissionFragment();
        Bundle args = new Bundle();
        args.putSerializable("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must implement both CoinsListener and MenuSelectedListener, or attaching throws;
     * the first missing one decides the message.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuestionFragment.CoinsListener) {
            this.cashierListener = (QuestionFragment.CoinsListener) context;
            if (context instanceof MenuSelectedListener) {
                this.menuListener = (MenuSelectedListener) context;
                return;
            }
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnMenuSelectedListener"));
        }
        throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnCashierRequest"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        level = (Level) getArguments().getSerializable("level");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.comission_layout, container, false);

        titleText = rootView.findViewById(R.id.comission_titre);
        redCountText = rootView.findViewById(R.id.comission_rouge);
        yellowCountText = rootView.findViewById(R.id.comission_jaune);
        View shareButton = rootView.findViewById(R.id.comission_bouton_share);
        View shopButton = rootView.findViewById(R.id.comission_bouton_shop);
        coinsText = rootView.findViewById(R.id.comission_pieces);
        payButton = rootView.findViewById(R.id.comission_bouton_paie);
        watchAdButton = rootView.findViewById(R.id.comission_bouton_voir_pub);
        timerText = rootView.findViewById(R.id.comission_timer);
        timerTitleText = rootView.findViewById(R.id.comission_timer_titre);

        // Once the app has been shared, the share offer is replaced by the shop button.
        SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("is_shared", false)) {
            shareButton.setVisibility(View.GONE);
            shopButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shopButton.setVisibility(View.GONE);
            ((TextView) shareButton).setText(R.string.share_for_10000_coins);
        }
        shareButton.setOnClickListener(new ActionClickListener(this, 1));
        shopButton.setOnClickListener(new MenuClickListener(this, 1));
        // The price of 50 coins here matches the threshold that refreshStatus uses to colour the
        // pay button.
        payButton.setText(String.format(getString(R.string.pay_n_coins), 50));

        watchAdButton.setBackgroundColor(Color.TRANSPARENT);
        payButton.setBackgroundColor(Color.TRANSPARENT);
        watchAdButton.setOnClickListener(new CloseClickListener(this, 1));

        Animations.pulse(watchAdButton, 1.02f, 1500, 50);

        return rootView;
    }

    /**
     * Resets both counts and the block, then saves before reopening the level; menuListener is set
     * in onAttach, and the level is reopened only when one was passed in.
     */
    public final void liftBan()
    {
        userState.blocked = false;
        userState.blockedUntil = 0;
        userState.failures = 0;
        userState.attempts = 0;
        DatabaseQueries.saveCartons( getContext(), new AttemptLimiter[]{userState});

        if(getView() != null) {
            Snackbar.make(getView(), getString(R.string.your_ban_is_over), Snackbar.LENGTH_LONG).show();
        }
        if(level != null)
            menuListener.openLevel(level, true);
    }

    @Override
    public final void onPause() {
        super.onPause();

        paused = true;
        // Stops coin callbacks while paused; onResume adds the listener again.
        if(CoinStore.listeners != null)
            CoinStore.listeners.remove(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        paused = false;
        scheduleRefresh();
        CoinStore.addListener(this);
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner, so updates are tied to the view; userState is
        // null until the first value arrives.
        DatabaseQueries.getCartonLiveData(getContext()).observe(getViewLifecycleOwner(),
                userState -> {
                    this.userState = userState;
                    refreshStatus();
                });
    }

    public final void scheduleRefresh()
    {
        // No UiUpdateTask is posted before the first limiter arrives or once the limiter is not
        // blocked.
        if(userState != null && userState.blocked) {
            new Handler().postDelayed(new UiUpdateTask(this, 0), 500);
        }
    }

    @Override
    public final void onCoinsChanged() {
        // Skipped when detached, since both getString and loadPieces need a context.
        if (getContext() == null) {
            return;
        }

        coinsText.setText(String.format(getString(R.string.you_have_n_coins), CoinStore.loadPieces(getContext())));
    }

    /**
     * Needs userState set; in this class it is called only from the live data observer, right
     * after the assignment.
     */
    public final void refreshStatus()
    {
        if (getContext() == null) {
            return;
        }

        redCountText.setText( userState.failures + "");
        yellowCountText.setText( userState.attempts + "");

        if(userState.blocked) {

            titleText.setText(getString(R.string.you_are_supended_etc));
            payButton.setVisibility(View.VISIBLE);
            watchAdButton.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.VISIBLE);
            timerTitleText.setVisibility(View.VISIBLE);
            // The pay button looks enabled only with at least 50 coins, e.g. 49 coins shows the
            // lock colour; the click listener is attached whatever the count.
            payButton.setTextColor(CoinStore.pieces >= 50 ? ContextCompat.getColor(getContext(), R.color.textColor) : ContextCompat.getColor(getContext(), R.color.textColorLock));
            payButton.setOnClickListener(new CoinSpendClickListener(this));

            // Each blocked refresh posts another delayed task through scheduleRefresh.
            scheduleRefresh();

        } else {
            // Not blocked means there is nothing to show, so the fragment removes itself from the
            // back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }
}
