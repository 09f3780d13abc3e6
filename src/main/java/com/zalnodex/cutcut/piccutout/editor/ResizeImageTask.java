/*
 * Loads the image at EraserActivity's shared imageUri, fits it to the screen width and canvas
 * height, and stores it as the activity's original bitmap. Any failure sets importFailed, the flag
 * EraserDismissListener reads when a dialog closes. The progress dialog is dismissed on every
 * path.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.app.ProgressDialog;
import android.util.Log;

class ResizeImageTask implements Runnable {
    final EraserActivity activity;
    final ProgressDialog progressDialog;

    ResizeImageTask(EraserActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // The load size limit is the larger of the screen width and the canvas height.
            activity.originalBitmap = BitmapUtils.loadBitmap(EraserActivity.imageUri, activity, activity.screenWidth > activity.canvasHeight ? activity.screenWidth : activity.canvasHeight);
            Log.i("texting", activity.originalBitmap.getWidth() + " " + activity.screenWidth + " Resizing Image " + (activity.originalBitmap.getWidth() > activity.screenWidth || activity.originalBitmap.getHeight() > activity.canvasHeight) + " " + activity.originalBitmap.getHeight() + " " + activity.canvasHeight);
            // Resizes when either side is too big or when both sides are smaller. In a 1080x1500
            // area, 1200x900 and 800x600 are resized, while 1080x900 is kept.
            if (activity.originalBitmap.getWidth() > activity.screenWidth || activity.originalBitmap.getHeight() > activity.canvasHeight || (activity.originalBitmap.getWidth() < activity.screenWidth && activity.originalBitmap.getHeight() < activity.canvasHeight)) {
                activity.originalBitmap = BitmapUtils.resizeBitmap(activity.originalBitmap, activity.screenWidth, activity.canvasHeight);
            }
            // A null from loadBitmap already fails at getWidth and lands in a catch, so this check
            // covers a null from resizeBitmap.
            if (activity.originalBitmap == null) {
                activity.importFailed = true;
            }
            // Keeps the task, and so the open dialog, running for one more second before
            // dismissal.
            Thread.sleep(1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.importFailed = true;
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            activity.importFailed = true;
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
    }
}
