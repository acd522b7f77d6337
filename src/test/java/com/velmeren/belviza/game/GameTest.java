package com.velmeren.belviza.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.AppRun;
import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.R;
import com.velmeren.belviza.ui.LevelActivity;

import app.belviza.fragments.LevelListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void explore() throws Exception {
        AppRun run = new AppRun();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> main.initLayout.getVisibility() != View.VISIBLE, 120);
        main.findViewById(R.id.menu_play).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.menu_choisir_niveau_monde) != null, 10);
        System.out.println("---- menu ----\n" + AppRun.texts(main));
        main.findViewById(R.id.menu_choisir_niveau_monde).performClick();
        RecyclerView list = waitList(main);
        System.out.println("---- list ----\n" + AppRun.texts(main));
        list.getChildAt(0).performClick();
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("level_start") != null
                || main.getSupportFragmentManager().findFragmentByTag("Carton") != null, 60);
        AppRun.waitFor(() -> true, 1);
        System.out.println("---- start ----\n" + AppRun.texts(main));
        run.close();
    }

    static RecyclerView waitList(MainActivity main) {
        AppRun.waitFor(() -> {
            RecyclerView r = main.findViewById(R.id.liste_niveau_recycler_view);
            return r != null && r.getChildCount() > 0;
        }, 20);
        return main.findViewById(R.id.liste_niveau_recycler_view);
    }
}
