/*
 * Answer slot that extends AnswerView, shows an answer's text, and switches its background between
 * correct, incorrect, a given resource and a neutral default.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeren.belviza.R;

import views.AnswerView;

public class TextReponseView extends AnswerView {

    public TextView text;
    public TextView start_value;
    public TextView end_value;
    public ImageView start_image;
    public ImageView end_image;

    /**
     * The start and end value and image views are found here but not used again in this class.
     */
    public TextReponseView(Context context, AttributeSet attrs) {
        super(context,attrs);
        View.inflate(getContext(), R.layout.text_reponse_layout, this);
        text = findViewById(R.id.text_reponse);
        start_value = findViewById(R.id.text_valeur_start);
        end_value = findViewById(R.id.text_valeur_end);
        start_image = findViewById(R.id.text_image_start);
        end_image = findViewById(R.id.text_image_end);
    }

    @Override
    public void setAnswerBackGround(boolean estOk) {
        int resBack ;
        if (estOk) {
            resBack = R.drawable.back_question_reponse_ok;
        } else {
            resBack = R.drawable.back_question_reponse_ko;
        }
        setBackgroundResource(resBack);
    }

    @Override
    public void setAnswerBackGround(int resBack){
        setBackgroundResource(resBack);
    }

    @Override
    public final void resetBackground(){
        setBackgroundResource(R.drawable.back_question);
    }

    /**
     * Writes to the inner text view, since this view is a layout and not a TextView.
     */
    public void setText(String prop) {
        text.setText(prop);
    }
}
