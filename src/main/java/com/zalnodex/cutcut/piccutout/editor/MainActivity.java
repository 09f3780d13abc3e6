/*
 * Opens a picker for any image type and forwards the chosen Uri to EraserActivity as "imageUri".
 * It then closes itself whatever the result.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start: asks the gallery for a picture and opens EraserActivity on it.
 */
public class MainActivity extends AppCompatActivity {
    static final int PICK_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so an activity recreated while waiting for the result does not
        // open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_REQUEST && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EraserActivity.class).putExtra("imageUri", data.getData()));
        }
        // Finishing on a cancelled or empty result too keeps this screen out of the back stack.
        finish();
    }
}
