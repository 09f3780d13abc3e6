/*
 * On a tap, saves the edited picture and opens sharing only if saveImage returns true.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final EditImage activity;

    SaveClickListener(EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.saveImage()) {
            activity.shareImage();
        }
    }
}
