/*
 * Hides the eraser screen's ad container when no ad is received.
 */
package com.zalnodex.cutcut.piccutout.editor;

class AdClosedListener extends AdContainerListener {
    AdClosedListener(EraserActivity activity) {
        super(activity);
    }
}
