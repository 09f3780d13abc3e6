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
        // isImporting here means the import failed, so the error toast is shown and the activity
        // closes instead of opening the editor.
        if (activity.isImporting) {
            Toast.makeText(activity, activity.getResources().getString(R.string.import_error), 0).show();
            activity.finish();
            return;
        }
        activity.setupEditor();
    }
}
