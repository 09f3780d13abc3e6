/*
 * Hides the eraser screen's ad container whenever receiving an ad fails.
 */
package com.zalnodex.cutcut.piccutout.editor;

class AdFailedListener extends AdContainerListener {
    AdFailedListener(EraserActivity activity) {
        super(activity);
    }
}
