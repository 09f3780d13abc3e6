/*
 * Hides the editing screen's ad container when no native ad arrives.
 */
package com.zalnodex.cutcut.piccutout.editor;

class NativeAdListener extends AdContainerListener {
    NativeAdListener(EditImage activity) {
        super(activity);
    }
}
