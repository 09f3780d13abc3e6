package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A sticker on the canvas: follows a drag, scales with a pinch, and tells its Listener when it is
 * touched. Its touches do not go through EditImage as a DragTouchListener.Listener, which would
 * clear the touched view that the alpha bar works on.
 */
public class StickerView extends View implements DragTouchListener.Listener {

    /**
     * What the host hears of a sticker's touches; onTouchDown and onTouchUp always pass the
     * sticker itself, not the view DragTouchListener reported.
     */
    public interface Listener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onStickerAction();

        void onStickerEdit(View view, Uri uri);
    }

    private final Paint borderPaint = new Paint();
    private Drawable drawable;
    private Listener listener;
    private boolean borderVisible;
    private int alphaProg;

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(0xFFFFFFFF);
        // The sticker listens to its own drag listener and passes only touch down and touch up on
        // to its Listener.
        DragTouchListener touchListener = new DragTouchListener();
        touchListener.setCallbackListener(this);
        setOnTouchListener(touchListener);
    }

    public void setComponentInfo(StickerInfo info) {
        // Call this before the sticker is first drawn: onDraw uses drawable without a null check.
        drawable = getContext().getDrawable(info.getResId());
        setLayoutParams(new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getXPos());
        setY(info.getYPos());
        setRotation(info.getRotation());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    /** The sticker's transparency, 0 (opaque) to 255 (invisible). */
    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        invalidate();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // alphaProg counts transparency, so it is turned around: 0 draws at 255, 100 at 155.
        drawable.setAlpha(255 - alphaProg);
        drawable.draw(canvas);
        if (borderVisible) {
            // Inset by 1 so the 2 px stroke, centred on the rectangle's edge, is not cut off at
            // the view's bounds.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }

    @Override
    public void onTouchDown(View view) {
        // Nothing in this class hides the border again on touch up.
        setBorderVisibility(true);
        if (listener != null) {
            listener.onTouchDown(this);
        }
    }

    @Override
    public void onTouchCallback(View view) {
    }

    @Override
    public void onTouchUp(View view) {
        if (listener != null) {
            listener.onTouchUp(this);
        }
    }

    @Override
    public void onTouchUpCallback(View view) {
    }
}
