/*
 * Renders the image view's source bitmap through contrast, brightness and saturation filters,
 * stores the result as its filtered bitmap, then dismisses the progress dialog. The three settings
 * are read from the image view, each is turned into a GPUImage filter, and the filters are chained
 * in one group. Running out of memory shrinks the source bitmap and retries the render until it
 * succeeds.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

class FilterTask implements Runnable {
    final FilterImageview imageView;
    final ProgressDialog progressDialog;

    FilterTask(FilterImageview imageView, ProgressDialog progressDialog) {
        this.imageView = imageView;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            GPUImageFilter contrastFilter = FilterUtils.createFilter(imageView.context, FilterUtils.FilterType.CONTRAST);
            GPUImageFilter brightnessFilter = FilterUtils.createFilter(imageView.context, FilterUtils.FilterType.BRIGHTNESS);
            GPUImageFilter saturationFilter = FilterUtils.createFilter(imageView.context, FilterUtils.FilterType.SATURATION);
            new FilterUtils.FilterAdjuster(contrastFilter).adjust(imageView.contrast);
            // Brightness is shifted up by 25 before it reaches the adjuster, while contrast and
            // saturation are passed unchanged.
            new FilterUtils.FilterAdjuster(brightnessFilter).adjust(imageView.brightness + 25);
            new FilterUtils.FilterAdjuster(saturationFilter).adjust(imageView.saturation);
            // The group runs its filters in the order they are added: contrast, then brightness,
            // then saturation.
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            filterGroup.addFilter(contrastFilter);
            filterGroup.addFilter(brightnessFilter);
            filterGroup.addFilter(saturationFilter);
            imageView.gpuImage.setFilter(filterGroup);
            imageView.gpuImage.requestRender();
            // on out of memory, shrink the source bitmap by 10% and try again
            while (true) {
                try {
                    imageView.filteredBitmap = imageView.gpuImage.getBitmapWithFilterApplied(imageView.sourceBitmap);
                    break;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Bitmap bitmap = imageView.sourceBitmap;
                    // Each retry scales both sides to 90% and truncates, so 2000x1500 becomes
                    // 1800x1350 and then 1620x1215, about 19% fewer pixels per try. The smaller
                    // bitmap replaces the view's source for good.
                    imageView.sourceBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.9d), (int) (bitmap.getHeight() * 0.9d), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the dialog closes both after success and after a
        // caught exception.
        progressDialog.dismiss();
    }
}
