/*
 * Sets the text activity's background to the tapped solid color and closes the panel.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.graphics.Color;
import android.view.View;

class TextColorListener implements ColorAdapter.OnColorSelectedListener {
    final TextActivity activity;

    TextColorListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(View v, int colorPosition) {
        // Type "0" is set together with the color. The image is cleared so that an earlier bitmap
        // does not cover the background color.
        activity.backgroundType = "0";
        activity.selectedColor = Color.parseColor(activity.colorCodes[colorPosition]);
        activity.backgroundView.setImageBitmap(null);
        activity.backgroundView.setBackgroundColor(activity.selectedColor);
        activity.backgroundView.setVisibility(View.VISIBLE);
        activity.panel.close(500);
    }
}
