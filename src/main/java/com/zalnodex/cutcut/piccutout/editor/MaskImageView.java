package com.zalnodex.cutcut.piccutout.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the imported picture and edits its own copy of it by touch. Modes: 1 erase, 2 auto, 3 lasso,
 * 4 restore, 0 zoom or idle (touches pass through).
 */
public class MaskImageView extends ImageView {
    private static final int ERASE = 1, AUTO = 2, LASSO = 3, RESTORE = 4;

    /**
     * This is the editable copy made by setImageBitmap, and every edit draws into it.
     */
    private Bitmap picture;
    private final UndoRedoManager history = new UndoRedoManager();
    private ShaderOverlayView shaderView;
    private boolean editEnabled;
    private int mode;
    /**
     * The brush radius is in screen pixels; stroke() divides by pictureScale to get picture
     * pixels.
     */
    private int radius = 32;
    private int offset;
    // The threshold bar starts at 20, which ThresholdSeekListener turns into 30.
    private int threshold = 30;
    /**
     * Zoom of the editing area, 1 when not zoomed.
     */
    private float scale = 1;
    private boolean lassoInside = true;

    // The stroke or lasso being drawn, in picture pixels, and the picture as it was before it.
    private final Path path = new Path();
    private float lastX, lastY;
    /**
     * Copied on ACTION_DOWN and added to the history on ACTION_UP, so one gesture is one undo
     * step.
     */
    private Bitmap before;
    // Where the last auto removal was tapped, so applyThreshold can redo it.
    private int autoX, autoY;
    /**
     * True only while the newest step is an auto removal; undo and redo clear it.
     */
    private boolean lastStepAuto;

    public MaskImageView(Context context) {
        super(context);
    }

    /** Keeps an editable copy: the caller recycles the bitmap it passes. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // This is a mutable ARGB_8888 copy, since a Canvas needs a mutable bitmap and the caller's
        // one may be recycled.
        picture = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        super.setImageBitmap(picture);
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setLassoInside(boolean lassoInside) {
        this.lassoInside = lassoInside;
    }

    /** The zoom scale of the editing area, so the brush and the offset keep their size on screen. */
    public void updateScale(float scale) {
        this.scale = scale;
    }

    public void setShaderView(ShaderOverlayView shaderView) {
        this.shaderView = shaderView;
    }

    public void setUndoRedoListener(UndoRedoManager.OnUndoRedoListener listener) {
        history.setListener(listener);
    }

    /** The edited picture, erased parts transparent. */
    public Bitmap getFinalBitmap() {
        // An immutable copy, so later edits do not reach the caller's bitmap.
        return picture.copy(Bitmap.Config.ARGB_8888, false);
    }

    void undo() {
        lastStepAuto = false;
        // The current picture is handed to the history with the step. A null state leaves the
        // picture as is.
        show(history.undo(picture.copy(Bitmap.Config.ARGB_8888, false)));
    }

    void redo() {
        lastStepAuto = false;
        show(history.redo(picture.copy(Bitmap.Config.ARGB_8888, false)));
    }

    /** Redoes the last auto removal with the threshold now set. */
    public void applyThreshold() {
        if (lastStepAuto) {
            // Goes back to the stored state, then clears again at autoX, autoY with the new
            // threshold.
            show(history.lastState());
            removeArea();
            invalidate();
        }
    }

