package app.qod.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.ui.QodPresentationFragment;

import app.belviza.fragments.MainMenuFragment;
import app.belviza.account.SettingsFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public ActionClickListener(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                ((QodPresentationFragment) fragment).listener.onStatsRequested();
                return;
            case 1:
                MainMenuFragment menuFragment2 = (MainMenuFragment) fragment;
                if (menuFragment2.getContext() != null) {
                    try {
                        menuFragment2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + menuFragment2.getContext().getPackageName())));
                        return;
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(menuFragment2.getContext(), R.string.an_error_occured, 1).show();
                        return;
                    }
                } else {
                    return;
                }
            default:
                ((SettingsFragment) fragment).listener.requestDeleteAccount();
                return;
        }
    }
}
