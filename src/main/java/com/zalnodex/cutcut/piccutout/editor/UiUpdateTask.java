package com.zalnodex.cutcut.piccutout.editor;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows an undo or redo button's state on the UI thread: its icon, whether it is enabled, and the
 * number of steps beside it.
 */
class UiUpdateTask implements Runnable {
    /**
     * Values are fixed when the task is made, so it shows the state of that moment even if it runs
     * later.
     */
    final EraserActivity activity;
    final ImageView imageView;
    final int imgRes;
    final boolean enabled;
    final TextView textView;
    final int count;

    UiUpdateTask(EraserActivity activity, ImageView imageView, int imgRes, boolean enabled, TextView textView, int count) {
        this.activity = activity;
        this.imageView = imageView;
        this.imgRes = imgRes;
        this.enabled = enabled;
        this.textView = textView;
        this.count = count;
    }

    @Override
    public void run() {
        imageView.setImageResource(imgRes);
        imageView.setEnabled(enabled);
        textView.setText(String.valueOf(count));
    }
}
