/*
 * Shows a text quiz question. newInstance stores the question in the arguments, onCreate casts it
 * back to ChoiceQuestion, and onCreateView fills in the name, an optional image and an optional
 * title. The host must implement AnswerListener, or onAttach throws. The getters expose the
 * question, the propositions layout and the progress bar to the QuestionFragment base; the views
 * are null until onCreateView has run.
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
import quiz.ChoiceQuestion;
import quiz.Question;

public class NameQuestionFragment extends QuestionFragment  {

    // the fragment initialization parameters
    public ChoiceQuestion question;
    public PropositionsLayout propositionsLayout;
    public AnswerListener answerListener;
    public ProgressBar progressBar;


    public NameQuestionFragment() {
        // Required empty public constructor
    }

    public static NameQuestionFragment newInstance(Question q) {
        NameQuestionFragment fragment = new NameQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("question", q);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AnswerListener) {
            answerListener = (AnswerListener) context;
        }else{
            // Throwing here guarantees answerListener is set whenever the fragment is attached.
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context,"must implement AnswerListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if newInstance was given any question type other than ChoiceQuestion.
        question = (ChoiceQuestion) getArguments().getSerializable("question");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.question_nom_nom,container,false);
        TextView nomTextView=  v.findViewById(R.id.qnn_nom);
        TextView titreTextView=  v.findViewById(R.id.qnn_titre);
        ImageView imageView=  v.findViewById(R.id.qnn_nom_image);
        propositionsLayout=   v.findViewById(R.id.qnn_props);
        progressBar=   v.findViewById(R.id.qnn_progress_bar);

        nomTextView.setText(question.name);
        // A resource id of 0 is never a valid Android resource, so it marks a question without an
        // image, and the view is then removed from the layout.
        if(question.imageResId != 0) {
            // Loading an Image
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(question.imageResId);
        }else {
            imageView.setVisibility(View.GONE);
        }

        String titre;
        // Null and empty titles both hide the title view.
        if((titre=question.title)!=null && titre.length()>0)
            titreTextView.setText(question.title);
        else{
            // Collapse header layout :
            titreTextView.setVisibility(View.GONE);
        }
        return v;
    }




    @Override
    public final Question getQuestion() {
        return question;
    }

    @Override
    public final PropositionsLayout getPropositionsLayout() {
        // Null until onCreateView has run.
        return propositionsLayout;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return progressBar;
    }

}
