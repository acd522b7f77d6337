package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.belviza.fragments.MainMenuFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public DialogClickListener(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                QodHappensFragment qodHappensFragment = (QodHappensFragment) fragment;
                int i2 = QodHappensFragment.defaultIndex;
                qodHappensFragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            default:
                ((MainMenuFragment) fragment).listener.openQuestionOfDay();
                return;
        }
    }
}
