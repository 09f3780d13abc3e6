package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.view.View;

/** A clear layer over the canvas, above the texts and stickers. */
public class OverlayView extends View {
    /**
     * No drawing of its own; it is a plain View.
     */
    public OverlayView(Context context) {
        super(context);
    }
}
