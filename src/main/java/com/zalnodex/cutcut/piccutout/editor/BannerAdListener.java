/*
 * Hides the editing screen's ad container when no banner is received.
 */
package com.zalnodex.cutcut.piccutout.editor;

class BannerAdListener extends AdContainerListener {
    BannerAdListener(EditImage activity) {
        super(activity);
    }
}
