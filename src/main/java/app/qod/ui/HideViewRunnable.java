package app.qod.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velmeren.belviza.qod.ui.QODQuizActivity;
import com.firebase.ui.auth.ui.InvisibleActivityBase;

/**
 * Kind 0 hides the quiz message view, so the target must be a QODQuizActivity. Any other kind
 * passes the target on to InvisibleActivityBase.e0.
 */
public final class HideViewRunnable implements Runnable {
	public final int kind;
	public final AppCompatActivity target;

	public HideViewRunnable(AppCompatActivity target, int kind) {
		this.kind = kind;
		this.target = target;
	}

    @Override
    public final void run() {
		int kind = this.kind;
		AppCompatActivity target = this.target;
		switch (kind) {
			case 0:
				{
					((QODQuizActivity) target).miniMessageView.setVisibility(View.GONE);
				}
				break;
			default:
				{
					InvisibleActivityBase.e0((InvisibleActivityBase) target);
				}
		}
	}
}
