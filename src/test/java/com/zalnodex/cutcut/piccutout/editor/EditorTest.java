package com.zalnodex.cutcut.piccutout.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private EditImage editor;

    @Before
    public void open() {
        editor = Walk.openEditor();
    }

    /**
     * Idles first: the holder is null until the list has laid that position out.
     */
    static ImageView item(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        Walk.idle(100);
        return (ImageView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView1);
    }

    private Bitmap shown(int id) {
        return EraserTest.bitmap(((ImageView) editor.findViewById(id)).getDrawable());
    }

    /**
     * setProgress alone does not call onStopTrackingTouch, so the release is sent by hand.
     */
    static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void backgroundsComeFromTheListThePickerTheGalleryAndTheCamera() throws Exception {
        View canvas = editor.findViewById(R.id.rel);
        // Position 3 is the first built-in background; 0, 1 and 2 are the colour picker, camera
        // and gallery.
        item(editor, R.id.default_faces_recyclerview, 3).performClick();
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.b1).getPixel(0, 0), shown(R.id.image).getPixel(0, 0));
        // The canvas takes the height of the background shown.
        assertEquals(shown(R.id.image).getHeight(), canvas.getLayoutParams().height);

        // Accepting the colour dialog as it opens leaves the canvas white.
        item(editor, R.id.default_faces_recyclerview, 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Walk.idle();
        assertEquals(Color.WHITE, ((ColorDrawable) canvas.getBackground()).getColor());

        item(editor, R.id.default_faces_recyclerview, 2).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The gallery pick goes through a chooser that wraps an ACTION_PICK intent.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Walk.makePicture()));
        assertEquals(Walk.A, shown(R.id.image).getPixel(0, 0));

        // The camera's file is still empty the first time.
        for (int shot = 0; shot < 2; shot++) {
            item(editor, R.id.default_faces_recyclerview, 1).performClick();
            Intent capture = shadowOf(editor).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // The camera is asked to write to cameraUri, which the test fills itself after the
            // first shot.
            assertEquals(editor.cameraUri, capture.getParcelableExtra("output"));
            shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
            if (shot == 0) {
                assertEquals(editor.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
                Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Walk.B);
                Walk.write(photo, new File(editor.cameraUri.getPath()));
            }
        }
        assertEquals(Walk.B, shown(R.id.image).getPixel(0, 0));
    }

    @Test
    public void aStickerIsAddedAtTheCentreAndTakesItsAlphaBarAndADrag() throws Exception {
        editor.findViewById(R.id.btn_sticker).performClick();
        RecyclerView stickers = (RecyclerView) editor.findViewById(R.id.sticker_recyclerview);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertEquals(38, stickers.getAdapter().getItemCount());
        ImageView first = item(editor, R.id.sticker_recyclerview, 0);
        // Thumbnails load later, so the click waits until the first one is shown.
        Walk.waitFor(() -> first.getDrawable() != null);
        first.performClick();

        StickerView sticker = (StickerView) editor.textStickerLayout.getChildAt(0);
        // Centred across the layout to within 1 px.
        assertEquals(editor.textStickerLayout.getWidth() / 2f, sticker.getX() + sticker.getLayoutParams().width / 2f, 1);
        // A tap in place selects the sticker and shows its alpha bar.
        Walk.stroke(sticker, 70, 70);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_seekbar_layout).getVisibility());
        ((SeekBar) editor.findViewById(R.id.stopseek)).setProgress(100);
        assertEquals(100, sticker.getAlphaProg());

        float x = sticker.getX();
        Walk.stroke(sticker, 70, 70, 100, 90);
        // A drag of 30 px across moves it by 30 px.
        assertEquals(x + 30, sticker.getX(), 0.5);
    }

    @Test
    public void theCutOutMovesScalesFlipsAndTakesTheBars() throws Exception {
        FilterImageview cutOut = (FilterImageview) editor.findViewById(R.id.erased_image);
        assertSame(BitmapHolder.bitmap, shown(R.id.erased_image));
        // A drag from (10, 10) to (40, 30) moves it by (30, 20).
        Walk.stroke(cutOut, 10, 10, 40, 30);
        assertEquals(30, cutOut.getTranslationX(), 0.5);
        assertEquals(20, cutOut.getTranslationY(), 0.5);
        Walk.pinch(cutOut, 100, 50, 2);
        assertEquals(2, cutOut.getScaleX(), 0.01);
        editor.findViewById(R.id.btn_flip).performClick();
        // The flip mirrors it by a rotation of -180 degrees about Y.
        assertEquals(-180, cutOut.getRotationY(), 0);

        int source = BitmapHolder.bitmap.getPixel(50, 100);
        SeekBar contrast = (SeekBar) editor.findViewById(R.id.coseek);
        release(contrast, 80);
        // Contrast is applied later, so this waits for a new bitmap.
        Walk.waitFor(() -> shown(R.id.erased_image) != BitmapHolder.bitmap);
        assertNotEquals(source, shown(R.id.erased_image).getPixel(50, 100));
        // Released near neutral, the bar snaps to it: the picture is as it came.
        Bitmap contrasted = shown(R.id.erased_image);
        release(contrast, 53);
        assertEquals(50, contrast.getProgress());
        Walk.waitFor(() -> shown(R.id.erased_image) != contrasted);
        assertEquals(source, shown(R.id.erased_image).getPixel(50, 100));

        ((SeekBar) editor.findViewById(R.id.opseek)).setProgress(55);
        // The opacity bar sets the cut-out's alpha as it changes, with no release needed.
        assertEquals(200, cutOut.getImageAlpha());
    }

    @Test
    public void theArrowHidesAndShowsThePanelAndTheTabsSwitchTheLists() {
        View panel = editor.findViewById(R.id.res_container);
        View stickers = editor.findViewById(R.id.sticker_recyclerview);
        assertEquals(View.VISIBLE, panel.getVisibility());
        editor.findViewById(R.id.btn_up_down).performClick();
        // The panel is set to GONE only after its slide-down ends, so time is let pass; showing it
        // again takes effect at once.
        Walk.idle(500);
        assertEquals(View.GONE, panel.getVisibility());
        editor.findViewById(R.id.btn_up_down).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        editor.findViewById(R.id.btn_sticker).performClick();
        assertEquals(View.VISIBLE, stickers.getVisibility());
        editor.findViewById(R.id.btn_bg).performClick();
        // The background tab hides the sticker list.
        assertEquals(View.GONE, stickers.getVisibility());
    }
}
