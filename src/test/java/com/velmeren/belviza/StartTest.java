package com.velmeren.belviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.database.dao.DatabaseQueries;

/** Explore. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRun run;

    @Before
    public void serve() throws Exception {
        run = new AppRun();
    }

    @After
    public void close() {
        run.close();
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> activity.initLayout.getVisibility() != View.VISIBLE, 120);
        return activity;
    }

    @Test
    public void explore() throws Exception {
        long t = System.currentTimeMillis();
        MainActivity a = launch();
        System.out.println("launch ms " + (System.currentTimeMillis() - t));
        System.out.println(AppRun.texts(a));
        a.findViewById(R.id.menu_play).performClick();
        AppRun.waitFor(() -> true, 1);
        System.out.println("LEVEL MENU\n" + AppRun.texts(a));
        a.findViewById(R.id.menu_choisir_niveau_monde).performClick();
        AppRun.waitFor(() -> true, 1);
        System.out.println("WORLD\n" + AppRun.texts(a));
        a.onBackPressed();
        AppRun.waitFor(() -> true, 1);
        a.findViewById(R.id.menu_choisir_niveautext_coupes).performClick();
        AppRun.waitFor(() -> true, 2);
        System.out.println("PALMARES\n" + AppRun.texts(a));
        a.onBackPressed();
        a.onBackPressed();
        AppRun.waitFor(() -> true, 1);
        a.findViewById(R.id.menu_shop).performClick();
        AppRun.waitFor(() -> true, 1);
        System.out.println("SHOP\n" + AppRun.texts(a));
        a.findViewById(R.id.caisse_1000_pieces).performClick();
        a.findViewById(R.id.caisse_suppr_pub).performClick();
        AppRun.waitFor(() -> true, 1);
        System.out.println("coins " + game.pieces.CoinStore.pieces + " removed " + billing.AppConfig.isRemovedAdsPurchased);
        a.findViewById(R.id.caisse_share_button).performClick();
        AppRun.waitFor(() -> true, 1);
        System.out.println("SHARE\n" + AppRun.texts(a));
        a.findViewById(R.id.share_1).performClick();
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> true, 1);
        System.out.println("coins " + game.pieces.CoinStore.pieces + "\n" + AppRun.texts(a));
        System.out.println("requests " + run.server.requests);
    }
}
