/*
 * Robolectric tests for text overlays. The editor's text button starts TextActivity; the test
 * builds that activity from the started intent, drives it, and hands its result back to the editor
 * with receiveResult. A new text appears as a TextOverlayView in textStickerLayout, centred across
 * it. A double tap on it starts the same screen with the current text, and the result changes that
 * same view rather than adding one.
 */
package com.zalnodex.cutcut.piccutout.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    private EditImage editor;

    @Before
    public void open() {
        editor = Walk.openEditor();
    }

    /**
     * Building from the request gives TextActivity the editor's extras, which the edit test relies
     * on for the existing text.
     */
    private TextActivity open(Intent request) {
        return Robolectric.buildActivity(TextActivity.class, request).setup().get();
    }

    private Intent textButton() {
        editor.findViewById(R.id.btn_text).performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * Types the word, presses done, and passes the activity's result intent to the editor. The 100
     * ms idle lets the overlay be laid out before it is measured.
     */
    private void done(TextActivity text, Intent request, String word) {
        text.editText.setText(word);
        text.findViewById(R.id.btn_done).performClick();
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        Walk.idle(100);
    }

    @Test
    public void aNewTextShowsTheWordInItsFontOverItsColourAndBackAddsNothing() {
        Intent request = textButton();
        TextActivity text = open(request);
        assertEquals("", text.editText.getText().toString());
        ListView fonts = (ListView) text.findViewById(R.id.font_list);
        // Picks the font at position 1. The overlay's font name is later compared with this same
        // list item.
        fonts.performItemClick(null, 1, 1);
        text.findViewById(R.id.btn_colour).performClick();
        // The looper runs so the colour list is laid out; without it the holder at position 2
        // could be null.
        Walk.idle(100);
        ((RecyclerView) text.findViewById(R.id.colour_list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Walk.idle(600);
        // After picking a colour and waiting 600 ms, the colour panel is expected to be gone.
        assertEquals(View.GONE, text.panel.getVisibility());
        done(text, request, "Hello");

        TextOverlayView view = (TextOverlayView) editor.textStickerLayout.getChildAt(0);
        assertEquals("Hello", view.getTextInfo().getText());
        assertEquals(fonts.getItemAtPosition(1), view.getTextInfo().getFontName());
        // The overlay's centre should match the layout's horizontal centre within 1 pixel.
        assertEquals(editor.textStickerLayout.getWidth() / 2f, view.getX() + view.getWidth() / 2f, 1);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Pixel (3, 3), near the overlay's corner, should show the colour picked at position 2.
        assertEquals(0xFFF44336, drawn.getPixel(3, 3));

        Intent again = textButton();
        TextActivity cancelled = open(again);
        cancelled.onBackPressed();
        // Back press gives a result code and intent that are fed to the editor unchanged; the
        // child count must stay at 1.
        shadowOf(editor).receiveResult(again, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        assertEquals(1, editor.textStickerLayout.getChildCount());
    }

    @Test
    public void aDoubleTapEditsTheTextInPlace() {
        Intent request = textButton();
        done(open(request), request, "Hello");
        View view = editor.textStickerLayout.getChildAt(0);
        // Runs for t = 100 and t = 250, giving two taps at (20, 20), each 50 ms long and 150 ms
        // apart.
        for (long t = 100; t < 400; t += 150) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals("Hello", edit.getStringExtra("text"));
        done(open(edit), edit, "World");

        assertEquals(1, editor.textStickerLayout.getChildCount());
        // The edit must update the existing view object, not replace it.
        assertSame(view, editor.textStickerLayout.getChildAt(0));
        assertEquals("World", ((TextOverlayView) view).getTextInfo().getText());
    }
}
