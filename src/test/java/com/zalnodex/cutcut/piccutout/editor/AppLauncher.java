package com.zalnodex.cutcut.piccutout.editor;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app in its host, Robolectric: the start screen's gallery pick is answered with the
 * picture named on the command line (else one it makes), EraserActivity imports it, and the path of
 * a PNG of the screen is printed. Not a test: the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    static String picture;

    public static void main(String[] args) {
        picture = args.length > 0 ? args[0] : null;
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Uri uri = picture != null ? Uri.fromFile(new File(picture).getAbsoluteFile()) : Walk.makePicture();
        EraserActivity eraser = Walk.openEraser(uri);
        System.out.println(Walk.screenshot(eraser, "eraser").getAbsolutePath());
    }
}
