/*
 * Builds a GPUImage contrast, brightness or saturation filter and sets its strength from a bar
 * value. createFilter picks the filter class from FilterType. FilterAdjuster then tests the
 * filter's class and maps the value linearly into that filter's range.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

public class FilterUtils {

    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION
    }

    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            // Of the three types, only SATURATION reaches this branch.
            default:
                return new GPUImageSaturationFilter();
        }
    }

    /**
     * Maps a 0..100 bar value onto the filter's range, 50 being the value that leaves the picture
     * as it is: contrast and saturation 0..2, brightness -0.5..0.5.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percent) {
            // A filter of any other class is left as it is.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -0.5f, 0.5f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            }
        }

        /**
         * A linear map, e.g. 75 on -0.5..0.5 gives -0.5 + 1.0 * 75 / 100 = 0.25. Values outside
         * 0..100 land outside the range.
         */
        private static float range(int percent, float start, float end) {
            return start + (end - start) * percent / 100.0f;
        }
    }
}
