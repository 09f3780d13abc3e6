package com.zalnodex.cutcut.piccutout.editor;

import android.content.DialogInterface;
import android.widget.Toast;

class EraserDismissListener implements DialogInterface.OnDismissListener {
    final EraserActivity activity;

    EraserDismissListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A failed import shows the error toast and closes the activity instead of opening the
        // editor.
        if (activity.importFailed) {
            Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.setupEditor();
    }
}
