package app.qod.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velmeren.belviza.qod.ui.QODQuizActivity;

/**
 * Kind 0 hides the quiz message view, so the target must be a QODQuizActivity.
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
		switch (kind) {
			case 0:
				{
					((QODQuizActivity) target).miniMessageView.setVisibility(View.GONE);
				}
				break;
		}
	}
}
