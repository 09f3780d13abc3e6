/*
 * Updates the eraser screen's undo and redo text and icon whenever their state changes. It picks
 * ic_undo or ic_undo_1, and ic_redo or ic_redo_1, by whether the action is enabled.
 */
package com.zalnodex.cutcut.piccutout.editor;

class UndoRedoListener implements UndoRedoManager.OnUndoRedoListener {
    final EraserActivity activity;

    UndoRedoListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUndoChanged(boolean enabled, int count) {
        // Both branches pass the same text view, count, icon view and flag; only the icon resource
        // differs.
        if (enabled) {
            activity.updateViewOnUi(activity.undoText, count, activity.undoIcon, R.drawable.ic_undo, enabled);
            return;
        }
        activity.updateViewOnUi(activity.undoText, count, activity.undoIcon, R.drawable.ic_undo_1, enabled);
    }

    @Override
    public void onRedoChanged(boolean enabled, int count) {
        if (enabled) {
            activity.updateViewOnUi(activity.redoText, count, activity.redoIcon, R.drawable.ic_redo, enabled);
            return;
        }
        activity.updateViewOnUi(activity.redoText, count, activity.redoIcon, R.drawable.ic_redo_1, enabled);
    }
}
