package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows the picture EditImage saved and shares it to Instagram. */
public class ShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapHolder.savedBitmap);
        findViewById(R.id.btn_instagram).setOnClickListener(new InstagramShareListener(this));
    }

    /**
     * True only when the package manager knows packageName; an unknown package comes back as
     * NameNotFoundException and reads as not installed.
     */
    boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Writes the picture to shared storage, where another app can read it, and gives its Uri. */
    Uri getImageUri(Context context, Bitmap bitmap) {
        // Every share writes over the same share.jpg, so only the latest picture is kept there.
        File file = new File(Environment.getExternalStorageDirectory(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException is only printed, and the Uri of the file is returned either way.
        return Uri.fromFile(file);
    }
}
