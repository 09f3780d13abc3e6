/*
 * Redoes the last undone mask step and asks for a redraw through postInvalidate, which any thread
 * may call. It then dismisses the dialog the caller showed.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.app.ProgressDialog;

class RedoTask implements Runnable {
    final EraserActivity activity;
    final ProgressDialog progressDialog;

    RedoTask(EraserActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        activity.maskView.redo();
        activity.maskView.postInvalidate();
        progressDialog.dismiss();
    }
}
