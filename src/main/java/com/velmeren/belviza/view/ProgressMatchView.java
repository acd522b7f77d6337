/*
 * Match progress bar whose inner layout slides horizontally by a fixed step per progress point,
 * with the step derived from half the view's measured width.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.objects.match.Match;

import app.belviza.fragments.ViewActionTask;

public class ProgressMatchView extends ConstraintLayout {
    public View progressLayout;
    public int halfWidth;
    public int step;

    public ProgressMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(getContext(), R.layout.progress_match_view, this);

        progressLayout = findViewById(R.id.progress_layout);
        // View.post runs the ViewActionTask later on the view's message queue, after this
        // constructor has returned.
        this.post(new ViewActionTask(1, this));
    }

    /**
     * The width is read lazily. Before measurement, halfWidth stays 0 and the call returns without
     * moving, so the next call tries again. With a 600 px width and Match.default_progress_but at
     * 10, the step is 30 and progress 3 moves the layout 90 px right.
     */
    public void setProgress(int progress) {
        if (halfWidth == 0) {
            halfWidth = getMeasuredWidth() / 2;
            step = halfWidth / Match.default_progress_but;
        }

        if (halfWidth == 0){
            return;
        }

        int translation = progress * step;
        progressLayout.animate().translationX(translation);
    }
}
