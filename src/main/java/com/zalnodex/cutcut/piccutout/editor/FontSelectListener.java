/*
 * Applies the font chosen in a list to the text activity's edit box and marks that list row as
 * selected.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.graphics.Typeface;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

class FontSelectListener implements AdapterView.OnItemClickListener {
    final TextActivity activity;

    FontSelectListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The chosen asset path is kept on the activity as well as being used for the typeface
        // below.
        activity.fontPath = activity.fontAdapter.getItem(position);
        Editable editable = activity.editText.getText();
        activity.editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontPath));
        // Setting the same text again after the typeface change makes the edit box lay out its
        // content in the new font.
        activity.editText.setText(editable);
        activity.editText.invalidate();
        activity.fontAdapter.setSelectedPosition(position);
    }
}
