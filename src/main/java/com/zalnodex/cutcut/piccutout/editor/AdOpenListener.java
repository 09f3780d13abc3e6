/*
 * Opens EditImage once the interstitial closes or is not displayed.
 */
package com.zalnodex.cutcut.piccutout.editor;

class AdOpenListener extends OpenAfterAdListener {
    AdOpenListener(EraserActivity activity) {
        super(activity, EditImage.class);
    }
}
