/*
 * Runnable that opens a LevelStartFragment for one level. It puts the level into a Bundle under
 * the key "level", sets that Bundle as the fragment's arguments and asks the host activity to show
 * the fragment in the container view with the tag "level_start".
 */
package app.belviza.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;

import quiz.Level;

public final class LevelStartTask implements Runnable {
    public final BaseQuizActivity host;
    public final Level level;

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("level", level);
        Fragment fragment = new LevelStartFragment();
        fragment.setArguments(bundle);
        host.showFragment(fragment, R.id.container, "level_start", true);
    }

    public LevelStartTask(BaseQuizActivity host, Level level) {
        this.host = host;
        this.level = level;
    }
}
