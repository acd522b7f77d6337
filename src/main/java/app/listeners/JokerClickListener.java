/*
 * Handles two click kinds: 0 shows the ranking from MultiIntroFragment, and any other value plays
 * the joker on a question. The joker charges the question's jokerCost from the shared CoinStore,
 * saves the balance and notifies every registered coin listener and then the fragment's own. It
 * then turns the joker off and hides half of the shown answers, picking only wrong ones. Finally
 * it shows the cost and posts a UiUpdateTask after 500 ms.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.PropositionsLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.belviza.fragments.UiUpdateTask;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;

import views.AnswerView;

import quiz.Answer;

import game.pieces.CoinStore;

import java.util.ArrayList;
import java.util.Collections;

public final class JokerClickListener implements View.OnClickListener {
	public final Object target;
	public final int kind;

	public JokerClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				MultiIntroFragment introFragment = (MultiIntroFragment) target;
				introFragment.listener.showRanking();
				break;
			case 1:
			default:
				PropositionsLayout layout = (PropositionsLayout) target;
				PropositionsLayout.PropositionsListener listener = layout.listener;

				if (listener != null) {
					QuestionFragment fragment = (QuestionFragment) listener;

					// Without enough coins the click does nothing and shows no message.
					if (CoinStore.pieces >= fragment.getQuestion().jokerCost) {
						Context context = fragment.getContext();
						int cost = fragment.getQuestion().jokerCost;
						// The balance is reduced and saved before any listener is notified, so
						// listeners read the new value.
						CoinStore.pieces -= cost;
						CoinStore.savePieces(context);

						ArrayList<CoinStore.CoinListener> coinListeners = CoinStore.listeners;

						if (coinListeners != null) {
							for (CoinStore.CoinListener coinListener : coinListeners) {
								coinListener.onCoinsChanged();
							}
						}

						FirebaseAnalytics.getInstance(context).logEvent("spend_virtual_currency", null);

						fragment.coinsListener.onCoinsChanged();
						fragment.getPropositionsLayout().setHasJoker(false);

						fragment.getQuestion().getClass();

						ArrayList<AnswerView> answers = fragment.getPropositionsLayout().shownViews;

						int size = answers.size();
						// Integer division rounds down: 4 answers hide 2, and 3 answers hide 1.
						int count = size / 2;

						// Shuffling happens in place on the layout's shownViews, so the wrong
						// answers to hide are picked at random and that list stays reordered.
						Collections.shuffle(answers);

						int index = 0;
						int position = 0;

						// Hide half of the propositions, choosing only wrong answers
						while (index < count) {
							// Only views tagged with a wrong Answer qualify. Clearing the tag
							// leaves the hidden view without an Answer. Example: for shuffled
							// [wrong, correct, wrong, wrong] the count is 2, so positions 0 and 2
							// are hidden and the loop ends.
							if (answers.get(position).getTag() instanceof Answer && !((Answer) answers.get(position).getTag()).correct) {
								answers.get(position).setVisibility(View.INVISIBLE);
								answers.get(position).setTag(null);

								index += 1;
							}

							position += 1;
						}

						PropositionsLayout propositions = fragment.getPropositionsLayout();
						// Concatenating with an empty string turns the int cost into its decimal
						// text, for example 20 becomes "20".
						String costText = "" + fragment.getQuestion().jokerCost;
						propositions.jokerText.setVisibility(View.VISIBLE);
						propositions.jokerText.setText(costText);
						new Handler().postDelayed(new UiUpdateTask(fragment, 1), 500);
					}
				}
		}
	}
}
