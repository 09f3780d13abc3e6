package com.zalnodex.cutcut.piccutout.editor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void loadSubsamplesTowardsTheLongerSideAndResizeFitsUpOrDown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Uri uri = Walk.write(wide, File.createTempFile("wide", ".png"));
        // Asked for 100, the 400 x 200 picture is loaded at a quarter, 100 wide.
        assertEquals(100, BitmapUtils.loadBitmap(uri, context, 100).getWidth());
        // A quarter would fall below 150.
        assertEquals(200, BitmapUtils.loadBitmap(uri, context, 150).getWidth());

        // Resizing also scales up: 100 x 50 into 300 x 300 becomes 300 x 150, keeping its ratio.
        assertEquals(150, BitmapUtils.resizeBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 300, 300).getHeight());
        // 400 x 200 into 100 x 100 becomes 100 x 50.
        assertEquals(50, BitmapUtils.resizeBitmap(wide, 100, 100).getHeight());
    }
}
