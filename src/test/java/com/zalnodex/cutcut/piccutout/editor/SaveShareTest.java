/*
 * Robolectric tests of saving and sharing. The first test builds an edit in the editor: a list
 * item, a text answered on TextActivity's behalf, and a sticker. It then presses save, decodes the
 * newest file under the app's folder on /sdcard, and checks its size and sample pixels against the
 * views and drawables. It also opens ShareActivity from the intent that save started and checks
 * that it shows the saved bitmap object itself. The second test checks the share button for one
 * package, first when it is missing and then when the shadow package manager has it.
 */
package com.zalnodex.cutcut.piccutout.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.zalnodex.cutcut.piccutout.editor.Ads.adsconfig.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Compares red, green and blue one byte at a time within 12 and ignores alpha, so JPEG drift
     * passes. For example, shift 16 turns 0xFFC80000 into 0xC8, which is 200.
     */
    private static void assertNear(int expected, int actual) {
        int[] shifts = {16, 8, 0};
        for (int shift : shifts) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 12);
        }
    }

    @Test
    public void saveWritesTheCanvasAndOpensShareOnIt() throws Exception {
        EditImage editor = Walk.openEditor();
        EditorTest.item(editor, R.id.default_faces_recyclerview, 3).performClick();
        editor.findViewById(R.id.btn_text).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        // The editor's text request is answered by hand with its own extras, plus the text "Hi"
        // and a green background.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtras(request).putExtra("text", "Hi").putExtra("bgColor", Color.GREEN));
        editor.findViewById(R.id.btn_sticker).performClick();
        EditorTest.item(editor, R.id.sticker_recyclerview, 0).performClick();
        // Runs 100 ms of looper time so the new views are laid out before their positions and
        // sizes are read.
        Walk.idle(100);
        View canvas = editor.findViewById(R.id.rel);
        // Children sit in the order they were added: the text first, then the sticker.
        View text = editor.textStickerLayout.getChildAt(0);
        View sticker = editor.textStickerLayout.getChildAt(1);

        AdManager.interstitialCounter = 0;
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("Save Sucessfully", ShadowToast.getTextOfLatestToast());
        File[] saved = new File("/sdcard/" + editor.getString(R.string.app_name)).listFiles();
        // The folder may hold earlier saves, so the file with the latest modification time is
        // taken as this save's output.
        File newest = Arrays.stream(saved).max(Comparator.comparingLong(File::lastModified)).get();
        Bitmap jpeg = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(Uri.fromFile(newest)));
        assertEquals(canvas.getWidth(), jpeg.getWidth());
        assertEquals(canvas.getHeight(), jpeg.getHeight());
        // The canvas corner is expected to match the top-left pixel of drawable b1, and the middle
        // of its left edge to match stripe A.
        assertNear(BitmapFactory.decodeResource(editor.getResources(), R.drawable.b1).getPixel(0, 0), jpeg.getPixel(2, 2));
        assertNear(Walk.A, jpeg.getPixel(2, canvas.getHeight() / 2));
        // Four pixels inside the text view's top-left corner should show its green background.
        assertNear(Color.GREEN, jpeg.getPixel((int) text.getX() + 4, (int) text.getY() + 4));
        // The sticker's centre is compared with pixel (32, 32) of drawable st1.
        assertNear(BitmapFactory.decodeResource(editor.getResources(), R.drawable.st1).getPixel(32, 32),
                jpeg.getPixel((int) sticker.getX() + sticker.getWidth() / 2, (int) sticker.getY() + sticker.getHeight() / 2));

        Intent next = shadowOf(editor).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // assertSame requires the very object held in BitmapHolder.savedBitmap, so a copy would
        // fail.
        assertSame(BitmapHolder.savedBitmap, EraserTest.bitmap(((ImageView) share.findViewById(R.id.saved_image)).getDrawable()));
    }

    @Test
    public void instagramGetsTheSavedPictureWhenItIsInstalled() throws Exception {
        // Built without an intent, ShareActivity works from these two statics. The 300 by 200
        // stripes fix the size that the sent file must have.
        BitmapHolder.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        BitmapHolder.savedBitmap = Walk.stripes();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.btn_instagram).performClick();
        assertEquals("Instagram app not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering a PackageInfo with the shadow package manager makes the package lookup
        // succeed on the second click.
        shadowOf(share.getPackageManager()).installPackage(instagram);
        share.findViewById(R.id.btn_instagram).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream URI is read back through the content resolver and decoded to check its
        // size.
        Bitmap sent = BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream));
        assertEquals(300, sent.getWidth());
        assertEquals(200, sent.getHeight());
    }
}
