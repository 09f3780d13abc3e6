package com.zalnodex.cutcut.piccutout.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zalnodex.cutcut.piccutout.editor.Ads.adsconfig.AdManager;
import com.zalnodex.cutcut.piccutout.jd12.common.network.NetworkChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    // tbg, then tbg1 ... tbg5.
    private static final int[] BACKGROUNDS = {0xFFE0E0E0, 0xFFFFFFFF, 0xFF263238, 0xFFFFE082, 0xFFA5D6A7, 0xFF90CAF9};

    static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Test
    public void importShowsThePictureScaledToFitOverTheBackground() throws Exception {
        EraserActivity eraser = Walk.openEraser(Walk.makePicture());
        // 300 x 200 fits the 320 x 350 canvas at 320 x 213.
        Bitmap shown = bitmap(eraser.maskView.getDrawable());
        assertEquals(320, shown.getWidth());
        assertEquals(213, shown.getHeight());
        assertEquals(Walk.A, shown.getPixel(50, 100));
        // x 50 and x 300 lie in the two differently coloured parts of the made picture.
        assertEquals(Walk.B, shown.getPixel(300, 100));
        // The screen opens on the first background.
        assertEquals(BACKGROUNDS[0], bitmap(eraser.backgroundView.getDrawable()).getPixel(5, 5));
    }

    @Test
    public void anUnreadablePictureClosesTheScreenWithAnError() throws Exception {
        // A path with no file behind it.
        EraserActivity eraser = Walk.openEraser(Uri.fromFile(new File("target/no-such-picture.png")));
        assertTrue(eraser.isFinishing());
        assertEquals(eraser.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTapShowsTheNextBackgroundAndTheButtonTheOneAfter() throws Exception {
        EraserActivity eraser = Walk.openEraser(Walk.makePicture());
        ImageView button = (ImageView) eraser.findViewById(R.id.iv_background);
        for (int tap = 1; tap <= 6; tap++) {
            button.performClick();
            // The sixth tap wraps back to the first background; the button shows the one after,
            // wrapping the same way.
            assertEquals(BACKGROUNDS[tap % 6], bitmap(eraser.backgroundView.getDrawable()).getPixel(5, 5));
            assertEquals(BACKGROUNDS[(tap + 1) % 6], bitmap(button.getBackground()).getPixel(5, 5));
        }
    }

    @Test
    public void doneHandsTheCutOutToTheEditorAlsoOnTheAdTurn() throws Exception {
        EraserActivity eraser = Walk.openEraser(Walk.makePicture());
        // A counter of 0 keeps opening the editor off the ad turn.
        AdManager.adCounter = 0;
        EditImage editor = Walk.openEditor(eraser);
        ImageView cutOut = (ImageView) editor.findViewById(R.id.erased_image);
        assertTrue(bitmap(cutOut.getDrawable()).sameAs(eraser.maskView.getFinalBitmap()));

        // The third online Done goes through the interstitial, which has no ad to show.
        AdManager.adCounter = 2;
        eraser.findViewById(R.id.iv_done).performClick();
        Intent next = shadowOf(eraser).getNextStartedActivity();
        assertEquals(EditImage.class.getName(), next.getComponent().getClassName());
        // Online the counter goes back to 0 after the ad turn; offline it stays at 2.
        assertEquals(NetworkChecker.isOnline() ? 0 : 2, AdManager.adCounter);
    }
}
