package com.zalnodex.cutcut.piccutout.editor;

import android.app.ProgressDialog;

/**
 * Undoes the mask view's last step, has it redrawn, then closes the progress dialog shown
 * meanwhile.
 */
class UndoTask implements Runnable {
    final EraserActivity activity;
    final ProgressDialog progressDialog;

    UndoTask(EraserActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        activity.maskView.undo();
        activity.maskView.postInvalidate();
        progressDialog.dismiss();
    }
}
