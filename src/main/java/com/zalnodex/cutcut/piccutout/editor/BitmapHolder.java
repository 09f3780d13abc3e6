package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Hands pictures from one screen to the next: the cut-out EraserActivity makes (bitmap) and the
 * picture EditImage saved (savedBitmap).
 */
public class BitmapHolder {
    /**
     * Static, so a picture set here stays until replaced, even after the screen that set it is
     * gone.
     */
    public static Bitmap bitmap;
    public static Bitmap savedBitmap;
    final Context context;

    public BitmapHolder(Context context) {
        this.context = context;
    }
}
