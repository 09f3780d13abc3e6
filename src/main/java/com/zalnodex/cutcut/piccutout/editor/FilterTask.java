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
            GPUImageFilter filter = FilterUtils.createFilter(imageView.context, FilterUtils.FilterType.CONTRAST);
            GPUImageFilter filter2 = FilterUtils.createFilter(imageView.context, FilterUtils.FilterType.BRIGHTNESS);
            GPUImageFilter filter3 = FilterUtils.createFilter(imageView.context, FilterUtils.FilterType.SATURATION);
            new FilterUtils.FilterAdjuster(filter).adjust(imageView.contrast);
            // Brightness gets an offset of 25 before adjusting; contrast and saturation are passed
            // as is.
            new FilterUtils.FilterAdjuster(filter2).adjust(imageView.brightness + 25);
            new FilterUtils.FilterAdjuster(filter3).adjust(imageView.saturation);
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            // Filters run in the order added: contrast, brightness, then saturation.
            filterGroup.addFilter(filter);
            filterGroup.addFilter(filter2);
            filterGroup.addFilter(filter3);
            imageView.gpuImage.setFilter(filterGroup);
            imageView.gpuImage.requestRender();
            // on out of memory, shrink the source bitmap by 10% and try again
            while (true) {
                try {
                    imageView.filteredBitmap = imageView.gpuImage.getBitmapWithFilterApplied(imageView.sourceBitmap);
                    break;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    FilterImageview filterImageview = imageView;
                    Bitmap bitmap = filterImageview.sourceBitmap;
                    double width = (double) imageView.sourceBitmap.getWidth();
                    Double.isNaN(width);
                    int width2 = (int) (width * 0.9d);
                    double height = (double) imageView.sourceBitmap.getHeight();
                    Double.isNaN(height);
                    // The old bitmap is still referenced, not recycled, while the smaller copy is
                    // made.
                    filterImageview.sourceBitmap = Bitmap.createScaledBitmap(bitmap, width2, (int) (height * 0.9d), true);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Dismissed on both success and caught exceptions.
        progressDialog.dismiss();
    }
}
