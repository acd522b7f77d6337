/*
 * Question screen for a single-image question: it shows the optional title, the question's image,
 * and the propositions layout and progress bar found in the layout. It exposes these through the
 * QuestionFragment accessors, so the shared timer and answer tasks can reach them. The question is
 * passed through newInstance, which stores it under the "question" argument read back in onCreate.
 */
package app.belviza.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import quiz.AnswerListener;
import quiz.Question;
import quiz.SingleImageQuestion;
import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.PropositionsLayout;

/**
 * A {@link QuestionFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AnswerListener} interface
 * to handle interaction events.
 */
public class QuestionImageFragment extends QuestionFragment {

    public AnswerListener answerListener;
    /**
     * question feeds the title and getQuestion, imageQuestion the image resource; both come from
     * the same argument.
     */
    public SingleImageQuestion question;
    public SingleImageQuestion imageQuestion;
    public PropositionsLayout propositions;

    /**
     * Creates a fragment showing the given question.
     *
     * @return A new instance of fragment QuestionImageFragment.
     */
    public static QuestionImageFragment newInstance(Question question) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        QuestionImageFragment fragment = new QuestionImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AnswerListener) {
            answerListener = (AnswerListener) context;

        } else {
            // A host without AnswerListener fails at attach time instead of on a later answer.
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement AnswerListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields read the same "question" argument, which must be a SingleImageQuestion even though
        // newInstance accepts any Question, or the cast throws.
        this.question = (SingleImageQuestion) this.getArguments().getSerializable("question");
        this.imageQuestion = (SingleImageQuestion) this.getArguments().getSerializable("question");
    }

    /**
     * Null until onCreateView runs; getProgressBar returns whatever was found then.
     */
    public ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.question_image, container, false);
        TextView titleView = view.findViewById(R.id.qi_titre);
        ImageView imageView = view.findViewById(R.id.qi_image);
        this.propositions = view.findViewById(R.id.qi_props);
        this.progressBar = view.findViewById(R.id.qi_progress_bar);

        // A null or empty title hides the title view.
        if ((this.question.title != null) && (this.question.title.length() > 0)) {
            titleView.setText(this.question.title);

        } else {
            titleView.setVisibility(View.GONE);
        }
        // The image comes from the question's resource id, so only drawables bundled in the app
        // can appear.
        imageView.setImageResource(this.imageQuestion.imageResId);
        return view;
    }

    @Override
    public final ProgressBar getProgressBar() {
        // TimerProgressTask sets progress and tint on this bar, so it must run only after the view
        // exists.
        return this.progressBar;
    }

    @Override
    public final PropositionsLayout getPropositionsLayout() {
        // ShowAnswersTask and UiUpdateTask reach the answer views and the joker text through this
        // layout.
        return this.propositions;
    }

    @Override
    public final Question getQuestion() {
        // QuestionTimerTask reads timeLimitMs from this question to scale its progress.
        return this.question;
    }
}
