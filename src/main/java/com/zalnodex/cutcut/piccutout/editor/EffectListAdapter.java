/*
 * Shows an array of drawable resource ids as a RecyclerView list of thumbnails and reports taps on
 * them. Each view holder wires its image view to an EffectClickListener once, when it is created.
 * Binding then loads the drawable for the current position through Glide, so one listener per
 * holder serves every position the holder is later bound to. The item count is the array length.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.EffectViewHolder> {
    public Context context;
    final int[] drawableIds;
    /**
     * Stays null until setOnItemClickListener is called; EffectClickListener reads it on every
     * tap.
     */
    OnItemClickListener listener;

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public EffectViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageView1);
            // The click listener reads the holder's adapter position at tap time, so it stays
            // correct after the holder is rebound to another item.
            imageView.setOnClickListener(new EffectClickListener(this, EffectListAdapter.this));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int drawableId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public EffectListAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder effectViewHolder, int position) {
        // Glide replaces whatever image a recycled holder showed before with the drawable at this
        // position.
        RequestBuilder<Drawable> request = Glide.with(context).load(drawableIds[position]);
        request.sizeMultiplier(0.8f);
        request.into(effectViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_list_item, parent, false));
    }
}
