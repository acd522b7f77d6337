/*
 * Click listener where `kind` picks the action and the cast applied to `fragment`. Kind 0 closes
 * the happens screen by scheduling a back-stack pop. Any other kind asks the main menu fragment's
 * listener to open the question of the day.
 */
package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.belviza.fragments.MainMenuFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public DialogClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                QodHappensFragment qodHappensFragment = (QodHappensFragment) fragment;
                qodHappensFragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            default:
                ((MainMenuFragment) fragment).listener.openQuestionOfDay();
                return;
        }
    }
}
