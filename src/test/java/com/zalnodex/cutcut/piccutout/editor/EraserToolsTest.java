/*
 * Robolectric tests that import the 300 by 200 stripe picture into the eraser screen, pick a tool
 * by clicking its view, and drive it with touch strokes from Walk. Each test then reads the mask
 * view's drawable back as a bitmap and checks which pixels are fully transparent. The @Before
 * method makes a fresh import for every test, so no test sees another's edits. Stroke y values add
 * the view's offset so that the edit lands on the picture row that erased() is later asked about.
 */
package com.zalnodex.cutcut.piccutout.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picture shows at 320 x 213 (stripes A | C | B) and the edit lands offset pixels above the finger. */
@RunWith(RobolectricTestRunner.class)
public class EraserToolsTest {
    private EraserActivity eraser;
    /**
     * Read once after the import. Adding it to a touch y makes the edit land on that y in the
     * picture, so 50 + off edits row 50.
     */
    private int off;

    @Before
    public void importPicture() throws Exception {
        eraser = Walk.openEraser(Walk.makePicture());
        off = eraser.maskView.getOffset();
    }

    private void tool(int id) {
        eraser.findViewById(id).performClick();
    }

    private Bitmap picture() {
        return EraserTest.bitmap(eraser.maskView.getDrawable());
    }

    /**
     * Reads the drawable afresh on each call, so it sees the latest stroke. Only an alpha of
     * exactly 0 counts; a partly cleared pixel does not.
     */
    private boolean erased(int x, int y) {
        return Color.alpha(picture().getPixel(x, y)) == 0;
    }

    /**
     * setProgress alone does not fire the stop-tracking callback, so the listener the bar
     * registered is fetched through its shadow and called by hand.
     */
    private void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void eraseClearsAlongTheStrokeAndTheSizeBarWidensIt() {
        // The row-50 stroke clears (160, 50), but (160, 100), 50 rows away, stays. After the size
        // bar goes to 60, a stroke on row 150 reaches row 100 but still not row 10.
        tool(R.id.iv_eraser);
        Walk.stroke(eraser.maskView, 20, 50 + off, 300, 50 + off);
        assertTrue(erased(160, 50));
        assertFalse(erased(160, 100));

        eraser.sizeBar.setProgress(60);
        Walk.stroke(eraser.maskView, 20, 150 + off, 300, 150 + off);
        assertTrue(erased(160, 100));
        assertFalse(erased(160, 10));
    }

    @Test
    public void autoRemovesTheTappedAreaAndAHigherThresholdMore() {
        // A tap at (50, 100) lies in stripe A. At first it removes A but not C at x 160. With the
        // threshold at 60 it also takes C, which is 40 away in red, but not blue B at x 270.
        tool(R.id.iv_auto);
        Walk.stroke(eraser.maskView, 50, 100 + off);
        assertTrue(erased(50, 100));
        assertFalse(erased(160, 100));

        release(eraser.thresholdBar, 60);
        assertTrue(erased(160, 100));
        assertFalse(erased(270, 100));
    }

    @Test
    public void lassoErasesInsideOrOutside() {
        // The inside lasso encloses x 120 to 200 by y 60 to 140, which holds (160, 100) in C but
        // not (50, 100). The outside lasso at x 240 to 300 clears (50, 100) and keeps (270, 100).
        tool(R.id.iv_lasso);
        tool(R.id.tv_inside);
        Walk.stroke(eraser.maskView, 120, 60 + off, 200, 60 + off, 200, 140 + off, 120, 140 + off);
        assertTrue(erased(160, 100));
        assertFalse(erased(50, 100));

        tool(R.id.tv_outside);
        Walk.stroke(eraser.maskView, 240, 60 + off, 300, 60 + off, 300, 140 + off, 240, 140 + off);
        assertTrue(erased(50, 100));
        assertFalse(erased(270, 100));
    }

    @Test
    public void restorePaintsTheOriginalBack() {
        tool(R.id.iv_eraser);
        Walk.stroke(eraser.maskView, 20, 100 + off, 300, 100 + off);
        assertTrue(erased(50, 100));

        // A restore stroke along the erased row must bring back the exact stripe colours A and B,
        // not just some opaque colour.
        tool(R.id.iv_restore);
        Walk.stroke(eraser.maskView, 20, 100 + off, 300, 100 + off);
        assertEquals(Walk.A, picture().getPixel(50, 100));
        assertEquals(Walk.B, picture().getPixel(270, 100));
    }

    @Test
    public void zoomScalesTheAreaAndTheEraserStillHitsThePixelUnderTheFinger() {
        // The pinch doubles the finger spacing around (160, 180), so the main layout is expected
        // to scale to 2 within 0.01.
        tool(R.id.iv_zoom);
        Walk.pinch(eraser.mainLayout, 160, 180, 2);
        assertEquals(2, eraser.mainLayout.getScaleX(), 0.01);

        tool(R.id.iv_eraser);
        eraser.eraseOffsetBar.setProgress(150);
        // The stroke goes to the parent at screen point (100, 150), so the touch passes through
        // the zoomed layout before it reaches the picture.
        Walk.stroke(eraser.mainParent, 100, 150);
        // Where the finger is, in the picture: back through main_rel's zoom.
        float[] p = {100 - eraser.mainLayout.getLeft(), 150 - eraser.mainLayout.getTop()};
        Matrix zoom = new Matrix();
        eraser.mainLayout.getMatrix().invert(zoom);
        zoom.mapPoints(p);
        // The point is in main layout space, so the mask view's position inside that layout is
        // taken off to get picture pixels.
        int x = (int) p[0] - eraser.maskView.getLeft(), y = (int) p[1] - eraser.maskView.getTop();
        assertTrue(erased(x, y));
        // The brush keeps its 32 pixels on screen, 16 in the picture.
        assertFalse(erased(x + 24, y));
    }

    @Test
    public void undoAndRedoStepThroughTheHistory() throws Exception {
        tool(R.id.iv_eraser);
        Walk.stroke(eraser.maskView, 20, 100 + off, 300, 100 + off);
        // The stroke's history entry is posted, so the looper runs once before the counters are
        // read.
        Walk.idle();
        assertEquals("1", eraser.undoText.getText().toString());
        assertEquals(0xFF1E88E5, EraserTest.bitmap(eraser.undoIcon.getDrawable()).getPixel(2, 2));

        tool(R.id.iv_undo);
        // Undo finishes asynchronously, so the test polls until the undo count reads 0. It then
        // checks that the row is back, the undo icon is disabled and its colour has changed, and
        // that redo now counts 1.
        Walk.waitFor(() -> "0".equals(eraser.undoText.getText().toString()));
        assertFalse(erased(50, 100));
        assertFalse(eraser.undoIcon.isEnabled());
        assertEquals(0xFF424242, EraserTest.bitmap(eraser.undoIcon.getDrawable()).getPixel(2, 2));
        assertEquals("1", eraser.redoText.getText().toString());
        assertEquals(0xFF1E88E5, EraserTest.bitmap(eraser.redoIcon.getDrawable()).getPixel(2, 2));

        tool(R.id.iv_redo);
        // Redo is awaited the same way. It must erase the row again and move the count back to
        // undo.
        Walk.waitFor(() -> "0".equals(eraser.redoText.getText().toString()));
        assertTrue(erased(50, 100));
        assertEquals("1", eraser.undoText.getText().toString());
    }
}
