package app.belviza.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;

// Click handler shared by the menu sound toggle and the confirmation code screen
public final class SoundClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    /**
     * kind 0 expects a MainMenuFragment; any other kind casts to SubmitConfirmationCodeFragment.
     */
    public SoundClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                MainMenuFragment menu = (MainMenuFragment) fragment;
                Context context = menu.getContext();
                // Toggle the sound setting and refresh the button icon
                boolean soundEnabled = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("sound", true);
                menu.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("sound", !soundEnabled).apply();
                // Re-reads the value after apply(); apply updates the in-memory preferences at
                // once, so the icon shows the new state.
                boolean nowEnabled = menu.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("sound", true);
                menu.soundButton.setImageResource(nowEnabled ? R.drawable.ic_volume_up : R.drawable.ic_volume_off);
                break;
            }
        }
    }
}