    private void show(Bitmap state) {
        if (state != null) {
            Canvas canvas = new Canvas(picture);
            // The picture is cleared first, since drawing a state with transparent parts over it
            // would keep what lies below them.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(state, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes zoom and idle touches on to the parent.
        if (!editEnabled || picture == null || mode < ERASE || mode > RESTORE) {
            return false;
        }
        // The edit lands offset pixels (on screen) above the finger.
        float viewY = event.getY() - offset / scale;
        // Offset 100 at zoom 2 moves the point up 50 view pixels, which is 100 on screen. Padding
        // comes off before the inverted image matrix maps into picture pixels.
        float[] point = {event.getX() - getPaddingLeft(), viewY - getPaddingTop()};
        Matrix toPicture = new Matrix();
        getImageMatrix().invert(toPicture);
        toPicture.mapPoints(point);
        float x = point[0], y = point[1];

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The copy is taken before the first mark, for the history.
                before = picture.copy(Bitmap.Config.ARGB_8888, false);
                if (mode == AUTO) {
                    autoX = (int) x;
                    autoY = (int) y;
                    removeArea();
                } else {
                    path.reset();
                    path.moveTo(x, y);
                    // A zero-length line with a round cap leaves a dot where the finger went down.
                    stroke(x, y, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != AUTO) {
                    path.lineTo(x, y);
                    // The stroke joins from the last point, so a fast move leaves no gaps.
                    stroke(lastX, lastY, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == LASSO) {
                    // Closing joins the lasso back to its start before it is cut.
                    path.close();
                    cutLasso();
                }
                path.reset();
                // One step per gesture, also when it is cancelled.
                history.addStep(before);
                lastStepAuto = mode == AUTO;
                break;
        }
        // Kept in picture pixels, the space stroke() draws in.
        lastX = x;
        lastY = y;
        // The ring gets view coordinates with the offset applied, not picture pixels.
        showBrush(event.getActionMasked(), event.getX(), viewY);
        invalidate();
        return true;
    }

    /** Erases, or in restore mode paints the source back, along a segment with the round brush. */
    private void stroke(float x0, float y0, float x1, float y1) {
        // The lasso only collects its path while moving, and cutLasso cuts it on release.
        if (mode == LASSO) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Radius 32 at pictureScale 0.5 gives a 128 picture-pixel stroke, which is 64 on screen.
        paint.setStrokeWidth(2 * radius / pictureScale());
        if (mode == RESTORE) {
            // The shader holds the source stretched to screenWidth by canvasHeight.
            EraserActivity activity = (EraserActivity) getContext();
            Matrix matrix = new Matrix();
            // A 2000x1500 picture with screenWidth 1000 and canvasHeight 750 scales the shader by
            // 2 both ways.
            matrix.setScale(picture.getWidth() / (float) activity.screenWidth, picture.getHeight() / (float) activity.canvasHeight);
            // The shader is static and shared, so its matrix is set anew on every stroke.
            EraserActivity.shader.setLocalMatrix(matrix);
            paint.setShader(EraserActivity.shader);
        } else {
            // CLEAR makes the stroke's pixels transparent, whatever the paint colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        new Canvas(picture).drawLine(x0, y0, x1, y1, paint);
    }

    private void cutLasso() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // INVERSE_WINDING clears everything outside the loop instead of inside.
        path.setFillType(lassoInside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
        new Canvas(picture).drawPath(path, paint);
        // Reset because the same path object is reused for the next lasso.
        path.setFillType(Path.FillType.WINDING);
    }

    /** Clears the connected area around the tap whose colour lies within threshold of the tapped one. */
    private void removeArea() {
        int w = picture.getWidth(), h = picture.getHeight();
        // A tap that maps outside the picture, such as x = -3, removes nothing.
        if (autoX < 0 || autoY < 0 || autoX >= w || autoY >= h) {
            return;
        }
        // There are three arrays of w*h entries, so 4000x3000 needs 12 million each.
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[autoY * w + autoX];
        boolean[] queued = new boolean[w * h];
        // An explicit stack is used, so large areas cannot overflow the call stack. Each pixel is
        // queued at most once, so w*h slots are enough.
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = autoY * w + autoX;
        queued[autoY * w + autoX] = true;
        while (top > 0) {
            int i = stack[--top];
            int c = pixels[i];
            // Transparent pixels stop the fill, and tapping a transparent spot clears nothing.
            // With seed (200,100,50) and threshold 30, (225,120,40) is cleared at a largest
            // difference of 25, while (235,100,50) stays at 35.
            if (Color.alpha(c) == 0 || Math.max(Math.abs(Color.red(c) - Color.red(seed)),
                    Math.max(Math.abs(Color.green(c) - Color.green(seed)), Math.abs(Color.blue(c) - Color.blue(seed)))) > threshold) {
                continue;
            }
            pixels[i] = Color.TRANSPARENT;
            int x = i % w, y = i / w;
            // The four neighbours are checked, not the diagonals. -1 marks a neighbour off the
            // edge, and the x checks keep a row end from wrapping into the next row.
            for (int n : new int[]{x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1}) {
                if (n >= 0 && !queued[n]) {
                    queued[n] = true;
                    stack[top++] = n;
                }
            }
        }
        // The pixels are written back once, at the end.
        picture.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Screen pixels per picture pixel: the zoom times the fit of the picture in this view. */
    private float pictureScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // Only the x scale of the image matrix is read.
        return scale * values[Matrix.MSCALE_X];
    }

    /** Rings the spot the edit lands on in the overlay, whose parent holds this view's parent. */
    private void showBrush(int action, float x, float y) {
        if (shaderView == null) {
            return;
        }
        // Auto mode has no brush, so it shows no ring.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || mode == AUTO) {
            shaderView.hideCircle();
            return;
        }
        float[] point = {x, y};
        View view = this;
        // Climbs up to the overlay's parent, adding each view's transform and then its position,
        // so the point ends in the overlay's coordinates.
        while (view != shaderView.getParent() && view.getParent() instanceof View) {
            view.getMatrix().mapPoints(point);
            point[0] += view.getLeft();
            point[1] += view.getTop();
            view = (View) view.getParent();
        }
        // The radius stays in screen pixels, matching the on-screen brush width of 2 * radius.
        shaderView.showCircle(point[0], point[1], radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the lasso line is drawn live; erase and restore show in the picture itself.
        if (mode == LASSO && !path.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(0xFFFF4081);
            canvas.save();
            // The path is in picture pixels, and the image matrix brings it into the view.
            canvas.concat(getImageMatrix());
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
