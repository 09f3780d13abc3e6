package com.zalnodex.cutcut.piccutout.editor;

/**
 * An OpenAfterAdListener whose screen to open is ShareActivity.
 */
class ShareAdListener extends OpenAfterAdListener {
    ShareAdListener(EditImage activity) {
        super(activity, ShareActivity.class);
    }
}
