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
 * picture named by -Dpicture=path on the command line (else one it makes), EraserActivity imports
 * it, and the path of a PNG of the screen is printed. Not a test: the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner, which reads it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exits with 0 only when start passed, so a script can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String picture = System.getProperty("picture");
        // A relative path is resolved against the working directory.
        Uri uri = picture != null ? Uri.fromFile(new File(picture).getAbsoluteFile()) : Walk.makePicture();
        EraserActivity eraser = Walk.openEraser(uri);
        System.out.println(Walk.screenshot(eraser, "eraser").getAbsolutePath());
    }
}
