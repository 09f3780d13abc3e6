/*
 * Robolectric tests of the start screen, which starts an image pick as it is set up. An OK result
 * with a URI starts EraserActivity with that URI as the extra "imageUri". A cancelled pick
 * finishes the screen and starts nothing further.
 */
package com.zalnodex.cutcut.piccutout.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void picksAPictureAndOpensTheEraserOnIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The URI is only passed on in the intent and never opened, so it need not point at a real
        // image.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent eraser = shadowOf(main).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(picture, eraser.getParcelableExtra("imageUri"));
    }

    @Test
    public void aCancelledPickClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cancel carries null data. After it the activity must be finishing and must not start
        // a second activity.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
