package com.zalnodex.cutcut.piccutout.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * The cut-out on the canvas. It keeps the picture it was given as the source and shows it with the
 * contrast, brightness and saturation of the bars (neutral at 50, 25 and 50), which FilterTask
 * applies to the source on a worker thread.
 */
public class FilterImageview extends ImageView {
    Context context;
    int contrast, brightness, saturation;
    GPUImage gpuImage;
    Bitmap sourceBitmap, filteredBitmap;
    private int coSeekVal = 50, brSeekVal = 25, saSeekVal = 50;

    public FilterImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gpuImage = new GPUImage(context);
    }

    public void setOrgBit(Bitmap bitmap) {
        // The bitmap is kept as given, and filters start from it, so repeated runs do not stack.
        sourceBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public int getCoSeekVal() { return coSeekVal; }
    public void setCoSeekVal(int coSeekVal) { this.coSeekVal = coSeekVal; }
    public int getBrSeekVal() { return brSeekVal; }
    public void setBrSeekVal(int brSeekVal) { this.brSeekVal = brSeekVal; }
    public int getSaSeekVal() { return saSeekVal; }
    public void setSaSeekVal(int saSeekVal) { this.saSeekVal = saSeekVal; }

    public void applyFilter() {
        // The bar values are snapshotted when the run starts.
        contrast = coSeekVal;
        brightness = brSeekVal;
        saturation = saSeekVal;
        ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.applying), true);
        // The result is shown only when the dialog closes, so filteredBitmap must be set before
        // the dialog is dismissed.
        progressDialog.setOnDismissListener(dialog -> {
            // A null result leaves the current picture on screen.
            if (filteredBitmap != null) {
                setImageBitmap(filteredBitmap);
            }
        });
        // The work runs off the main thread, while the non-cancelable dialog blocks input.
        new Thread(new FilterTask(this, progressDialog)).start();
    }
}
