/*
 * Reloads the question of the day on click by calling loadQod(true) on the presentation fragment
 * it was built with.
 */
package app.qod.ui;

import android.view.View;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;

public final class RefreshClickListener implements View.OnClickListener {
    public final QodPresentationFragment qodHome;

    public RefreshClickListener(QodPresentationFragment qodHome) {
        this.qodHome = qodHome;
    }

    @Override
    public final void onClick(View view) {
        qodHome.loadQod(true);
    }
}
