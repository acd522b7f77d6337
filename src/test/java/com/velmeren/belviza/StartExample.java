package com.velmeren.belviza;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in game server, points the app at it, launches
 * MainActivity from its launcher, waits for the first-launch import and the update check, prints the
 * texts of the screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The overlay goes only once the first-launch import and the update check are done, so
        // what is read next is the main menu.
        AppRun.waitFor(() -> activity.initLayout.getVisibility() != View.VISIBLE, 120);
        System.out.println("---- screen ----\n" + AppRun.texts(activity) + "----------------");
        AppRun.screenshot(activity, "target/start.png");
        System.out.println("screenshot: target/start.png; server requests: " + run.server.requests);
        // The server closes last, because the line above still reads its list of requests.
        run.close();
    }
}
