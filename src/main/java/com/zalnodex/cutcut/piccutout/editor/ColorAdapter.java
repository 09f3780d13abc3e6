/*
 * Makes a 48 dp square plain view for each colour code and paints it with that code's colour. Taps
 * go to the one listener given through setOnColorSelectedListener. The adapter builds its views in
 * code, so it has a single item type.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** The colour list: a swatch for each "#rrggbb" code. */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public interface OnColorSelectedListener {
        void onColorSelected(View view, int position);
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        ColorViewHolder(View view) {
            super(view);
        }
    }

    private final Context context;
    private final String[] colorCodes;
    private OnColorSelectedListener listener;

    ColorAdapter(Context context, String[] colorCodes) {
        this.context = context;
        this.colorCodes = colorCodes;
    }

    void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(context);
        // 48 dp converted with the display density, e.g. 96 px at density 2.
        int size = BitmapUtils.dpToPx(context, 48);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ColorViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException on a code it cannot read, so every
        // entry must be a valid colour string.
        holder.itemView.setBackgroundColor(Color.parseColor(colorCodes[position]));
        // The listener is called without a null check, so it must be set before the first tap. The
        // position is read at tap time, so it is the holder's current adapter position.
        holder.itemView.setOnClickListener(v -> listener.onColorSelected(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return colorCodes.length;
    }
}
