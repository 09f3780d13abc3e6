/*
 * Hides the eraser screen's ad container if no ad is received.
 */
package com.zalnodex.cutcut.piccutout.editor;

class AdLoadedListener extends AdContainerListener {
    AdLoadedListener(EraserActivity activity) {
        super(activity);
    }
}
