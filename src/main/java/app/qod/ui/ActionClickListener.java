/*
 * One click listener shared by three screens, where `kind` chooses both the action and the cast
 * applied to `fragment`. Kind 0 asks the presentation fragment's listener for stats. Kind 1 opens
 * this app's store details page from the main menu. Any other value asks the settings fragment's
 * listener to delete the account. Callers must pair each kind with the matching fragment type, or
 * the cast in onClick throws ClassCastException.
 */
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

    public ActionClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((QodPresentationFragment) fragment).listener.onStatsRequested();
                return;
            case 1:
                MainMenuFragment menuFragment = (MainMenuFragment) fragment;
                // getContext() is null while the fragment is detached, and then the click does
                // nothing.
                if (menuFragment.getContext() != null) {
                    try {
                        menuFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menuFragment.getContext().getPackageName())));
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(menuFragment.getContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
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
