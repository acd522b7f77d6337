/*
 * Answer grid for a quiz question, with up to six TextReponseView slots plus joker and skip
 * buttons. setListePropositions fills the slots with Answer objects stored as view tags, indexes
 * them in answerViews and registers this class as their click listener. onClick then submits the
 * tagged Answer through the QuestionFragment set as the listener. The joker's visibility and color
 * follow the hasJoker and jokerEnabled flags through updateJokerState.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;
import com.velmeren.belviza.ui.QuestionFragment;

import androidx.core.content.ContextCompat;

import views.AnswerView;

import java.util.ArrayList;
import java.util.HashMap;

import quiz.Answer;

import app.listeners.HintClickListener;
import app.listeners.JokerClickListener;

public class PropositionsLayout extends RelativeLayout implements View.OnClickListener{

    public boolean hasJoker;
    public boolean jokerEnabled;
    public boolean skipHidden;
    public PropositionsListener listener;
    /**
     * allViews holds the six slots in layout order. shownViews collects the slots that received an
     * answer and is what getListeView returns.
     */
    public ArrayList<AnswerView> allViews;
    public ArrayList<AnswerView> shownViews;
    public Button jokerButton;
    public ImageButton skipButton;
    public View topLayout;
    /**
     * Maps each shown Answer to its slot and is rebuilt on every setListePropositions call.
     */
    public HashMap<Answer, AnswerView> answerViews;
    public View layout2;
    public View layout3;
    public TextView jokerText;

    /**
     * Marker type with no methods. onClick casts the listener to QuestionFragment, so any other
     * implementation fails there with a ClassCastException.
     */
    public interface PropositionsListener {

    }


    public PropositionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(getContext(), R.layout.proposition_layout, this);

        TextReponseView prop_rep1 = findViewById(R.id.prop_rep1);
        TextReponseView prop_rep2 = findViewById(R.id.prop_rep2);
        TextReponseView prop_rep3 = findViewById(R.id.prop_rep3);
        TextReponseView prop_rep4 = findViewById(R.id.prop_rep4);
        TextReponseView prop_rep5 = findViewById(R.id.prop_rep5);
        TextReponseView prop_rep6 = findViewById(R.id.prop_rep6);
        topLayout = findViewById(R.id.props_top_layout);
        jokerButton = findViewById(R.id.props_joker);
        jokerText = findViewById(R.id.props_text_joker);
        skipButton = findViewById(R.id.props_skip);
        ProgressBar progressBar = findViewById(R.id.props_skip_progress);

        layout2 = findViewById(R.id.prop_layout2);
        layout3 = findViewById(R.id.prop_layout3);

        shownViews = new ArrayList<>();
        allViews = new ArrayList<>();
        allViews.add(prop_rep1);
        allViews.add(prop_rep2);
        allViews.add(prop_rep3);
        allViews.add(prop_rep4);
        allViews.add(prop_rep5);
        allViews.add(prop_rep6);

        // Joker and skip clicks go to their own listener objects, not to onClick here.
        jokerButton.setOnClickListener(new JokerClickListener( 1, this));

        if (skipHidden) {
            skipButton.setVisibility(GONE);
        }
        skipButton.setOnClickListener(new HintClickListener(1, this));
        // Both flags are still false at this point, so the joker starts invisible and in the
        // locked text color.
        updateJokerState();
    }

    /**
     * Returns without change when the joker button is null. INVISIBLE instead of GONE keeps the
     * joker's space in the layout.
     */
    public final void updateJokerState(){
        if (jokerButton == null){
            return;
        }
        if (hasJoker) {
            jokerButton.setVisibility(VISIBLE);
        } else {
            jokerButton.setVisibility(INVISIBLE);
        }
        if (jokerEnabled) {
            jokerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        } else {
            jokerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorLock));
        }
    }

    @Override
    public final void onClick(View v) {
        // Views without an Answer tag are ignored, including slots not yet filled by
        // setListePropositions.
        if (!(v.getTag() instanceof Answer)){
            return;
        }
        if (listener != null) {
            Answer prop = (Answer) v.getTag();
            QuestionFragment fragment = (QuestionFragment) listener;
            // only the first click on an answer is submitted
            if (!fragment.answered) {
                fragment.answered = true;
                fragment.submitAnswer(prop);
            }
        }
    }

    /**
     * Each of these setters stores its flag and redraws the joker right away.
     */
    public void setHasJoker(boolean b) {
        this.hasJoker = b;
        updateJokerState();
    }

    public void setJokerEnabled(boolean b) {
        this.jokerEnabled = b;
        updateJokerState();
    }


    /**
     * Slot i gets the i-th answer for the first n slots, and answers beyond the sixth are not
     * shown. With two answers, slot 2 hides layout2, slots 3 and 4 hide layout3, and slot 5 hides
     * only itself.
     */
    public void setListePropositions(ArrayList<Answer> propositions) {
        answerViews = new HashMap<>();


        for (int i = 0; i < allViews.size(); i++) {
            TextReponseView view = (TextReponseView) allViews.get(i);
            view.setOnClickListener(this);
            if (i < propositions.size()) {
                shownViews.add(view);
                view.setVisibility(VISIBLE);
                Answer prop = propositions.get(i);
                view.setTag(prop);

                answerViews.put(prop, view);
                view.setText(prop.text);
            } else {
                // hide lines with no answer
                if (i < 3){
                    layout2.setVisibility(GONE);
                } else if (i < 5){
                    layout3.setVisibility(GONE);
                }
                view.setVisibility(GONE);
            }
        }
        // check for multiple answers
        ArrayList<Integer> ids = new ArrayList<>();
        boolean hasMulti = false;
        for (Answer answer : propositions){
            // Two answers sharing an index, for example indices 0, 1, 1, set hasMulti.
            if (ids.contains(answer.index)){
                hasMulti = true;
            }
            ids.add(answer.index);
        }
        if (hasMulti){
            // Every filled slot then gets the not-ok background. The double bound keeps i within
            // both the answers and the six slots.
            for (int i = 0; i < propositions.size() && i < allViews.size(); i++) {
                TextReponseView view = (TextReponseView) allViews.get(i);
               view.setAnswerBackGround(false);
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<AnswerView> getListeView() {
        return this.shownViews;
    }

    public void setListener(PropositionsListener listener) {
        this.listener = listener;
    }


}
