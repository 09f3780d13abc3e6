package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;

/**
 * The background list: the same icon list as EffectListAdapter, but its listener gets the 0-based
 * position.
 */
public class FaceAdapter extends EffectListAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, int imgid);
    }

    public FaceAdapter(Context context, int[] icons, boolean showDefaultFaces) {
        super(context, icons);
    }

    /**
     * This replaces any listener set before, through the parent's setter. Position 1 there arrives
     * here as 0.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // EffectClickListener reports positions from 1.
        setOnItemClickListener((EffectListAdapter.OnItemClickListener) (position, imgid) -> listener.onItemClick(position - 1, imgid));
    }
}
