/*
 * Forwards a click to the presentation fragment's listener as an edit-user request, so that
 * listener must be set before the click arrives.
 */
package app.qod.ui;

import android.view.View;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;

public final class EditUserClickListener implements View.OnClickListener {
    public final QodPresentationFragment qodHome;

    public EditUserClickListener(QodPresentationFragment qodHome) {
        this.qodHome = qodHome;
    }

    @Override
    public final void onClick(View view) {
        qodHome.listener.onEditUserRequested();
    }
}
