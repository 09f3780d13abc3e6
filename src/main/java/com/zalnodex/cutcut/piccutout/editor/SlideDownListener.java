package com.zalnodex.cutcut.piccutout.editor;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides bottomContainer only when the slide-down has ended, so it stays visible while it slides
 * and then takes no layout space.
 */
class SlideDownListener implements Animation.AnimationListener {
    final EditImage activity;

    SlideDownListener(EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
