/*
 * Shows a photo quiz question. The question arrives as a serialized argument, onCreate restores
 * it, and onCreateView inflates the layout, starts the Glide photo load and fills or hides the
 * title. While the photo loads the progress view stays visible. The load listener hides it on
 * success, and on failure also shows the reload button, whose click goes to an
 * ActionClickListener. The host activity must implement AnswerListener, which onAttach enforces.
 * The getters hand the question and the views made in onCreateView to the QuestionFragment base,
 * so they return null until the view exists.
 */
package app.belviza.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.ActionClickListener;
import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.PropositionsLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import quiz.AnswerListener;
import quiz.PhotoQuestion;
import quiz.Question;


public class ImageQuestionFragment extends QuestionFragment {
    // the fragment initialization parameters
    public PhotoQuestion question;
    public PropositionsLayout propositionsLayout;
    public AnswerListener answerListener;
    public ProgressBar progressBar;
    /**
     * Set to the same question in onCreateView when the image load starts; nothing else in this
     * class reads it.
     */
    public PhotoQuestion loadedQuestion;

    public View progressView;
    public ImageButton reloadButton;
    public ImageView photoImage;


    public ImageQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * The question travels in the arguments bundle so it survives the fragment being recreated;
     * onCreate reads it back and casts it to PhotoQuestion, so only pass a PhotoQuestion here.
     */
    public static ImageQuestionFragment newInstance(Question q) {
        ImageQuestionFragment fragment = new ImageQuestionFragment();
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
            // Failing fast on attach means answerListener is non-null for as long as the fragment
            // is attached.
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context,"must implement AnswerListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null if the fragment was built without newInstance, and the cast throws
        // for any question type other than PhotoQuestion.
        question = (PhotoQuestion) getArguments().getSerializable("question");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.question_image_nom,container,false);
        TextView titreTextView= v.findViewById(R.id.qin_titre);
        photoImage= v.findViewById(R.id.qin_image_pays);
        propositionsLayout= v.findViewById(R.id.qin_props);
        progressView= v.findViewById(R.id.qin_progress);
        reloadButton = v.findViewById(R.id.qin_reload_image);
        progressBar =v.findViewById(R.id.qin_progress_bar);

        // Loading an Image
        progressView.setVisibility(View.VISIBLE);
        loadedQuestion=this.question;
        // loadImage needs photoImage and reloadButton, so it must run after the findViewById calls
        // above.
        loadImage(question.imageUrl);

        // The reload button only becomes visible after a failed load; its click goes to an
        // ActionClickListener built with this fragment and code 2.
        reloadButton.setOnClickListener(new ActionClickListener(ImageQuestionFragment.this, 2));
        String titre;
        if((titre=question.title)!=null && titre.length()>0)
            titreTextView.setText(question.title);
        else{
            // Collapse header layout :
            titreTextView.setVisibility(View.GONE);
        }

        return v;
    }



      public final void loadImage(String url){
        // Hiding the button first means every load, including a retry, starts from the same state;
        // onLoadFailed shows the button again if this attempt fails too.
        reloadButton.setVisibility(View.GONE);
        Context context= photoImage.getContext();
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() "
                    + "returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the "
                    + "Fragment is destroyed).");
          }
        // Both callbacks return false, so Glide still runs its own handling and puts the drawable
        // into photoImage on success.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
              @Override
              public final boolean onResourceReady(Drawable result, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                  progressView.setVisibility(View.GONE);
                  return false;
              }

              @Override
              public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                 // On failure the progress view is hidden and the reload button shown, so the
                 // screen never stays on the spinner.
                 reloadButton.setVisibility(View.VISIBLE);
                  progressView.setVisibility(View.GONE);
                  return false;
              }
          }).into(photoImage);
    }

    @Override
    public final Question getQuestion() {
        // Null until onCreate has read the arguments.
        return question;
    }

    @Override
    public final PropositionsLayout getPropositionsLayout() {
        // Null until onCreateView has run, like the progress bar below.
        return propositionsLayout;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return progressBar;
    }


}
