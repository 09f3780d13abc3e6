package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A text on the canvas, drawn as its TextInfo says: over its background colour, in its font, colour
 * and alpha, with its shadow, in its box at its place and rotation.
 */
public class TextOverlayView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private TextInfo info;
    private boolean borderVisible;

    public TextOverlayView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * Paints are set only here, so later changes to info show only after calling this again;
     * onDraw needs info set first.
     */
    public void setTextInfo(TextInfo info) {
        this.info = info;
        setLayoutParams(new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getXPos());
        setY(info.getYPos());
        setRotation(info.getRotation());
        textPaint.setTypeface(info.getFontName().isEmpty() ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), info.getFontName()));
        textPaint.setColor(info.getTextColor());
        // After setColor, which would overwrite it: a textAlpha of 40 gives 102.
        textPaint.setAlpha(info.getTextAlpha() * 255 / 100);
        textPaint.setShadowLayer(info.getShadowProg(), 0, 0, info.getShadowColor());
        bgPaint.setColor(info.getBgColor());
        // The two alphas multiply: colour alpha 255 with bgAlpha 128 gives 128, and 128 with 128
        // gives 64.
        bgPaint.setAlpha(Color.alpha(info.getBgColor()) * info.getBgAlpha() / 255);
        invalidate();
    }

    public TextInfo getTextInfo() {
        return info;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        // As large as half the box's height allows, shrunk to fit its width.
        textPaint.setTextSize(getHeight() / 2f);
        float width = textPaint.measureText(info.getText());
        if (width > getWidth() * 0.9f) {
            // Scales by the overflow: a text 300 px wide, with 180 px allowed, is set at 0.6 of
            // its size.
            textPaint.setTextSize(textPaint.getTextSize() * getWidth() * 0.9f / width);
            width = textPaint.measureText(info.getText());
        }
        canvas.drawText(info.getText(), (getWidth() - width) / 2,
                (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
        if (borderVisible) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }
}
