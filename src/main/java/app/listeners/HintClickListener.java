/*
 * Dispatches a click by kind: 0 opens profile editing through MultiIntroFragment's listener. Any
 * other value treats the target as a PropositionsLayout and submits Answer.NO_ANSWER to the
 * QuestionFragment listening to it. The target is typed Object because one kind holds a fragment
 * and the other a view.
 */
package app.listeners;

import android.view.View;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.PropositionsLayout;

import quiz.Answer;

public final class HintClickListener implements View.OnClickListener {
	public final Object target;
	public final int kind;

	public HintClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				MultiIntroFragment introFragment = (MultiIntroFragment) target;
				introFragment.listener.showEditProfile();
				break;
			case 1:
			default:
				PropositionsLayout layout = (PropositionsLayout) target;
				PropositionsLayout.PropositionsListener listener = layout.listener;

				// A layout with no listener ignores the click. When one is set, it must be a
				// QuestionFragment.
				if (listener != null) {
					QuestionFragment fragment = (QuestionFragment) listener;
					fragment.getQuestion().getClass();
					Answer answer = Answer.NO_ANSWER;

					fragment.submitAnswer(answer);
				}

				break;
		}
	}
}
