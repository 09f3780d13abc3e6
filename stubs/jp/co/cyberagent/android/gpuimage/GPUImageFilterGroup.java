// Stand-in for GPUImage, whose OpenGL ES rendering Robolectric lacks: the same colour arithmetic
// done on the CPU with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    /** The filters one after the other, in the order they were added. */
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        for (GPUImageFilter filter : filters) {
            matrix.postConcat(filter.getColorMatrix());
        }
        return matrix;
    }
}
