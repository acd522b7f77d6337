/*
 * Question screen showing two texts with an icon between them. newInstance stores the Question in
 * the arguments, and onCreate reads it back as a TextQuestion. onCreateView fills the title,
 * leftText, bottomText and icon, and the getters hand the progress bar, propositions layout and
 * question to QuestionFragment.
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

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.PropositionsLayout;

import quiz.AnswerListener;
import quiz.Question;
import quiz.TextQuestion;

public class QuestionDoubleTextFragment extends QuestionFragment {
    /**
     * Both fields are read from the same "question" argument; the title comes from question and
     * the texts and icon from questionData.
     */
    public TextQuestion question, questionData;
    public AnswerListener answerListener;
    public PropositionsLayout propositions;
    public ProgressBar progressBar;

    /**
     * The argument must be a TextQuestion, because onCreate casts it and any other subtype fails
     * there with ClassCastException.
     */
    public static QuestionDoubleTextFragment newInstance(Question question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);
        QuestionDoubleTextFragment fragment=new QuestionDoubleTextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AnswerListener, or attaching throws.
        if (!(context instanceof AnswerListener)) {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement AnswerListener"));
        }
        answerListener=(AnswerListener) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        question=(TextQuestion) getArguments().getSerializable("question");
        questionData=(TextQuestion) getArguments().getSerializable("question");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.question_double_text_nom, container, false);
        TextView titre=view.findViewById(R.id.qdtn_titre);
        TextView text1=view.findViewById(R.id.qdtn_text_gauche);
        TextView text2=view.findViewById(R.id.qdtn_text_bas);
        ImageView icone=view.findViewById(R.id.qdtn_icone_milieu);
        propositions=view.findViewById(R.id.qdtn_props);
        progressBar=view.findViewById(R.id.qdtn_progress_bar);

        // A null or empty title hides the title view instead of showing blank text.
        if (question.title != null && question.title.length() > 0){
            titre.setText(question.title);
        }
        else {
            titre.setVisibility(View.GONE);
        }
        text1.setText(questionData.leftText);
        text2.setText(questionData.bottomText);
        // The separator icon resource is used as stored, with no fallback.
        icone.setImageResource(questionData.separatorIcon);
        return view;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public final PropositionsLayout getPropositionsLayout() {
        return propositions;
    }

    @Override
    public final Question getQuestion() {
        return question;
    }
}
