// Stand-in for GPUImage, whose OpenGL ES rendering Robolectric lacks: the same colour arithmetic
// done on the CPU with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

    /** What the filter does to a colour, over 0..255 channel values: nothing by default. */
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix();
    }
}
