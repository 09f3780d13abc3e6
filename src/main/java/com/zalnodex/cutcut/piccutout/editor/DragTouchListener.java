/*
 * One finger moves the view by the raw screen movement since the previous event. With two fingers,
 * the scale is the scale at the second finger's landing times the ratio of the current finger
 * spacing to the spacing then. lastX and lastY carry the finger position from event to event and
 * are reset on down and when a finger lifts. The first finger down and the last finger up each
 * bring two Listener calls, in a fixed order.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with two, and tells a Listener when a
 * finger goes down and up. Every event also goes to the gesture detector, if one is set.
 */
public class DragTouchListener implements View.OnTouchListener {

    public interface Listener {
        void onTouchDown(View view);

        void onTouchCallback(View view);

        void onTouchUp(View view);

        void onTouchUpCallback(View view);
    }

    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float minScale = 0.5f;
    private GestureDetector gestureDetector;
    private Listener listener;
    private float lastX, lastY;
    private float startSpacing, startScale;

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /**
     * Lower bound applied only to pinch results; the default 0.5 keeps the view at half its scale
     * or more.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setCallbackListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw (screen) positions, so the view's own movement and scale do not feed back.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDown(view);
                    listener.onTouchCallback(view);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The spacing and scale at the moment the second finger lands are the base that
                // every later pinch step is measured from.
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // startSpacing is 0 if the fingers landed on one spot or no second finger was
                    // seen; the check keeps the division off it.
                    if (scaleEnabled && startSpacing > 0) {
                        // Example: scale 1 with spacing growing from 200 to 300 gives 1.5;
                        // shrinking to 80 gives 0.4, which is raised to minScale 0.5.
                        float scale = Math.max(minScale, startScale * spacing(event) / startSpacing);
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (dragEnabled) {
                    // Adds the raw movement since the last event, e.g. rawX going from 100 to 120
                    // moves the view 20 px right.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // Stored in both branches, so the next drag step measures from this event and not
                // from before a pinch.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // One finger stays: the drag goes on from where it is.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX(staying);
                lastY = event.getRawY(staying);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(view);
                    listener.onTouchUpCallback(view);
                }
                break;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true on ACTION_DOWN is what keeps the rest of the gesture coming to this
        // listener.
        return true;
    }

    private static float spacing(MotionEvent event) {
        // The distance in screen pixels between pointers 0 and 1; it needs at least two pointers
        // down.
        return (float) Math.hypot(event.getRawX(0) - event.getRawX(1), event.getRawY(0) - event.getRawY(1));
    }
}
