/*
 * Reports a tap on an effect thumbnail to the adapter's listener with a one-based position and the
 * tapped drawable id.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.view.View;

class EffectClickListener implements View.OnClickListener {
    final EffectListAdapter.EffectViewHolder holder;
    final EffectListAdapter adapter;

    EffectClickListener(EffectListAdapter.EffectViewHolder holder, EffectListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The first argument is one-based and the array index is zero-based, so tapping the third
        // item sends 3 and drawableIds[2]. The adapter's listener must be set before any tap.
        adapter.listener.onItemClick(holder.getAdapterPosition() + 1, adapter.drawableIds[holder.getAdapterPosition()]);
    }
}
