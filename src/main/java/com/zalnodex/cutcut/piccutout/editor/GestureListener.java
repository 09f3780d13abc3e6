package com.zalnodex.cutcut.piccutout.editor;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A double tap on a text opens TextActivity for it. The touch listener has already brought the
 * tapped text to the front, so it is the last child of the text and sticker layer.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final EditImage activity;

    GestureListener(EditImage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // An empty layer gives getChildAt(-1), which returns null, so nothing opens.
        View view = activity.textStickerLayout.getChildAt(activity.textStickerLayout.getChildCount() - 1);
        if (!(view instanceof TextOverlayView)) {
            return false;
        }
        TextInfo info = ((TextOverlayView) view).getTextInfo();
        Intent i = new Intent(activity, TextActivity.class);
        // Where the text stands now, after any drag.
        i.putExtra("X", (int) view.getX());
        i.putExtra("Y", (int) view.getY());
        // These keys must match the ones the receiving screen reads.
        i.putExtra("wi", info.getWidth());
        i.putExtra("he", info.getHeight());
        i.putExtra("text", info.getText());
        i.putExtra("fontName", info.getFontName());
        i.putExtra("tColor", info.getTextColor());
        i.putExtra("tAlpha", info.getTextAlpha());
        i.putExtra("shadowColor", info.getShadowColor());
        i.putExtra("shadowProg", info.getShadowProg());
        i.putExtra("bgDrawable", info.getBgDrawable());
        i.putExtra("bgColor", info.getBgColor());
        i.putExtra("bgAlpha", info.getBgAlpha());
        i.putExtra("rotation", info.getRotation());
        // Marks that the text screen was opened for an existing text.
        activity.editingText = true;
        activity.startActivityForResult(i, activity.textRequestCode);
        return true;
    }
}
