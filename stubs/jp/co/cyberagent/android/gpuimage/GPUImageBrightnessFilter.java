// Stand-in for GPUImage, whose OpenGL ES rendering Robolectric lacks: the same colour arithmetic
// done on the CPU with a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness = 0.0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /** Adds brightness (-1..1, a share of full scale) to each channel. */
    @Override
    public ColorMatrix getColorMatrix() {
        float t = 255 * brightness;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, t,
                0, 1, 0, 0, t,
                0, 0, 1, 0, t,
                0, 0, 0, 1, 0});
    }
}
