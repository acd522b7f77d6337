package app.belviza.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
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
import com.google.android.gms.internal.ads.gn0;

import imageengine.ImageLoadException;
import imageloader.ImageLoader;
import imageloader.RequestBuilder;
import imageloader.RequestManager;
import imagerequest.ImageRequestListener;
import imagerequest.RequestOptions;
import imagetarget.BitmapImageTarget;
import imagetarget.DrawableImageTarget;
import imagetarget.ImageTarget;
import imagetransform.CropTransformation;
import imagetransform.FitTransformation;
import imagetransform.InsideTransformation;
import imagetransform.ScaleStrategy;
import imageutil.ImageExecutors;
import quiz.AnswerListener;
import quiz.ImageQuestion;
import quiz.Question;

import java.util.ArrayList;

/**
 * Shows one image-based question; the image is fetched from question.imageUrl and the reload
 * button lets the user retry a failed load.
 */
public class ImageQuestionFragment extends QuestionFragment {
    // the fragment initialization parameters
    public ImageQuestion question;
    public PropositionsLayout propositionsLayout;
    public AnswerListener answerListener;
    public ProgressBar progressBar;
    public ImageQuestion loadedQuestion;

    public View progressView;
    public ImageButton reloadButton;
    public ImageView flagImage;


    public ImageQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * The question travels in the arguments bundle so it survives the fragment being recreated;
     * onCreate reads it back and casts it to ImageQuestion, so only pass an ImageQuestion here.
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
        // Answers are reported through the host activity, so attaching to any other host fails at
        // once rather than later on first use.
        if (context instanceof AnswerListener) {
            answerListener = (AnswerListener) context;
        }else{
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context,"must implement AnswerListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        question = (ImageQuestion) getArguments().getSerializable("question");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.question_image_nom,container,false);
        TextView titreTextView= (TextView) v.findViewById(R.id.qin_titre);
        flagImage= (ImageView) v.findViewById(R.id.qin_image_pays);
        propositionsLayout= (PropositionsLayout) v.findViewById(R.id.qin_props);
        progressView= v.findViewById(R.id.qin_progress);
        reloadButton = (ImageButton) v.findViewById(R.id.qin_reload_image);
        progressBar =(ProgressBar) v.findViewById(R.id.qin_progress_bar);

        // Loading an Image
        progressView.setVisibility(View.VISIBLE);
        // Records which question the loaded image belongs to.
        loadedQuestion=this.question;
        // loadImage needs flagImage and reloadButton, so it must run after the findViewById calls
        // above.
        loadImage(question.imageUrl);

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



      /**
       * Must be called on the main thread once the view is created; it hides the reload button and
       * shows it again only if the load fails.
       */
      public final void loadImage(String url){
        reloadButton.setVisibility(View.GONE);
        Context context= flagImage.getContext();
        // A view with no context cannot start a load, so this fails fast with an explanatory
        // message.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() "
                    + "returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the "
                    + "Fragment is destroyed).");
          }
        RequestManager requestManager=ImageLoader.get(context).requestManagers.get(context);
        RequestBuilder<Drawable> g= new RequestBuilder<>(requestManager.loader, requestManager, Drawable.class, requestManager.context);
        g.model = url;
        g.isModelSet = true;

        ImageRequestListener<Drawable> listener=new ImageRequestListener<Drawable>() {
              @Override
              public final void onResourceReady(Object result) {
                  progressView.setVisibility(View.GONE);
              }

              @Override
              public final void onLoadFailed(ImageLoadException e) {
                 reloadButton.setVisibility(View.VISIBLE);
                  progressView.setVisibility(View.GONE);
              }
          };
        // The listener list is replaced, not appended to, so each call leaves exactly one listener
        // and a retry does not stack callbacks.
        g.requestListeners = null;
        g.requestListeners = new ArrayList<>();
        g.requestListeners.add(listener);

        ImageView view = flagImage;
        // The target is bound to the ImageView, which may only be touched from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        gn0.d(view);
        // Pick a transformation matching the view's scale type
        RequestOptions options;
        // The transformation follows the ImageView's scale type, unless flag 2048 is already set
        // or transformations are disabled on the builder.
        if (!RequestOptions.isSet(g.flags, 2048) && g.transformationAllowed && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    options = g.clone().applyTransform(ScaleStrategy.CROP, new CropTransformation());
                    break;
                case CENTER_INSIDE:
                    options = g.clone().applyTransform(ScaleStrategy.INSIDE, new InsideTransformation());
                    options.scaleOnly = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = g.clone().applyTransform(ScaleStrategy.FIT, new FitTransformation());
                    options.scaleOnly = true;
                    break;
                // FIT_XY reuses the inside strategy; the view itself then stretches the result.
                case FIT_XY:
                    options = g.clone().applyTransform(ScaleStrategy.INSIDE, new InsideTransformation());
                    options.scaleOnly = true;
                    break;
                default:
                    options = g;
                    break;
            }
        } else {
            options = g;
        }
        // The builder was created for Drawable, so the Drawable target is the branch that normally
        // runs; the Bitmap branch and the error cover other transcode classes.
        Class<?> transcodeClass = g.transcodeClass;
        ImageTarget target;
        if (Bitmap.class.equals(transcodeClass)) {
            target = new BitmapImageTarget(view);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new DrawableImageTarget(view);
        }
        g.into(target, null, options, ImageExecutors.CALLBACK);
    }

    @Override
    public final Question getQuestion() {
        return question;
    }

    @Override
    public final PropositionsLayout getPropositionsLayout() {
        return propositionsLayout;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return progressBar;
    }


}
