package app.qod.ui;

import android.view.View;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;

public final class QodClickListener implements View.OnClickListener {
    public final QodPresentationFragment qodHome;

    public QodClickListener(QodPresentationFragment qodHome) {
        this.qodHome = qodHome;
    }

    @Override
    public final void onClick(View view) {
        qodHome.listener.onEditUserRequested();
    }
}
