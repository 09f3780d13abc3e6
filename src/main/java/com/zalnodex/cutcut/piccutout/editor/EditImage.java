/*
 * Builds the editing screen: a cut-out image is placed over a background, stickers and text
 * overlays are added on top, and the result is saved as a JPEG or handed to the share screen.
 * Backgrounds come from built-in drawables, a picked colour, the camera or the gallery. Each one
 * is decoded into imageView, and canvasLayout is resized to match it. Stickers and text views go
 * into textStickerLayout, and the touch callbacks they raise decide which bottom panel and seek
 * bars are visible. The shared fields touchedView, selectedFilterView, currentTab and editingText
 * hold that selection state between callbacks. Setup that needs measured view sizes is posted to
 * run after layout rather than done in onCreate.
 */
package com.zalnodex.cutcut.piccutout.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import com.zalnodex.cutcut.piccutout.editor.Ads.adsconfig.AdManager;
import com.zalnodex.cutcut.piccutout.jd12.common.network.NetworkChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * One instance listens for every button tap, the drag callbacks of each overlay, sticker events
 * and the four filter bars. So every callback below works on the same selection fields.
 */
public class EditImage extends AppCompatActivity implements View.OnClickListener, StickerView.Listener, DragTouchListener.Listener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so it outlives the activity. onDestroy recycles it and sets it to null, so any
     * reader must check for null first.
     */
    public static Bitmap sharedBitmap;
    private SeekBar contrastSeek;
    private FaceAdapter faceAdapter;
    private RecyclerView faceRecyclerView;
    private FilterImageview filterImageView;
    /**
     * Last view reported by onTouchDown. It is reset to null by onTouchCallback and by a touch on
     * the background image, so the next touch down on any view syncs the sticker alpha bar again.
     */
    private View touchedView;
    private GestureDetector gestureDetector;
    /**
     * Upper bound used by every resize of a background bitmap; set in onCreate from the display
     * height.
     */
    private int maxHeight;
    private ImageView imageView;
    /**
     * The FilterImageview whose values are loaded into the contrast, brightness and saturation
     * bars. The flip button and filter application act on it; a touch on the background image sets
     * it to null.
     */
    private View selectedFilterView;
    private Bitmap tempBitmap;
    private LinearLayout logoLayout;
    private SeekBar opacitySeek;
    private RelativeLayout canvasLayout;
    private RelativeLayout mainLayout;
    RelativeLayout bottomContainer;
    private SeekBar saturationSeek;
    LinearLayout seekbarLayout;
    Uri cameraUri;
    private EffectListAdapter stickerAdapter;
    private RecyclerView stickerRecyclerView;
    private LinearLayout stickerSeekbarLayout;
    private SeekBar alphaSeek;
    RelativeLayout textStickerLayout;
    private int maxWidth;
    private Animation zoomInAnim;
    private Animation zoomOutAnim;
    BitmapHolder bitmapHolder;
    FrameLayout textFrame;
    OverlayView overlayView;
    private RelativeLayout adContainer;
    private Animation slideDownAnim;
    private Animation slideUpAnim;
    private Bitmap currentBitmap;
    private SeekBar brightnessSeek;
    private ImageView flipView;
    private ImageButton upDownButton;
    int textRequestCode = 234;
    /**
     * 0 before any tab is chosen, 1 when the background list is showing, 2 when the sticker list
     * is showing.
     */
    private int currentTab = 0;
    /**
     * Starting colour for the colour picker dialog; each confirmed pick overwrites it, so the
     * dialog reopens on the last choice. As an ARGB int, -1 is opaque white.
     */
    private int selectedColor = -1;
    boolean editingText = false;
    /**
     * Camera capture target created in openCamera; onDestroy deletes it if it exists.
     */
    private File tempFile = null;
    /**
     * Entries 0 to 2 stand for the colour, camera and gallery actions; FaceSelectListener branches
     * on these list positions, and later entries are background drawables.
     */
    private int[] faceIcons = {R.drawable.color, R.drawable.cam, R.drawable.gal, R.drawable.b1,
            R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6,
            R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10, R.drawable.b11,
            R.drawable.b12, R.drawable.b13, R.drawable.b14};

    private boolean bitmapChanged = true;
    private boolean showDefaultFaces = true;
    /**
     * Items shown in the sticker list; selectSticker maps list position n to drawable stn.
     */
    private final int[] stickerResources = {
            R.drawable.st1, R.drawable.st2, R.drawable.st3, R.drawable.st4, R.drawable.st5,
            R.drawable.st6, R.drawable.st7, R.drawable.st8, R.drawable.st9, R.drawable.st10,
            R.drawable.st11, R.drawable.st12, R.drawable.st13, R.drawable.st14, R.drawable.st15,
            R.drawable.st16, R.drawable.st17, R.drawable.st18, R.drawable.st19, R.drawable.st20, R.drawable.st21,
            R.drawable.st22, R.drawable.st23, R.drawable.st24, R.drawable.st25, R.drawable.st26,
            R.drawable.st27, R.drawable.st28, R.drawable.st29, R.drawable.st30,
            R.drawable.st31, R.drawable.st32,
            R.drawable.st33, R.drawable.st34, R.drawable.st35, R.drawable.st36,
            R.drawable.st37, R.drawable.st38
    };
    /**
     * Empty until the first save, then fixed, so later saves in the same session write to the same
     * file name.
     */
    private String savedFileName = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bg:
            case R.id.btn_bg_lay:
            case R.id.btn_bg_rel:
                if (bottomContainer.getVisibility() != View.VISIBLE || currentTab != 1) {
                    currentTab = 1;
                    findViewById(R.id.btn_bg_lay).setBackgroundResource(R.drawable.crop_buttons1);
                    findViewById(R.id.btn_sticker_lay).setBackgroundResource(R.drawable.crop_buttons);
                    stickerRecyclerView.setVisibility(View.GONE);
                    stickerSeekbarLayout.setVisibility(View.GONE);
                    hideSeekbarLayout();
                    showBottomPanel();
                    return;
                }
                return;
            case R.id.btn_flip:
                if (selectedFilterView != null) {
                    // Toggles a horizontal mirror: a rotationY of -180 goes back to 0, and any
                    // other value becomes -180.
                    selectedFilterView.setRotationY(selectedFilterView.getRotationY() == -180 ? 0 : -180);
                    selectedFilterView.invalidate();
                    return;
                }
                return;
            case R.id.btn_sticker:
            case R.id.btn_sticker_lay:
            case R.id.btn_sticker_rel:
                if (bottomContainer.getVisibility() != View.VISIBLE || currentTab != 2) {
                    currentTab = 2;
                    findViewById(R.id.btn_bg_lay).setBackgroundResource(R.drawable.crop_buttons);
                    findViewById(R.id.btn_sticker_lay).setBackgroundResource(R.drawable.crop_buttons1);
                    stickerRecyclerView.setVisibility(View.VISIBLE);
                    stickerSeekbarLayout.setVisibility(View.GONE);
                    hideSeekbarLayout();
                    showBottomPanel();
                    return;
                }
                return;
            case R.id.btn_text:
            case R.id.btn_text_lay:
            case R.id.btn_text_rel:
                // Hides the flip button and both seek-bar rows before leaving for the text editor,
                // so none is left showing over the canvas on return.
                flipView.setVisibility(View.GONE);
                seekbarLayout.setVisibility(View.GONE);
                stickerSeekbarLayout.setVisibility(View.GONE);
                openTextEditor();
                return;
            case R.id.btn_up_down:
                // The arrow button toggles the panel. Showing it also hides the sticker alpha row
                // and the filter bars, so only one control area is visible at a time.
                if (bottomContainer.getVisibility() == View.VISIBLE) {
                    hideBottomPanel();
                    return;
                }
                stickerSeekbarLayout.setVisibility(View.GONE);
                showBottomPanel();
                hideSeekbarLayout();
                return;
            default:
                return;
        }
    }

    @Override
    public void onStickerAction() {

    }

    @Override
    public void onStickerEdit(View view, Uri uri) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 9072) {
                try {
                    // Gallery result: the picked image URI is in the intent data. A null decode is
                    // turned into an exception so that it reaches the same error toast as any
                    // failure.
                    currentBitmap = BitmapUtils.loadBitmap(intent.getData(), this, mainLayout.getWidth());
                    if (currentBitmap == null) {
                        throw new Exception();
                    }
                    currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, maxWidth, maxHeight);
                    imageView.setImageBitmap(currentBitmap);
                    canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight()));
                    canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 9062) {
                try {
                    // Camera result: the picture was written to cameraUri, set in openCamera, so
                    // that URI is read instead of the intent data.
                    currentBitmap = BitmapUtils.loadBitmap(cameraUri, this, mainLayout.getWidth());
                    if (currentBitmap == null) {
                        throw new Exception();
                    }
                    currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, maxWidth, maxHeight);
                    imageView.setImageBitmap(currentBitmap);
                    canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight()));
                    canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                    canvasLayout.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
            // Rebuilds a TextInfo from the returned extras. Each missing key falls back to the
            // default given here, for example a 200dp box at 0,0 and an alpha of 100.
            if (requestCode == textRequestCode) {
                Bundle b = intent.getExtras();
                TextInfo comp = new TextInfo();
                comp.setXPos(b.getInt("X", 0));
                comp.setYPos(b.getInt("Y", 0));
                comp.setWidth(b.getInt("wi", BitmapUtils.dpToPx(this, 200)));
                comp.setHeight(b.getInt("he", BitmapUtils.dpToPx(this, 200)));
                comp.setText(b.getString("text", ""));
                comp.setFontName(b.getString("fontName", ""));
                comp.setTextColor(b.getInt("tColor", Color.parseColor("#4149b6")));
                comp.setTextAlpha(b.getInt("tAlpha", 100));
                comp.setShadowColor(b.getInt("shadowColor", Color.parseColor("#7641b6")));
                comp.setShadowProg(b.getInt("shadowProg", 5));
                comp.setBgColor(b.getInt("bgColor", 0));
                comp.setBgDrawable(b.getString("bgDrawable", "0"));
                comp.setBgAlpha(b.getInt("bgAlpha", 255));
                comp.setRotation(b.getFloat("rotation", 0.0f));
                // When editing, the topmost child of textStickerLayout is taken as the overlay
                // being edited and gets the new values; the flag is reset so the next result adds
                // a new view.
                if (editingText) {
                    ((TextOverlayView) textStickerLayout.getChildAt(textStickerLayout.getChildCount() - 1)).setTextInfo(comp);
                    editingText = false;
                } else {
                    // Borders are cleared first so that only the new overlay can show a selection
                    // border. It then gets a DragTouchListener wired to this activity and the
                    // shared gesture detector.
                    clearBorders();
                    TextOverlayView overlay =  new TextOverlayView(this);
                    textStickerLayout.addView(overlay);
                    overlay.setTextInfo(comp);
                    DragTouchListener touchListener = new DragTouchListener();
                    touchListener.setDragEnabled(true);
                    touchListener.setCallbackListener(this);
                    touchListener.setGestureDetector(gestureDetector);
                    overlay.setOnTouchListener(touchListener);
                }
            }
        } else if (requestCode == textRequestCode) {
            editingText = false;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * When online, the counter shows an interstitial on every third share. Starting at 0: call one
     * opens the share screen directly (counter 1), call two does the same (counter 2), call three
     * shows the ad (counter 3, wrapped back to 0). When offline, the share screen opens directly
     * and the counter is left untouched.
     */
    final void shareImage() {
        if (NetworkChecker.isOnline()) {
            if (AdManager.interstitialCounter != 2) {
                startActivity(new Intent(this, ShareActivity.class));
            } else {
                AdManager.showInterstitial(this, StartAppAd.AdMode.AUTOMATIC, new ShareAdListener(this));
            }
            AdManager.interstitialCounter++;
            if (AdManager.interstitialCounter > 2) {
                AdManager.interstitialCounter = 0;
                return;
            }
            return;
        }
        startActivity(new Intent(this, ShareActivity.class));
    }

    final boolean saveImage() {
        // Borders are hidden before drawing, so selection frames are not baked into the saved
        // image.
        clearBorders();
        // Timestamp name, used only on the first save; after that savedFileName wins, so saving
        // again overwrites the same .jpg.
        String imName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (savedFileName.length() <= 0) {
            savedFileName = imName;
        } else {
            imName = savedFileName;
        }
        File dir = new File("/sdcard/" + getString(R.string.app_name));
        File file = new File(dir, imName + ".jpg");
        dir.mkdirs();
        // Renders canvasLayout at its current on-screen size, so the saved image's dimensions
        // equal the view's width and height in pixels.
        Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        canvasLayout.draw(c);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 100 into memory first; the bytes are written to disk only after the file
        // is created. Any failure returns false and leaves savedBitmap unchanged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        try {
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bos.toByteArray());
            }
            Toast.makeText(this, "Save Sucessfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only a picture that reached its file is kept for the share screen.
        BitmapHolder.savedBitmap = bitmap;
        return true;
    }

    /**
     * Slides the panel and arrow button down and turns the arrow to 180 degrees. rotation() sets
     * an absolute angle, so repeated hides keep the same final angle.
     */
    private void hideBottomPanel() {
        slideDownAnim.setAnimationListener(new SlideDownListener(this));
        bottomContainer.startAnimation(slideDownAnim);
        upDownButton.startAnimation(slideDownAnim);
        upDownButton.animate().setDuration(500).rotation(180).start();
    }

    /**
     * Only animates when the filter bars are visible, so calling this while they are hidden has no
     * effect.
     */
    private void hideSeekbarLayout() {
        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            // The bars slide on their own copy of the animation, so that their listener does not
            // replace the bottom panel's when both hide at once.
            Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1);
            seekbarLayout.startAnimation(slide);
            slide.setAnimationListener(new SlideUpListener(this));
        }
    }

    private void setupGestureDetector() {
        // One detector is shared by every text overlay's DragTouchListener, so it must exist
        // before any text result arrives; onCreate builds it.
        gestureDetector = new GestureDetector(this, new GestureListener(this));
    }

    private void openColorPicker() {
        new AmbilWarnaDialog(this, selectedColor, new ColorPickListener()).show();
    }

    /**
     * Makes the panel visible before starting the slide-up; an animation on an invisible view
     * would not be seen. The arrow turns to -360, which is the upright pose opposite
     * hideBottomPanel's 180.
     */
    private void showBottomPanel() {
        bottomContainer.setVisibility(View.VISIBLE);
        bottomContainer.startAnimation(slideUpAnim);
        upDownButton.startAnimation(slideUpAnim);
        upDownButton.animate().setDuration(500).rotation(-360).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_image);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Overlay for text is added to frame_txt at creation. The animations are loaded once here
        // and reused by the show and hide helpers.
        bitmapHolder = new BitmapHolder(this);
        overlayView = new OverlayView(getApplicationContext());
        textFrame = (FrameLayout) findViewById(R.id.frame_txt);
        textFrame.addView(overlayView);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1);
        zoomOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_out);
        zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_in);
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        stickerSeekbarLayout = (LinearLayout) findViewById(R.id.sticker_seekbar_layout);
        seekbarLayout = (LinearLayout) findViewById(R.id.seekbar_layout);
        upDownButton = (ImageButton) findViewById(R.id.btn_up_down);
        bottomContainer = (RelativeLayout) findViewById(R.id.res_container);
        textStickerLayout = (RelativeLayout) findViewById(R.id.txt_sticker_rel);
        flipView = (ImageView) findViewById(R.id.btn_flip);
        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
        canvasLayout = (RelativeLayout) findViewById(R.id.rel);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        imageView = (ImageView) findViewById(R.id.image);
        filterImageView = (FilterImageview) findViewById(R.id.erased_image);
        // A touch on the background image clears the current selection; see ImageTouchListener.
        imageView.setOnTouchListener(new ImageTouchListener());
        // Swallows touches on the filter-bar row, so taps there never fall through to the canvas
        // views beneath.
        seekbarLayout.setOnTouchListener(new BlockTouchListener());
        stickerRecyclerView = (RecyclerView) findViewById(R.id.sticker_recyclerview);
        stickerRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecyclerView.setLayoutManager(llm);
        stickerAdapter = new EffectListAdapter(this, stickerResources);
        stickerRecyclerView.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemClickListener(new StickerSelectListener());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Bounds for backgrounds. With dpToPx giving 3 px per dp on a 1080 x 2340 screen, maxWidth
        // = 1080 - 6 = 1074 and maxHeight = 2340 - 321 - 150 = 1869.
        maxWidth = dm.widthPixels - BitmapUtils.dpToPx(this, 2);
        maxHeight = dm.heightPixels - BitmapUtils.dpToPx(this, 107);
        maxHeight -= BitmapUtils.dpToPx(this, 50);
        // View sizes are still zero during onCreate. The posted runnable runs after layout,
        // because the background load and sticker placement use measured sizes.
        canvasLayout.post(new DelayedSetupRunnable());
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener());
        findViewById(R.id.btn_save).setOnClickListener(new SaveClickListener(this));
        alphaSeek = (SeekBar) findViewById(R.id.stopseek);
        opacitySeek = (SeekBar) findViewById(R.id.opseek);
        contrastSeek = (SeekBar) findViewById(R.id.coseek);
        brightnessSeek = (SeekBar) findViewById(R.id.brseek);
        saturationSeek = (SeekBar) findViewById(R.id.saseek);
        // The sticker alpha bar gets its own listener, separate from the activity, so its changes
        // reach only the touched StickerView.
        alphaSeek.setOnSeekBarChangeListener(new SeekBarListener());
        setupGestureDetector();
        faceRecyclerView = (RecyclerView) findViewById(R.id.default_faces_recyclerview);
        faceRecyclerView.setHasFixedSize(true);
        LinearLayoutManager lln = new LinearLayoutManager(this);
        lln.setOrientation(LinearLayoutManager.HORIZONTAL);
        faceRecyclerView.setLayoutManager(lln);
        // Background list; its clicks are routed by position in FaceSelectListener.
        faceAdapter = new FaceAdapter(this, faceIcons, showDefaultFaces);
        faceRecyclerView.setAdapter(faceAdapter);
        faceAdapter.setOnItemClickListener(new FaceSelectListener());
    }

    @Override
    protected void onDestroy() {
        if (sharedBitmap != null) {
            sharedBitmap.recycle();
            sharedBitmap = null;
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.opseek) {
            filterImageView.setImageAlpha(255 - progress);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (NetworkChecker.isOnline()) {
                loadAds(true, false, false);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        // Clearing the container here means each onStart adds a single fresh banner instead of
        // stacking another one.
        super.onStop();
        try {
            adContainer.removeAllViews();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() != R.id.opseek) {
            int p = seekBar.getProgress();
            // snap to the neutral value when released close to it
            if (seekBar.getId() == R.id.brseek) {
                // Brightness snaps to 25 when released at 24 to 26, and the other bars snap to 50
                // when released at 46 to 54. For example, 54 becomes 50 but 55 stays. The listener
                // is detached while snapping, so the programmatic change raises no callback to
                // this activity.
                if (p > 23 && p < 27) {
                    seekBar.setOnSeekBarChangeListener(null);
                    seekBar.setProgress(25);
                    seekBar.setOnSeekBarChangeListener(this);
                }
            } else if (p > 45 && p < 55) {
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setProgress(50);
                seekBar.setOnSeekBarChangeListener(this);
            }
            // All three values are pushed together, then the filter is re-applied, so the view
            // always gets a consistent set even though only one bar moved.
            if (selectedFilterView != null) {
                ((FilterImageview) selectedFilterView).setCoSeekVal(contrastSeek.getProgress());
                ((FilterImageview) selectedFilterView).setBrSeekVal(brightnessSeek.getProgress());
                ((FilterImageview) selectedFilterView).setSaSeekVal(saturationSeek.getProgress());
                ((FilterImageview) selectedFilterView).applyFilter();
            }
        }
    }

    @Override
    public void onTouchCallback(View view) {
        view.bringToFront();
        if (view instanceof TextOverlayView) {
            ((TextOverlayView) view).setBorderVisibility(true);
            stickerSeekbarLayout.setVisibility(View.GONE);
            flipView.setVisibility(View.GONE);
            hideSeekbarLayout();
        } else if (view instanceof FilterImageview) {
            // Reloading happens only when a different filter view is chosen or the bars are
            // hidden, so re-touching the current view while its bars are open keeps them as they
            // are.
            if (selectedFilterView != view || seekbarLayout.getVisibility() != View.VISIBLE) {
                stickerSeekbarLayout.setVisibility(View.GONE);
                flipView.setVisibility(View.VISIBLE);
                // Listeners are removed while the bars are set to the view's stored values, then
                // re-attached, so loading raises no change callbacks.
                contrastSeek.setOnSeekBarChangeListener(null);
                brightnessSeek.setOnSeekBarChangeListener(null);
                saturationSeek.setOnSeekBarChangeListener(null);
                contrastSeek.setProgress(((FilterImageview) view).getCoSeekVal());
                brightnessSeek.setProgress(((FilterImageview) view).getBrSeekVal());
                saturationSeek.setProgress(((FilterImageview) view).getSaSeekVal());
                opacitySeek.setOnSeekBarChangeListener(this);
                contrastSeek.setOnSeekBarChangeListener(this);
                brightnessSeek.setOnSeekBarChangeListener(this);
                saturationSeek.setOnSeekBarChangeListener(this);
                flipView.startAnimation(zoomOutAnim);
                selectedFilterView = view;
            }
            // The bars are hidden during the drag and shown again by onTouchUpCallback when the
            // finger lifts.
            seekbarLayout.setVisibility(View.GONE);
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hideBottomPanel();
            }
        }
        // Cleared so the next onTouchDown counts any view as new and re-syncs the alpha bar.
        touchedView = null;
    }

    @Override
    public void onTouchDown(View view) {
        if (view != touchedView) {
            touchedView = view;
            if (touchedView instanceof StickerView) {
                alphaSeek.setProgress(((StickerView) touchedView).getAlphaProg());
            } else {
                stickerSeekbarLayout.setVisibility(View.GONE);
            }
        }
        if (touchedView instanceof StickerView) {
            stickerSeekbarLayout.setVisibility(View.VISIBLE);
            hideBottomPanel();
        }
        flipView.setVisibility(View.GONE);
        hideSeekbarLayout();
    }

    @Override
    public void onTouchUp(View view) {

    }

    @Override
    public void onTouchUpCallback(View view) {
        if (view instanceof FilterImageview) {
            seekbarLayout.setVisibility(View.VISIBLE);
            seekbarLayout.startAnimation(slideUpAnim);
        }
    }

    private void addSticker(int resId) {
        flipView.setVisibility(View.GONE);
        seekbarLayout.setVisibility(View.GONE);
        StickerInfo comp = new StickerInfo();
        // Centres a 140dp square. For example, with a 1080 px wide layout and 3 px per dp, x = 540
        // - 210 = 330 and the width is 420.
        comp.setXPos((textStickerLayout.getWidth() / 2) - BitmapUtils.dpToPx(this, 70));
        comp.setYPos((textStickerLayout.getHeight() / 2) - BitmapUtils.dpToPx(this, 70));
        comp.setWidth(BitmapUtils.dpToPx(this, 140));
        comp.setHeight(BitmapUtils.dpToPx(this, 140));
        comp.setRotation(0.0f);
        comp.setResId(resId);
        comp.setType("STICKER");
        StickerView image =  new StickerView(this);
        image.setComponentInfo(comp);
        textStickerLayout.addView(image);
        // The view is attached before its listener is set, so its first callbacks go to this
        // activity.
        image.setListener(this);
    }

    private void openTextEditor() {
        Intent i = new Intent(this, TextActivity.class);
        Bundle b = new Bundle();
        // Opens the editor with a centred 200dp box and default styling. The editor returns the
        // same keys, which onActivityResult reads back.
        b.putInt("X", (textStickerLayout.getWidth() / 2) - BitmapUtils.dpToPx(this, 100));
        b.putInt("Y", (textStickerLayout.getHeight() / 2) - BitmapUtils.dpToPx(this, 100));
        b.putInt("wi", BitmapUtils.dpToPx(this, 200));
        b.putInt("he", BitmapUtils.dpToPx(this, 200));
        b.putString("text", "");
        b.putString("fontName", "");
        b.putInt("tColor", Color.WHITE);
        b.putInt("tAlpha", 100);
        b.putInt("shadowColor", Color.BLACK);
        b.putInt("shadowProg", 5);
        b.putInt("bgDrawable", 0);
        b.putInt("bgColor", 0);
        b.putInt("bgAlpha", 255);
        b.putFloat("rotation", 0.0f);
        i.putExtras(b);
        startActivityForResult(i, textRequestCode);
    }

    public void selectSticker(int position) {
        // Position n adds drawable stn for n from 1 to 38; position 0 and anything above 38 add
        // nothing.
        if (position == 1) {
            addSticker(R.drawable.st1);
        } else if (position == 2) {
            addSticker(R.drawable.st2);
        } else if (position == 3) {
            addSticker(R.drawable.st3);
        } else if (position == 4) {
            addSticker(R.drawable.st4);
        } else if (position == 5) {
            addSticker(R.drawable.st5);
        } else if (position == 6) {
            addSticker(R.drawable.st6);
        } else if (position == 7) {
            addSticker(R.drawable.st7);
        } else if (position == 8) {
            addSticker(R.drawable.st8);
        } else if (position == 9) {
            addSticker(R.drawable.st9);
        } else if (position == 10) {
            addSticker(R.drawable.st10);
        } else if (position == 11) {
            addSticker(R.drawable.st11);
        } else if (position == 12) {
            addSticker(R.drawable.st12);
        } else if (position == 13) {
            addSticker(R.drawable.st13);
        } else if (position == 14) {
            addSticker(R.drawable.st14);
        } else if (position == 15) {
            addSticker(R.drawable.st15);
        }  else if (position == 16) {
            addSticker(R.drawable.st16);
        }  else if (position == 17) {
            addSticker(R.drawable.st17);
        }  else if (position == 18) {
            addSticker(R.drawable.st18);
        }  else if (position == 19) {
            addSticker(R.drawable.st19);
        }  else if (position == 20) {
            addSticker(R.drawable.st20);
        }  else if (position == 21) {
            addSticker(R.drawable.st21);
        }  else if (position == 22) {
            addSticker(R.drawable.st22);
        }  else if (position == 23) {
            addSticker(R.drawable.st23);
        }  else if (position == 24) {
            addSticker(R.drawable.st24);
        }  else if (position == 25) {
            addSticker(R.drawable.st25);
        }  else if (position == 26) {
            addSticker(R.drawable.st26);
        }  else if (position == 27) {
            addSticker(R.drawable.st27);
        }  else if (position == 28) {
            addSticker(R.drawable.st28);
        }  else if (position == 29) {
            addSticker(R.drawable.st29);
        }  else if (position == 30) {
            addSticker(R.drawable.st30);
        }  else if (position == 31) {
            addSticker(R.drawable.st31);
        }  else if(position == 32) {
            addSticker(R.drawable.st32);
        }  else if(position == 33) {
            addSticker(R.drawable.st33);
        } else if (position == 34) {
            addSticker(R.drawable.st34);
        } else if (position == 35) {
            addSticker(R.drawable.st35);
        } else if (position == 36) {
            addSticker(R.drawable.st36);
        } else if (position == 37) {
            addSticker(R.drawable.st37);
        } else if (position == 38) {
            addSticker(R.drawable.st38);
        }
    }

    /**
     * A touch on the background image hides the sticker and filter controls and drops both
     * selections.
     */
    class ImageTouchListener implements View.OnTouchListener {
        ImageTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            stickerSeekbarLayout.setVisibility(View.GONE);
            flipView.setVisibility(View.GONE);
            hideSeekbarLayout();
            touchedView = null;
            selectedFilterView= null;
            // Returning false leaves the event unconsumed, so the ImageView still gets its normal
            // touch handling.
            return false;
        }
    }

    class StickerSelectListener implements EffectListAdapter.OnItemClickListener {
        StickerSelectListener() {
        }

        @Override
        public void onItemClick(int position, int imgid) {
            selectSticker(position);
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            finish();
        }
    }

    public void openCamera() {
        // The camera writes to temp1.jpg at the root of external storage. cameraUri is kept in a
        // field because the 9062 result reads the picture from there.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
        try {
            // A failure to create the file is only logged; the capture request is still sent.
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (tempFile != null) {
            cameraUri = Uri.fromFile(tempFile);
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(i, 9062);
        }
    }

    public void openGallery() {
        // The chooser wraps ACTION_PICK for any image type; the chosen URI returns under request
        // code 9072.
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(i, getString(R.string.select_picture)), 9072);
    }

    public void clearBorders() {
        // Hides the border of every text and sticker child; other children are skipped. Called
        // before a new text overlay is added and before saving.
        int count = textStickerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = textStickerLayout.getChildAt(i);
            if (view instanceof TextOverlayView) {
                ((TextOverlayView) view).setBorderVisibility(false);
            }
            if (view instanceof StickerView) {
                ((StickerView) view).setBorderVisibility(false);
            }
        }
    }

    class FaceSelectListener implements FaceAdapter.OnItemClickListener {
        FaceSelectListener() {
        }

        @Override
        public void onItemClick(int position, int imgid) {
            // Positions 0 to 2 are actions (colour, camera, gallery). Positions 3 to 7 load with
            // load set to true, and later positions load with false.
            if (position == 0) {
                openColorPicker();
            } else if (position == 1) {
                openCamera();
            } else if (position == 2) {
                openGallery();
            } else if (position > 2 && position < 8) {
                loadBackground(imgid, true);
                bitmapChanged = true;
            } else {
                loadBackground(imgid, false);
            }
        }
    }

    class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        ColorPickListener() {
        }

        @Override
        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
        }

        @Override
        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
            canvasLayout.setBackgroundColor(color);
            // Kept so the next colour dialog opens on this colour.
            selectedColor = color;
            // The colour fills the area and the image is cleared.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            canvasLayout.setLayoutParams(relativeParams);
            imageView.setImageBitmap(null);
            bitmapChanged = true;
        }
    }

    /**
     * Posts twice, once on canvasLayout and then on mainLayout, so the setup runs after both have
     * been laid out.
     */
    class DelayedSetupRunnable implements Runnable {
        DelayedSetupRunnable() {
        }

        @Override
        public void run() {
            mainLayout.post(new SetupRunnable());
        }

        class SetupRunnable implements Runnable {
            SetupRunnable() {
            }

            @Override
            public void run() {
                // start with a random built-in background
                loadBackground(getResources().getIdentifier("b" + String.valueOf((int) ((Math.random() * 25) + 1)), "drawable", getPackageName()), true);
                // filterImageView starts with the cut-out EraserActivity left in BitmapHolder.bitmap,
                // and it becomes draggable and scalable down to 0.1x through DragTouchListener.
                filterImageView.setOrgBit(BitmapHolder.bitmap);
                DragTouchListener touchListener = new DragTouchListener();
                touchListener.setDragEnabled(true);
                // The minimum scale of 0.1 lets the cut-out shrink to a tenth of its size but no
                // further.
                touchListener.setMinScale(0.1f);
                touchListener.setCallbackListener(EditImage.this);
                touchListener.setScaleEnabled(true);
                filterImageView.setOnTouchListener(touchListener);
                // Simulates a tap on the background button, so the screen opens with the
                // background list showing and currentTab set to 1.
                findViewById(R.id.btn_bg).performClick();
            }
        }
    }

    /**
     * Routes alpha changes to the touched sticker only. If nothing is touched, or the touched view
     * is not a StickerView, the bar moves without effect.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        SeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (touchedView != null && touchedView instanceof StickerView) {
                ((StickerView) touchedView).setAlphaProg(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class BlockTouchListener implements View.OnTouchListener {
        BlockTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Always returns true, consuming every touch on the view it is attached to.
            return true;
        }
    }

    private void loadAds(boolean counted, boolean coins, boolean exit) {
        // Only the first true flag is used, checked in the order counted, coins, exit; with all
        // false a plain banner is added. Any exception hides the ad container instead of
        // propagating.
        try {
            if (counted) {
                adContainer.addView(AdManager.createBanner(this, new BannerAdListener(this)));
            } else if (coins) {
                adContainer.addView(AdManager.createBanner(this, new FullscreenAdListener(this)));
            } else if (exit) {
                AdManager.loadNativeAd(this, adContainer, new NativeAdListener(this));
            } else {
                adContainer.addView(AdManager.createBanner(this));
            }
        } catch (Exception e) {
            adContainer.setVisibility(View.GONE);
        }
    }

    private void loadBackground(int resId, boolean load) {
        try {
            // Decodes the drawable and resizes it within maxWidth by maxHeight.
            currentBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
            currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, this.maxWidth, this.maxHeight);
            // A null bitmap leaves the current background and canvas size unchanged.
            if (currentBitmap != null) {
                this.imageView.setImageBitmap(this.currentBitmap);
                // canvasLayout takes the bitmap's exact size and is centred, so a saved image has
                // the background's dimensions.
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight());
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                this.canvasLayout.setLayoutParams(relativeParams);
                this.canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                // bitmapChanged is set for any load with load true; for the others it is set only
                // when showDefaultFaces is true.
                if (load) {
                    this.bitmapChanged = true;
                } else if (this.showDefaultFaces) {
                    this.bitmapChanged = true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            loadBackground(R.drawable.b1, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            loadBackground(R.drawable.b1, true);
        }
    }
}
