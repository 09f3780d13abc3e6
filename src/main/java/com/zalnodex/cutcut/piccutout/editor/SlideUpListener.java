package com.zalnodex.cutcut.piccutout.editor;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets seekbarLayout to GONE only when its animation has ended, so it stays visible while it
 * slides and then takes no space.
 */
class SlideUpListener implements Animation.AnimationListener {
    final EditImage activity;

    SlideUpListener(EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.seekbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
