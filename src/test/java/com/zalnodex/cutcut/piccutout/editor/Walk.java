/*
 * Test helpers shared by the editor tests. They paint the 300 by 200 three-stripe picture, write a
 * bitmap as PNG, and walk from the start screen's pick into EraserActivity or from the eraser into
 * EditImage, as a user would. They also run the main looper and send synthetic one- and two-finger
 * touches. Each event is dispatched, recycled and followed by a looper idle, so work a move posts
 * runs before the next event.
 */
package com.zalnodex.cutcut.piccutout.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Makes a picture and walks the app to a screen as a user would. */
final class Walk {
    // The picture's three stripes, left to right; C lies 40 from A in red.
    static final int A = Color.rgb(200, 0, 0), C = Color.rgb(160, 0, 0), B = Color.BLUE;

    /**
     * Each pass fills one full-height band 100 wide: A covers x 0 to 99, C covers 100 to 199, and
     * B covers 200 to 299.
     */
    static Bitmap stripes() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        int[] colours = {A, C, B};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colours[i]);
            new Canvas(bitmap).drawRect(i * 100, 0, i * 100 + 100, 200, paint);
        }
        return bitmap;
    }

    static Uri makePicture() throws IOException {
        return write(stripes(), File.createTempFile("picture", ".png"));
    }

    /**
     * PNG is lossless, so quality 100 has no effect. The stream is closed before the URI is
     * returned.
     */
    static Uri write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The start screen's pick answered with uri, and EraserActivity's import of it. */
    static EraserActivity openEraser(Uri uri) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent start = shadowOf(main).getNextStartedActivity();
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, start).setup().get();
        // Advances the looper clock by one second. The import may still be pending, so it then
        // polls until the mask has a drawable or the activity is finishing.
        idle(1000);
        waitFor(() -> eraser.maskView.getDrawable() != null || eraser.isFinishing());
        return eraser;
    }

    /** Done on the eraser, and the editor it opens. */
    static EditImage openEditor(EraserActivity eraser) {
        eraser.findViewById(R.id.iv_done).performClick();
        Intent start = shadowOf(eraser).getNextStartedActivity();
        EditImage editor = Robolectric.buildActivity(EditImage.class, start).setup().get();
        idle();
        return editor;
    }

    /** The editor, opened on the stripes as the eraser's Done leaves them. */
    static EditImage openEditor() {
        // Skips the start screen and eraser by placing the stripes in BitmapHolder and building
        // the editor without an intent.
        BitmapHolder.bitmap = stripes();
        EditImage editor = Robolectric.buildActivity(EditImage.class).setup().get();
        idle(100);
        return editor;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes at most 200 polls, each an idle and a 50 ms sleep, so about 10 seconds. A timeout
        // returns without failing and leaves the check to the caller's assertions.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    static void idle() {
        // Runs only tasks that are due now. idle(ms) also moves the clock forward, so delayed
        // tasks within ms run as well.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** One finger: down at the first point, moves through the others, up at the last. */
    static void stroke(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(view, MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
        send(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Two fingers on a row through y, from spacing 100 about x to 100 * factor. */
    static void pinch(View view, float x, float y, float factor) {
        send(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 50, y, 0));
        send(view, twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 50));
        send(view, twoFingers(MotionEvent.ACTION_MOVE, x, y, 50 * factor));
        send(view, twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 50 * factor));
        send(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - 50 * factor, y, 0));
    }

    /**
     * Pointer ids are 0 and 1 at x minus and plus half on row y. The trailing arguments set meta
     * and button state to 0, both precisions to 1, and device, edge flags, source and flags to 0.
     */
    private static MotionEvent twoFingers(int action, float x, float y, float half) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = i == 0 ? x - half : x + half;
            coords[i].y = y;
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // Recycling returns the event to its pool, so it must not be touched after dispatch.
        event.recycle();
        idle();
    }

    /** The activity's screen as a PNG under target/. */
    static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        write(bitmap, file);
        return file;
    }
}
