package com.zalnodex.cutcut.piccutout.editor;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The undo and redo history of the mask view's steps. Each step keeps the picture as it was before
 * it; taking a step back or forth swaps that state with the current one.
 */
public class UndoRedoManager {

    public interface OnUndoRedoListener {
        void onUndoChanged(boolean enabled, int count);

        void onRedoChanged(boolean enabled, int count);
    }

    /**
     * The last element of each list is the next state to restore.
     */
    private final ArrayList<Bitmap> undoStates = new ArrayList<>();
    private final ArrayList<Bitmap> redoStates = new ArrayList<>();
    private OnUndoRedoListener listener;

    void setListener(OnUndoRedoListener listener) {
        this.listener = listener;
    }

    /** A new step; what could be redone is dropped. */
    void addStep(Bitmap before) {
        undoStates.add(before);
        redoStates.clear();
        notifyListener();
    }

    /** The picture as it was before the last step, which stays in the history. */
    Bitmap lastState() {
        return undoStates.isEmpty() ? null : undoStates.get(undoStates.size() - 1);
    }

    /** Gives the state to go back to, or null when there is none, and keeps current for redo. */
    Bitmap undo(Bitmap current) {
        return move(undoStates, redoStates, current);
    }

    /**
     * Mirrors undo: null when nothing can be redone.
     */
    Bitmap redo(Bitmap current) {
        return move(redoStates, undoStates, current);
    }

    /**
     * current goes onto the other list as the state leaves, so undo then redo gives back the same
     * bitmap. With from empty nothing changes and the listener is not called.
     */
    private Bitmap move(ArrayList<Bitmap> from, ArrayList<Bitmap> to, Bitmap current) {
        if (from.isEmpty()) {
            return null;
        }
        to.add(current);
        Bitmap state = from.remove(from.size() - 1);
        notifyListener();
        return state;
    }

    private void notifyListener() {
        if (listener != null) {
            // Both counts go out on every change, so an undo also updates the redo button.
            listener.onUndoChanged(!undoStates.isEmpty(), undoStates.size());
            listener.onRedoChanged(!redoStates.isEmpty(), redoStates.size());
        }
    }
}
