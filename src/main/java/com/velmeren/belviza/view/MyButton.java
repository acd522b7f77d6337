/*
 * Composite button inflated from a layout with a title, secondary text, left and right images and
 * a progress bar, all exposed as fields. setContent fills it, and background calls are redirected
 * to the inner layout. animatePulse and startMarquee add optional effects on top.
 */
package com.velmeren.belviza.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velmeren.belviza.R;

import widgets.ScaleDownInterpolator;
import widgets.ScaleUpInterpolator;

public class MyButton extends RelativeLayout {

    public TextView text;
    public TextView title;
    public ImageView imageLeft;
    public ImageView imageRight;
    public ProgressBar progressBar;
    public RelativeLayout layout;
    /**
     * Set by startMarquee so that the marquee setup runs only once per view.
     */
    public boolean marqueeStarted;

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(getContext(), R.layout.my_button_layout, this);

        layout = findViewById(R.id.my_bouton_layout);
        title = findViewById(R.id.my_bouton_titre);
        text = findViewById(R.id.my_bouton_text);
        imageLeft = findViewById(R.id.my_bouton_image_left);
        imageRight = findViewById(R.id.my_bouton_image_right);
        progressBar = findViewById(R.id.my_bouton_progress_bar);

        // The foreground overlay is hidden at construction, and nothing in this class shows it
        // again.
        findViewById(R.id.my_bouton_foreground).setVisibility(GONE);
    }

    /**
     * A drawId of 0 hides the left image with INVISIBLE, which keeps its space so the title does
     * not shift. The right image is always hidden and the secondary text cleared.
     */
    public final void setContent(int drawId, String description) {
        title.setText(description);
        if (drawId != 0) {
            imageLeft.setVisibility(VISIBLE);
            imageLeft.setImageResource(drawId);
        } else {
            imageLeft.setVisibility(INVISIBLE);
        }
        imageRight.setVisibility(INVISIBLE);
        text.setText("");
    }

    /**
     * Scales the whole button up by 2% and back on both axes in parallel. Each cycle takes 1800 ms
     * and runs 31 times in all (the first plus 30 repeats), about 31 × 1.8 = 55.8 s.
     */
    public final void animatePulse() {

        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.02f, 1.0f);
        scaleXAnimation.setInterpolator(new ScaleUpInterpolator(this));
        scaleXAnimation.setDuration(1800);
        scaleXAnimation.setRepeatCount(30);

        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.02f, 1.0f);
        scaleYAnimation.setInterpolator(new ScaleDownInterpolator(this));
        scaleYAnimation.setDuration(1800);
        scaleYAnimation.setRepeatCount(30);


        AnimatorSet set = new AnimatorSet();
        set.play(scaleXAnimation).with(scaleYAnimation);
        set.start();
    }

    public final void startMarquee(){
        if (marqueeStarted){
            return;
        }
        marqueeStarted = true;

        // Marquee scrolling needs a single-line TextView that holds focus, so focus is requested
        // after the ellipsize mode and single line are set.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setSingleLine();

        title.setFocusableInTouchMode(true);
        title.requestFocus();
    }

    /**
     * The bar becomes visible on the first call and stays visible, since nothing here hides it
     * again.
     */
    public void setProgress(int progress) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }

    /**
     * colorId is a color resource id, not a color value, and 0 falls back to R.color.textColor.
     */
    public void setTextColor(int colorId) {
        if (colorId == 0) {
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        } else {
            title.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
    }

    /**
     * Both background overrides paint the inner layout instead of this view. setBackgroundColor
     * takes a color value and setBackgroundResource a resource id.
     */
    @Override
    public void setBackgroundColor(int id) {
        layout.setBackgroundColor(id);
    }

    @Override
    public void setBackgroundResource(int id) {
        layout.setBackgroundResource(id);
    }

    public void setTitre(String text) {
        title.setText(text);
    }
}
