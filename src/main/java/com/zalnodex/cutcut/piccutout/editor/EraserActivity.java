/*
 * Runs the cut-out editing screen: it shows the chosen image in a MaskImageView over a selectable
 * background and switches that view between the auto, eraser, lasso and restore tools and a
 * zoom-and-drag mode. onCreate binds the views, and one second later DelayedInit loads the default
 * background and calls importImage, which runs ResizeImageTask on a worker thread behind a
 * non-cancelable progress dialog. setupEditor loads the image into the mask view, adds a
 * ShaderOverlayView and a tinted preview layer, and sets the starting bar values. The seek bars
 * feed offset, brush radius and threshold into the mask view. Undo and redo run on worker threads,
 * and Done passes the final bitmap through static fields to EditImage.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.zalnodex.cutcut.piccutout.editor.Ads.adsconfig.AdManager;
import com.zalnodex.cutcut.piccutout.jd12.common.network.NetworkChecker;

public class EraserActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate and not replaced afterwards, so it is non-null in every click and
     * seek-bar handler that runs after onCreate.
     */
    MaskImageView maskView;
    private ShaderOverlayView shaderView;
    private ImageView previewView;
    private RelativeLayout adContainer;
    /**
     * Holds the imported image only until setupEditor has built the views from it; setupEditor
     * recycles it as its last step.
     */
    Bitmap originalBitmap = null;
    boolean importFailed = false;
    Uri sourceUri;
    /**
     * Static, so EditImage can read it without an Intent extra; it is the same object as
     * BitmapHolder.bitmap after Done, and onDestroy recycles it.
     */
    public static Bitmap resultBitmap;
    /**
     * Full-size copy of the background now on screen, kept apart from the screen-scaled copy in
     * backgroundView.
     */
    public static Bitmap backgroundBitmap;
    public static Uri imageUri;
    /**
     * Repeating shader built from the imported image by createShaderPreview; static so other
     * classes can use it.
     */
    public static BitmapShader shader;
    /**
     * Runs from 1 to 6 and names the background now shown; static, so onCreate resets it to 1 for
     * each new screen.
     */
    public static int backgroundIndex = 1;

    RelativeLayout mainParent, mainLayout;
    LinearLayout topPanel, autoPanel, erasePanel, lassoPanel, bottomPanel;
    LinearLayout autoToolButton, eraserToolButton, restoreToolButton, lassoToolButton, zoomToolButton;

    /**
     * Screen width and the height left after 120 dp is reserved; backgrounds and the shader bitmap
     * are scaled to this size.
     */
    int screenWidth, canvasHeight;
    ImageView undoIcon, redoIcon, doneIcon, backgroundButton;
    ImageView autoIcon, restoreIcon, eraserIcon, lassoIcon, zoomIcon;
    ImageView backgroundView;
    TextView undoText, redoText, titleText;
    TextView insideText, outsideText;

    AppCompatSeekBar autoOffsetBar;
    AppCompatSeekBar thresholdBar;
    AppCompatSeekBar eraseOffsetBar;
    AppCompatSeekBar sizeBar;
    AppCompatSeekBar lassoOffsetBar;
    BitmapHolder resultStore;

    // ------------------------------------------------------------------ //
    // Background button: cycles through six backgrounds
    // ------------------------------------------------------------------ //
    private void cycleBackground() {
        // Each step shows one background and sets the button image to the next background in the
        // cycle, so the button previews what the next tap will show. For example, at index 6 the
        // view loads tbg, the button shows tbg1 and the index wraps to 1.
        if (backgroundIndex == 1) {
            backgroundIndex = 2;
            // Clears the old image from the view before the next scaled bitmap is set.
            backgroundView.setImageBitmap(null);
            backgroundView.setImageBitmap(
                BitmapUtils.loadScaledBitmap(this, R.drawable.tbg1, screenWidth, canvasHeight));
            backgroundButton.setBackgroundResource(R.drawable.tbg2);
            // Loaded at full size, separate from the scaled copy that is displayed.
            backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg1);
        } else if (backgroundIndex == 2) {
            backgroundIndex = 3;
            backgroundView.setImageBitmap(null);
            backgroundView.setImageBitmap(
                BitmapUtils.loadScaledBitmap(this, R.drawable.tbg2, screenWidth, canvasHeight));
            backgroundButton.setBackgroundResource(R.drawable.tbg3);
            backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg2);
        } else if (backgroundIndex == 3) {
            backgroundIndex = 4;
            backgroundView.setImageBitmap(null);
            backgroundView.setImageBitmap(
                BitmapUtils.loadScaledBitmap(this, R.drawable.tbg3, screenWidth, canvasHeight));
            backgroundButton.setBackgroundResource(R.drawable.tbg4);
            backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg3);
        } else if (backgroundIndex == 4) {
            backgroundIndex = 5;
            backgroundView.setImageBitmap(null);
            backgroundView.setImageBitmap(
                BitmapUtils.loadScaledBitmap(this, R.drawable.tbg4, screenWidth, canvasHeight));
            backgroundButton.setBackgroundResource(R.drawable.tbg5);
            backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg4);
        } else if (backgroundIndex == 5) {
            backgroundIndex = 6;
            backgroundView.setImageBitmap(null);
            backgroundView.setImageBitmap(
                BitmapUtils.loadScaledBitmap(this, R.drawable.tbg5, screenWidth, canvasHeight));
            backgroundButton.setBackgroundResource(R.drawable.tbg);
            backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg5);
        } else if (backgroundIndex == 6) {
            backgroundIndex = 1;
            backgroundView.setImageBitmap(null);
            backgroundView.setImageBitmap(
                BitmapUtils.loadScaledBitmap(this, R.drawable.tbg, screenWidth, canvasHeight));
            backgroundButton.setBackgroundResource(R.drawable.tbg1);
            backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg);
        }
    }

    // ------------------------------------------------------------------ //
    // Opens the editor; every third time it goes through the ad manager
    // ------------------------------------------------------------------ //
    private void openEditor() {
        // When offline, EditImage is started directly and the counter stays as it is.
        if (NetworkChecker.isOnline()) {
            // The counter cycles 0, 1, 2. At 0 and 1 the editor opens directly; at 2 the
            // interstitial is shown through AdOpenListener instead. The increment then pushes it
            // to 3, which resets it to 0.
            if (AdManager.adCounter != 2) {
                Intent intent = new Intent(this, EditImage.class);
                startActivity(intent);
            } else {
                AdManager.showInterstitial(new AdOpenListener(this));
            }

            AdManager.adCounter++;
            if (AdManager.adCounter > 2) {
                AdManager.adCounter = 0;
            }
        } else {
            Intent intent = new Intent(this, EditImage.class);
            startActivity(intent);
        }
    }

    // ------------------------------------------------------------------ //
    // Layout setup
    // ------------------------------------------------------------------ //

    private void bindViews() {
        // Finds every control in activity_eraser and wires its listener; onCreate calls this after
        // setContentView, because findViewById returns null before the layout is set.
        topPanel  = (LinearLayout) findViewById(R.id.ll_top);
        autoPanel = (LinearLayout) findViewById(R.id.ll_auto);
        erasePanel = (LinearLayout) findViewById(R.id.ll_erase);
        lassoPanel = (LinearLayout) findViewById(R.id.ll_lasso);
        bottomPanel = (LinearLayout) findViewById(R.id.ll_bottom);

        autoToolButton = (LinearLayout) findViewById(R.id.ll_a);
        eraserToolButton = (LinearLayout) findViewById(R.id.ll_m);
        lassoToolButton = (LinearLayout) findViewById(R.id.ll_e);
        restoreToolButton = (LinearLayout) findViewById(R.id.ll_r);
        zoomToolButton = (LinearLayout) findViewById(R.id.ll_z);

        mainParent = (RelativeLayout) findViewById(R.id.main_rel_parent);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rel);

        redoIcon   = (ImageView) findViewById(R.id.iv_redo);
        undoIcon   = (ImageView) findViewById(R.id.iv_undo);
        backgroundButton   = (ImageView) findViewById(R.id.iv_background);
        doneIcon   = (ImageView) findViewById(R.id.iv_done);
        backgroundView = (ImageView) findViewById(R.id.tbg_img);

        autoIcon   = (ImageView) findViewById(R.id.iv_auto);
        eraserIcon   = (ImageView) findViewById(R.id.iv_eraser);
        restoreIcon   = (ImageView) findViewById(R.id.iv_restore);
        lassoIcon   = (ImageView) findViewById(R.id.iv_lasso);
        zoomIcon   = (ImageView) findViewById(R.id.iv_zoom);

        redoText      = (TextView) findViewById(R.id.tv_redo);
        undoText      = (TextView) findViewById(R.id.tv_undo);
        titleText     = (TextView) findViewById(R.id.tv_name);
        insideText    = (TextView) findViewById(R.id.tv_inside);
        outsideText   = (TextView) findViewById(R.id.tv_outside);

        autoOffsetBar   = (AppCompatSeekBar) findViewById(R.id.sb_auto_offset);
        thresholdBar  = (AppCompatSeekBar) findViewById(R.id.sb_threshold);
        eraseOffsetBar  = (AppCompatSeekBar) findViewById(R.id.sb_erase_offset);
        sizeBar = (AppCompatSeekBar) findViewById(R.id.sb_size);
        lassoOffsetBar   = (AppCompatSeekBar) findViewById(R.id.sb_lasso_offset);

        redoIcon.setOnClickListener(this);
        undoIcon.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        doneIcon.setOnClickListener(this);
        autoIcon.setOnClickListener(this);
        eraserIcon.setOnClickListener(this);
        restoreIcon.setOnClickListener(this);
        lassoIcon.setOnClickListener(this);
        zoomIcon.setOnClickListener(this);

        // A single listener is shared by the auto, eraser and lasso offset bars, so all three
        // write the same mask-view offset; showToolPanel copies the current offset back onto
        // whichever bar is about to be shown.
        OffsetSeekListener offsetSeekListener = new OffsetSeekListener();
        autoOffsetBar.setOnSeekBarChangeListener(offsetSeekListener);
        eraseOffsetBar.setOnSeekBarChangeListener(offsetSeekListener);
        lassoOffsetBar.setOnSeekBarChangeListener(offsetSeekListener);

        sizeBar.setOnSeekBarChangeListener(new RadiusSeekListener());
        thresholdBar.setOnSeekBarChangeListener(new ThresholdSeekListener());

        insideText.setOnClickListener(this);
        outsideText.setOnClickListener(this);
    }


    // ------------------------------------------------------------------ //
    // Editor view setup
    // ------------------------------------------------------------------ //
    final void setupEditor() {
        // The preview must be built here, while originalBitmap is still usable, because the bitmap
        // is recycled at the end of this method.
        maskView.setImageBitmap(originalBitmap);
        previewView.setImageBitmap(createShaderPreview(originalBitmap));

        // Starts in mode 0 with editing off, so touches do nothing until a tool is picked.
        maskView.setEditEnabled(false);
        maskView.setMode(0);
        maskView.invalidate();

        // setProgress notifies the listeners when the value changes. 225 becomes offset 75 (225 -
        // 150), and 30 becomes radius 32. The threshold value of 20 takes effect only when the
        // user releases that bar, because its listener acts only in onStopTrackingTouch.
        eraseOffsetBar.setProgress(225);
        sizeBar.setProgress(30);
        thresholdBar.setProgress(20);

        RelativeLayout zoomRelLayout = (RelativeLayout) findViewById(R.id.main_rel_parent);
        // Captured before the overlay is added and set back afterwards; setLayoutParams requests a
        // fresh layout of the parent once its children have changed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomRelLayout.getLayoutParams();

        // Fills the whole parent and is handed to the mask view, which draws through it.
        shaderView = new ShaderOverlayView(this);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        shaderView.setLayoutParams(rlParams);
        zoomRelLayout.addView(shaderView);
        maskView.setShaderView(shaderView);

        // Clears any earlier children and resets zoom to 1, so a repeated setup starts unscaled.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1);
        mainLayout.setScaleY(1);
        // Added in this order so the preview sits under the mask view inside the RelativeLayout.
        mainLayout.addView(previewView);
        mainLayout.addView(maskView);

        zoomRelLayout.setLayoutParams(layoutParams);
        maskView.invalidate();

        // Hidden until the restore tool is picked, which is the only tool that shows it.
        previewView.setVisibility(View.GONE);

        maskView.setUndoRedoListener(new UndoRedoListener(this));

        // From here on originalBitmap must not be drawn or read again.
        originalBitmap.recycle();
    }

    /**
     * Sets every tool button to the unselected look; each tool case calls this first and then
     * highlights its own button.
     */
    public void resetToolButtons() {
        autoToolButton.setBackgroundResource(R.drawable.crop_buttons);
        eraserToolButton.setBackgroundResource(R.drawable.crop_buttons);
        restoreToolButton.setBackgroundResource(R.drawable.crop_buttons);
        lassoToolButton.setBackgroundResource(R.drawable.crop_buttons);
        zoomToolButton.setBackgroundResource(R.drawable.crop_buttons);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {

        // When maskView is null, every tap shows the import warning instead of acting.
        if (maskView != null) {
            switch (v.getId()) {

                case R.id.iv_redo:
                    // The dialog blocks the screen while RedoTask works on a separate thread; the
                    // task is given the dialog.
                    ProgressDialog redoDialog = ProgressDialog.show(this, "", this.getString(R.string.redoing) + "...", true);
                    redoDialog.setCancelable(false);
                    (new Thread(new RedoTask(this, redoDialog))).start();
                    break;

                case R.id.iv_undo:
                    ProgressDialog undoDialog = ProgressDialog.show(this, "", this.getString(R.string.undoing) + "...", true);
                    undoDialog.setCancelable(false);
                    (new Thread(new UndoTask(this, undoDialog))).start();
                    break;

                case R.id.iv_background:
                    cycleBackground();
                    break;

                case R.id.iv_done:
                    // The finished bitmap is stored in two static fields so the next screen can
                    // read it, then openEditor decides whether an ad comes first.
                    resultBitmap = maskView.getFinalBitmap();
                    BitmapHolder.bitmap = resultBitmap;
                    openEditor();
                    break;

                case R.id.iv_auto:
                    autoPanel.setVisibility(View.VISIBLE);
                    resetToolButtons();
                    autoToolButton.setBackgroundResource(R.drawable.crop_buttons1);
                    showToolPanel(R.id.iv_auto);

                    // Editing tools remove the drag listener from mainLayout so touches reach the
                    // mask view rather than moving the layout.
                    maskView.setEditEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    // Auto uses mode 2, eraser 1, lasso 3, restore 4, and zoom and the starting
                    // state use 0.
                    maskView.setMode(2);
                    maskView.invalidate();
                    break;

                case R.id.iv_eraser:
                    erasePanel.setVisibility(View.VISIBLE);
                    resetToolButtons();
                    eraserToolButton.setBackgroundResource(R.drawable.crop_buttons1);
                    showToolPanel(R.id.iv_eraser);

                    maskView.setEditEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    maskView.setMode(1);
                    maskView.invalidate();
                    break;

                case R.id.iv_lasso:
                    lassoPanel.setVisibility(View.VISIBLE);
                    resetToolButtons();
                    lassoToolButton.setBackgroundResource(R.drawable.crop_buttons1);
                    showToolPanel(R.id.iv_lasso);

                    maskView.setEditEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    maskView.setMode(3);
                    maskView.invalidate();
                    break;

                case R.id.iv_restore:
                    // Restore reuses the eraser panel, so it shares the size and offset bars with
                    // the eraser.
                    erasePanel.setVisibility(View.VISIBLE);
                    resetToolButtons();
                    restoreToolButton.setBackgroundResource(R.drawable.crop_buttons1);
                    showToolPanel(R.id.iv_restore);

                    maskView.setEditEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    maskView.setMode(4);
                    maskView.invalidate();
                    break;

                case R.id.iv_zoom:
                    // Editing is turned off while zooming, so drags move and scale the layout
                    // instead of changing the mask.
                    maskView.setEditEnabled(false);
                    resetToolButtons();
                    zoomToolButton.setBackgroundResource(R.drawable.crop_buttons1);

                    // zoom layout with touchListener
                    mainLayout.setOnTouchListener(new DragTouchListener());

                    showToolPanel(R.id.iv_zoom);
                    maskView.setMode(0);
                    maskView.invalidate();
                    break;

                case R.id.tv_inside:
                    insideText.setVisibility(View.VISIBLE);
                    // Sets whether the lasso acts inside or outside the drawn shape; the tapped
                    // label is made visible.
                    maskView.setLassoInside(true);
                    break;

                case R.id.tv_outside:
                    outsideText.setVisibility(View.VISIBLE);
                    maskView.setLassoInside(false);
                    break;
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.import_img_warning),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------ //
    // Seekbar listeners
    // ------------------------------------------------------------------ //
    class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * The threshold is applied once when the thumb is released, so applyThreshold does not run
         * on every step of a drag.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (maskView != null) {
                // Adds 10, so the lowest threshold is 10: progress 0 gives 10 and progress 20
                // gives 30.
                maskView.setThreshold(seekBar.getProgress() + 10);
                maskView.applyThreshold();
            }
        }
    }

    class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (maskView != null) {
                // Adds 2, so the radius is never below 2, and the view redraws on each change so
                // the new brush size shows while dragging.
                maskView.setRadius(progress + 2);
                maskView.invalidate();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (maskView != null) {
                // bar range is centred on 150, so offset can go negative
                maskView.setOffset(progress - 150);
                maskView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public void showToolPanel(int toolId) {
        if (toolId == R.id.iv_eraser) {
            // Converts the offset back to a bar position, the reverse of OffsetSeekListener:
            // offset 75 gives progress 225. The listener then writes the same 75 back, so the
            // offset is unchanged.
            eraseOffsetBar.setProgress(maskView.getOffset() + 150);
            sizeBar.setVisibility(View.VISIBLE);
            lassoPanel.setVisibility(View.GONE);
            autoPanel.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.eraser));
        }

        if (toolId == R.id.iv_auto) {
            autoOffsetBar.setProgress(maskView.getOffset() + 150);
            // Panel visibility is set one tool at a time; each tool hides the panels it does not
            // use, and the click handler has already shown its own panel.
            erasePanel.setVisibility(View.GONE);
            thresholdBar.setVisibility(View.VISIBLE);
            lassoPanel.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.auto));
        }

        if (toolId == R.id.iv_lasso) {
            lassoOffsetBar.setProgress(maskView.getOffset() + 150);
            autoPanel.setVisibility(View.GONE);
            erasePanel.setVisibility(View.GONE);
            lassoPanel.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.lasso));
        }

        if (toolId == R.id.iv_restore) {
            eraseOffsetBar.setProgress(maskView.getOffset() + 150);
            sizeBar.setVisibility(View.VISIBLE);
            autoPanel.setVisibility(View.GONE);
            lassoPanel.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.restore));
        }

        if (toolId == R.id.iv_zoom) {
            lassoPanel.setVisibility(View.GONE);
            autoPanel.setVisibility(View.GONE);
            erasePanel.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.zoom));
        }

        // The green-tinted preview shows only with the restore tool.
        if (toolId == R.id.iv_restore) {
            previewView.setVisibility(View.VISIBLE);
        } else {
            previewView.setVisibility(View.GONE);
        }

        // For every tool except zoom, the mask view gets the layout's current X scale, so editing
        // after a zoom matches the zoomed size.
        if (toolId != R.id.iv_zoom) {
            maskView.updateScale(mainLayout.getScaleX());
        }
    }

    // ------------------------------------------------------------------ //
    // Lifecycle
    // ------------------------------------------------------------------ //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_eraser);

        adContainer = (RelativeLayout) findViewById(R.id.adView);
        maskView = new MaskImageView(this);
        previewView = new ImageView(this);
        // Built with this activity before the views are bound.
        resultStore = new BitmapHolder(this);

        bindViews();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Leaves 120 dp for the toolbars. On a 1920 px screen where 120 dp converts to 360 px,
        // canvasHeight is 1560.
        canvasHeight = screenHeight - BitmapUtils.dpToPx(this, 120);

        // Reset because the static value survives from any earlier use of the screen, and the
        // first background shown is tbg, which matches index 1.
        backgroundIndex = 1;
        // Defers loading the background and the import by one second after onCreate.
        mainLayout.postDelayed(new DelayedInit(), 1000L);
    }

    class DelayedInit implements Runnable {
        @Override
        public void run() {
            // Sets the state that backgroundIndex 1 stands for: tbg scaled for the screen and tbg
            // at full size in backgroundBitmap.
            backgroundView.setImageBitmap(
                    BitmapUtils.loadScaledBitmap(EraserActivity.this,
                            R.drawable.tbg, screenWidth, canvasHeight));
            backgroundBitmap = BitmapUtils.loadBitmap(EraserActivity.this, R.drawable.tbg);
            // The image to edit arrives as the "imageUri" Parcelable extra of the starting Intent.
            sourceUri = getIntent().getParcelableExtra("imageUri");
            importImage(sourceUri);
        }
    }

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled and nulled only if present, since setupEditor or an earlier step
        // may have left it null.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception while building the banner is ignored, so an ad failure never stops the
        // screen from starting.
        try {
            if (NetworkChecker.isOnline()) {
                loadAd(true, false, false);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Clears the banner so the next onStart adds a fresh one rather than stacking a second
            // one.
            adContainer.removeAllViews();
        } catch (Exception e) {
        }
    }

    // ------------------------------------------------------------------ //
    // Ad management
    // ------------------------------------------------------------------ //
    private void loadAd(boolean loaded, boolean failed, boolean onClosed) {
        try {
            // Only the first true flag counts, in the order loaded, failed, onClosed. With all
            // three false, the default banner is added. onStart passes loaded only, so it takes
            // the first branch.
            if (loaded) {
                adContainer.addView(AdManager.createBanner(this, new AdLoadedListener(this)));
            } else if (failed) {
                adContainer.addView(AdManager.createBanner(this, new AdFailedListener(this)));
            } else if (onClosed) {
                AdManager.loadNativeAd(this, adContainer, new AdClosedListener(this));
            } else {
                adContainer.addView(AdManager.createDefaultBanner(this));
            }
        } catch (Exception e) {
            // Any error while creating or adding the ad hides the whole container.
            adContainer.setVisibility(View.GONE);
        }
    }

    private void importImage(Uri uri) {
        // The URI is stored in the static field and the failure flag is cleared before the worker
        // thread starts.
        imageUri = uri;
        importFailed = false;

        ProgressDialog progressDialog =
                ProgressDialog.show(this, "",
                        getResources().getString(R.string.importing_image), true);
        // Non-cancelable, so the user cannot dismiss it while the worker thread is running.
        progressDialog.setCancelable(false);
        new Thread(new ResizeImageTask(this, progressDialog)).start();
        // EraserDismissListener runs when the dialog is dismissed.
        progressDialog.setOnDismissListener(new EraserDismissListener(this));
    }

    // ------------------------------------------------------------------ //
    // Shared helpers
    // ------------------------------------------------------------------ //

    public void updateViewOnUi(TextView textView, int count, ImageView imageView, int imgRes, boolean enabled) {
        // Lets worker threads such as undo and redo change views, which Android allows only on the
        // main thread, by posting a UiUpdateTask.
        runOnUiThread(new UiUpdateTask(this, imageView, imgRes, enabled, textView, count));
    }


    public Bitmap createShaderPreview(Bitmap inputBitmap) {
        // Copies the input into a fresh bitmap of the same size and config, then scales that copy
        // to screenWidth by canvasHeight for the repeating shader stored in the static shader
        // field.
        Bitmap sourceCopy = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(),
                inputBitmap.getConfig());
        Canvas bgCanvas = new Canvas(sourceCopy);
        bgCanvas.drawColor(Color.TRANSPARENT);
        bgCanvas.drawBitmap(inputBitmap, 0.0f, 0.0f, null);

        shader = new BitmapShader(
                BitmapUtils.scaleBitmap(sourceCopy, screenWidth, canvasHeight),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        Bitmap preview = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint();
        // Opaque green with alpha then set to 0x50 (80 of 255, about 31 percent), so the image
        // stays visible under the tint.
        paint.setColor(0xFF00FF00);
        paint.setAlpha(0x50);
        canvas.drawBitmap(inputBitmap, 0.0f, 0.0f, null);
        // drawPaint covers the whole canvas, so transparent parts of the image are tinted too.
        canvas.drawPaint(paint);

        return preview;
    }
}
