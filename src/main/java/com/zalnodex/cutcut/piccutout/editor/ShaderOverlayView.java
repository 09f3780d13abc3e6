package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Laid over the whole editing area: while a finger edits, it rings the spot where the edit lands,
 * which the finger itself hides or the offset moves away from it.
 */
public class ShaderOverlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are in this view's coordinates, and the radius is in screen pixels.
     */
    private float x, y, radius;
    private boolean shown;

    public ShaderOverlayView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFF4081);
    }

    void showCircle(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        shown = true;
        // invalidate, not postInvalidate, so this must be called on the main thread.
        invalidate();
    }

    void hideCircle() {
        shown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while hidden, so the overlay stays clear.
        if (shown) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
