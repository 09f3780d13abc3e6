package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes a picture from a content or file Uri, subsampled by the largest power of two that
     * keeps its longer side at maxSide or more. Null when the data is no picture.
     */
    public static Bitmap loadBitmap(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(uri, context, options);
        // When the data is no picture, the sizes stay negative, the loop does not run and the
        // second decode gives null.
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // With longer 4000 and maxSide 1000: 4000/2 and 4000/4 pass, 4000/8 = 500 fails, so the
        // sample size is 4 and the longer side is 1000. A maxSide of 0 or less keeps the full
        // size.
        while (maxSide > 0 && longer / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(uri, context, options);
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options options) throws IOException {
        // The stream is opened again for each pass, since the first read uses it up.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Scales, aspect kept, up or down to the largest size that fits maxWidth by maxHeight. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio wins, so both sides fit: 2000x1000 into 1000x1000 gives 0.5 and
        // 1000x500.
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        return scaleBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
        return scaleBitmap(loadBitmap(context, resId), width, height);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Stretched to exactly width by height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int dpToPx(Context context, int dp) {
        // 48 dp at density 2.0 is 96 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
