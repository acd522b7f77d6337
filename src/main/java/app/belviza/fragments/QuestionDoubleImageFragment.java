/*
 * Question screen showing two images with an icon between them. newInstance stores the Question in
 * the arguments, and onCreate reads it back as an ImageQuestion. onCreateView fills the title,
 * images and icon, and the getters hand the progress bar, propositions layout and question to
 * QuestionFragment.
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
import quiz.ImageQuestion;
import quiz.Question;

public class QuestionDoubleImageFragment extends QuestionFragment {
    /**
     * Both fields are read from the same "question" argument; the title comes from question and
     * the images from questionImages.
     */
    public ImageQuestion question, questionImages;
    public AnswerListener answerListener;
    public PropositionsLayout propositions;
    public ProgressBar progressBar;

    /**
     * The argument must be an ImageQuestion, because onCreate casts it and any other subtype fails
     * there with ClassCastException.
     */
    public static QuestionDoubleImageFragment newInstance(Question question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);
        QuestionDoubleImageFragment fragment=new QuestionDoubleImageFragment();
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
        question=(ImageQuestion) getArguments().getSerializable("question");
        questionImages=(ImageQuestion) getArguments().getSerializable("question");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.question_double_image_nom, container, false);
        TextView titre=view.findViewById(R.id.qtn_titre);
        ImageView image1=view.findViewById(R.id.qtn_image_gauche);
        ImageView image2=view.findViewById(R.id.qtn_image_droite);
        ImageView icone=view.findViewById(R.id.qtn_icone_milieu);
        propositions=view.findViewById(R.id.qtn_props);
        progressBar=view.findViewById(R.id.qtn_progress_bar);

        // A null or empty title hides the title view instead of showing blank text.
        if (question.title != null && question.title.length() > 0){
            titre.setText(question.title);
        }
        else {
            titre.setVisibility(View.GONE);
        }
        image1.setImageResource(questionImages.leftImage);
        image2.setImageResource(questionImages.rightImage);
        // A separatorIcon of 0 counts as unset and falls back to ic_add.
        icone.setImageResource(questionImages.separatorIcon!=0?questionImages.separatorIcon:R.drawable.ic_add);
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
