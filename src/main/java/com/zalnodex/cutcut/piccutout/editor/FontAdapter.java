/*
 * Shows each font asset path as its file name, drawn in that font in white, and marks one chosen
 * row with an orange background.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The font list: each item is a font's asset path, shown as its name in that font. */
class FontAdapter extends ArrayAdapter<String> {
    /**
     * -1 means no row is marked. setSelectedPosition redraws the list so the mark moves.
     */
    private int selectedPosition = -1;

    FontAdapter(Context context, String[] fontPaths) {
        super(context, android.R.layout.simple_list_item_1, fontPaths);
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        String path = getItem(position);
        // The file name without its folder and extension, e.g. "fonts/Sans.ttf" gives "Sans". A
        // path with no dot makes substring throw.
        view.setText(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
        // The typeface is loaded from the assets again each time a row is bound.
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(position == selectedPosition ? 0xFFFF7043 : Color.TRANSPARENT);
        return view;
    }
}
