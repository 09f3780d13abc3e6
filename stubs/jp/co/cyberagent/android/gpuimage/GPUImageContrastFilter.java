// Stand-in for GPUImage, whose OpenGL ES rendering Robolectric lacks: the same colour arithmetic
// done on the CPU with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1.0f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    /** Spreads each channel away from mid-grey: (c - 127.5) * contrast + 127.5. */
    @Override
    public ColorMatrix getColorMatrix() {
        float t = 127.5f * (1 - contrast);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0});
    }
}
