/*
 * Shares the saved bitmap with one specific app, chosen by package name, or shows a toast when
 * that app is not installed.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class InstagramShareListener implements View.OnClickListener {
    final ShareActivity activity;

    InstagramShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isAppInstalled("com.instagram.android")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task.
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage limits the send intent to the single app checked above, so no chooser is
            // shown.
            sharingIntent.setPackage("com.instagram.android");
            // Shares the saved picture, the one ShareActivity shows.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, activity.getImageUri(activity, BitmapHolder.savedBitmap));
            activity.startActivity(sharingIntent);
            return;
        }
        Toast.makeText(activity, "Instagram app not installed", Toast.LENGTH_SHORT).show();
    }
}
