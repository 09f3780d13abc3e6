/*
 * Hides the editing screen's ad container when no fullscreen ad arrives.
 */
package com.zalnodex.cutcut.piccutout.editor;

class FullscreenAdListener extends AdContainerListener {
    FullscreenAdListener(EditImage activity) {
        super(activity);
    }
}
