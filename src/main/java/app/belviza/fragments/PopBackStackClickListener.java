/*
 * Handles the share dialog's Later button: it closes the dialog and pops the fragment back stack
 * at once, with no reward paid.
 */
package app.belviza.fragments;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class PopBackStackClickListener implements DialogInterface.OnClickListener {
    public PopBackStackClickListener(ShareForCoinsFragment fragment) {
        this.fragment=fragment;
    }

    public final ShareForCoinsFragment fragment;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(dialog!=null) {
            dialog.dismiss();
        }
        FragmentActivity activity=fragment.getActivity();
        // Skipped when the fragment has been detached while the delayed dialog was up, since there
        // is then no activity to pop.
        if(activity!=null)
            activity.getSupportFragmentManager().popBackStackImmediate();
    }
}
