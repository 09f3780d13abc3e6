/*
 * Responds to a dialog button press by doing nothing, whichever button was pressed.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
