/*
 * Runs a photo-editing screen. It loads an image from the path in the launching intent and lets
 * the user adjust brightness, contrast, saturation, vignette and sharpness with one shared slider,
 * apply tone-curve files, and place image and text stickers; it then saves a snapshot and opens
 * SaveScreen. Slider state lives in sCounter and the Prev fields, and each move renders mainBitmap
 * through one GPUImage filter group and shows the copy in mainImage1. Text tools keep the current
 * sticker's text, font, color and opacity in fields that applyChangesInText writes back to
 * currentTextSticker, so one of addSticker or onTouch must have set it first. Category lists come
 * from AsyncTasks that scan folders under MyConstClass.getSDCardDownloadPath() and hand the
 * results to adapters on the UI thread, and ActiveStore lets the more button and onResume reopen
 * or rescan the open category.
 */
package com.quadaro.dslreffect.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.InterstitialAd;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quadaro.dslreffect.Ad_class.AD_Class1;
import com.quadaro.dslreffect.Adapter.FilterEffectAdp;
import com.quadaro.dslreffect.Adapter.GenralStickerAdepter;
import com.quadaro.dslreffect.Adapter.StickerAdapter;
import com.quadaro.dslreffect.Adapter.TextColorAdapter;
import com.quadaro.dslreffect.Adapter.TextStyleAdapter;
import com.quadaro.dslreffect.R;
import com.quadaro.dslreffect.Utils.ImageFilter;
import com.quadaro.dslreffect.Utils.MyConstClass;
import com.quadaro.dslreffect.Utils.MyProgressDialog;
import com.quadaro.dslreffect.mystickerlib.DrawableSticker;
import com.quadaro.dslreffect.mystickerlib.Sticker;
import com.quadaro.dslreffect.mystickerlib.StickerView;
import com.quadaro.dslreffect.mystickerlib.TextSticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class GeneralEditingImageActivity extends AppCompatActivity implements View.OnClickListener, FilterEffectAdp.setOverLay, GenralStickerAdepter.StickerCategoryListener, StickerAdapter.AddSticker, TextStyleAdapter.MyListener, TextColorAdapter.SetMyColor {
    /**
     * Request code for the TextEditActivity launched from btn_edit_txt; onActivityResult accepts a
     * returned text only when this code comes back with it.
     */
    public static int TEXT_REQ = 99;

    public LinearLayout LL_stickerlin;
    /*Text Sticker items*/
    Typeface fontTypeface;
    /**
     * Font name passed together with fontTypeface to TextSticker.setTypeface; set by callback and
     * by onTouch, and null until one of them runs.
     */
    String fontName;
    /**
     * Target of every text tool: applyChangesInText, the color picker, the palette and the opacity
     * slider all act on it, so it must be non-null before they run. addSticker and onTouch are the
     * only places that assign it.
     */
    TextSticker currentTextSticker;
    /**
     * Text alpha on the 0–255 scale the opacity slider uses; 255 is fully opaque and is shown as
     * 100%.
     */
    int fontOpacity;
    /**
     * ARGB color int for the text; white for a new sticker, then set by the palette, the color
     * picker OK button, or onTouch from the touched sticker.
     */
    int textColor;
    /**
     * Each text sticker made by addSticker is appended here.
     */
    ArrayList<TextSticker> textStickerArrayList = new ArrayList<>();
    /**
     * Text written into the sticker by applyChangesInText and used for its size; it also seeds
     * TextEditActivity under the extra "text".
     */
    String textString;
    /**
     * Alignment written to the sticker on each apply; addSticker sets it to centred.
     */
    Layout.Alignment alignment;
    /*For filters*/
    int PrevBrightness = 50;
    /**
     * Together with PrevBrightness above, these hold the last slider value of each adjustment.
     * They survive switching tools, so reopening a tool puts its slider back, and setFilters
     * pushes all five into freshly built adjusters.
     */
    int PrevContrast = 50;
    int PrevSaturation = 50;
    /**
     * Vignette default 75 equals the maximum the LL_Vignette case gives the slider, so the tool
     * first opens at its right end.
     */
    int PrevVignette = 75;
    /**
     * Sharpness default 50 likewise equals that tool's slider maximum of 50.
     */
    int PrevSharpness = 50;
    /**
     * Category id of the panel opened last. The more button picks its store page from it, onResume
     * picks which list to rescan, and the mainImage case reads it when deciding the reset button.
     */
    int ActiveStore;
    /**
     * Which tool the shared slider drives: 1 brightness, 2 contrast, 3 saturation, 4 vignette, 5
     * sharpness, 6 text. For 0 or 6 a slider move changes nothing, since onProgressChanged handles
     * only 1 to 5.
     */
    int sCounter = 0;
    /**
     * Path from the intent extra "imagePath"; the reset dialog decodes mainBitmap again from it.
     */
    String imagePath;
    int displayHeight;
    int displayWidth;
    int statusBarHeight;
    /**
     * Entry names of the fonts asset folder, set when listAssetFiles() finishes; null if that
     * listing threw.
     */
    List<String> textList = new ArrayList<>();
    /**
     * Absolute paths of .ttf and .otf files found by setAdapterData; replaced as a whole on each
     * scan.
     */
    ArrayList<String> downloadedTextList = new ArrayList<>();
    Bundle extras;
    TextStyleAdapter textStyleAdapter;
    LinearLayout listContainerLayout;
    /**
     * Non-.acv files from the last FilterAdapterCalling scan, cleared and refilled on the UI
     * thread.
     */
    ArrayList<String> FilterList = new ArrayList<>();
    ArrayList<String> GenralSticker = new ArrayList<>();
    /**
     * Preview paths from the last GenralStickers scan, whichever sticker category that was.
     */
    ArrayList<String> PreviewSticker = new ArrayList<>();
    /**
     * Paths of .acv files collected by FilterAdapterCalling.
     */
    ArrayList<String> acvArr = new ArrayList<>();
    LottieAnimationView store, ic_store11;
    RecyclerView SubSticker;
    RecyclerView Recycle;
    RecyclerView sub_Cat_recyclerView1;
    TextView txtProgressValue, more11, text_add_txt, text_style_txt, text_color_txt, text_opac_txt;
    RelativeLayout adswait;
    TextView txtProgress;
    ImageView ic_colorPicker;
    ImageView refreshOpac;
    SeekBar textOpacitySeekBar;
    TextColorAdapter textColorAdapter;
    LinearLayout textOperations;
    /**
     * Each image sticker added by addSticker(path, isLocal) is appended here.
     */
    ArrayList<Sticker> stickerArr = new ArrayList<>();
    String show_ads;
    StickerView imageContainerLayout;

    /**
     * Original image decoded from imagePath. Slider and tone-curve renders produce new bitmaps for
     * mainImage1 and leave this one as their source, so each render starts from the same base.
     */
    Bitmap mainBitmap;
    /*for banner*/
    RelativeLayout bannerAd;
    Sticker currentSticker;
    AD_Class1 ads1;
    AdView adView;
    RelativeLayout ADDIns;
    /*top header*/
    ImageView mainImage1;
    ImageView imgButtonImage1;

    LinearLayout LL_Curve, LL_Typography, LL_Brightness, LL_Contrast, LL_Saturation, LL_Vignette, LL_Sharpness, LL_Sticker,
            LL_Smileys, LL_Text, LL_RecycleEffect, LL_MainMenu;
    /* Seek Bar*/
    ImageView seekImage, imgReset1;
    /**
     * Preview image paths from the Store tree, one per item folder, filled in onCreate by the
     * getStatic methods.
     */
    ArrayList<String> staticFilters = new ArrayList<String>();
    ArrayList<String> staticTypography = new ArrayList<String>();
    ArrayList<String> staticSticker = new ArrayList<String>();
    ArrayList<String> staticSmileys = new ArrayList<String>();
    LinearLayout seekBarLayout1;
    SeekBar editingSeekBar1;

    /**
     * Renders mainBitmap through filterGroup off screen. It is created in FindControls, so
     * FindControls must run before setFilters installs the group.
     */
    GPUImage gpuImage;
    GPUImageBrightnessFilter brightnessFilter;
    GPUImageContrastFilter contrastFilter;
    GPUImageSaturationFilter saturationFilter;
    GPUImageVignetteFilter vignetteFilter;
    GPUImageSharpenFilter sharpnessFilter;
    GPUImageTwoInputFilter blendFilter;
    GPUImageFilterGroup filterGroup;
    /**
     * One adjuster per filter; adjust takes the slider value as it stands. setFilters replaces the
     * adjusters along with the filters.
     */
    private ImageFilter.FilterAdjuster mContrastFilterAdjuster;
    private ImageFilter.FilterAdjuster mBrightnessFilterAdjuster;
    private ImageFilter.FilterAdjuster mSaturationFilterAdjuster;
    private ImageFilter.FilterAdjuster mVignetteFilterAdjuster;
    private ImageFilter.FilterAdjuster mSharpnessFilterAdjuster;
    HorizontalScrollView horizontalScrollView1;
    /**
     * Interstitial that is started loading in onCreate and checked with isLoaded when the user
     * saves.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;

    /**
     * Line count for the sticker size formula in addSticker and applyChangesInText.
     */
    public int getLineCount(String s) {
        // Splits on "\r\n", '\n' or '\r', so "a\r\nb" gives 2. Trailing separators are dropped, so
        // "a\n" gives 1. An empty string gives 1.
        return s.split("\r\n|\n|\r").length;
    }

    RelativeLayout btn_edt_txt, btn_txt_style, btn_txt_color, btn_txt_opac;
    ImageView img_add_text, img_txtStyle, img_txt_color, img_txt_opac;
    public LinearLayout more;

    /**
     * Order matters here: FindControls binds the views and creates gpuImage, which setFilters
     * needs, and stickerOperations and the slider listener use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_general_editing);
        FindControls();
        adswait = findViewById(R.id.adswait);
        setFilters();
        // Without extras nothing is loaded and mainBitmap stays null; any exception while loading
        // is swallowed below.
        extras = getIntent().getExtras();
        extras = getIntent().getExtras();

        if (extras != null) {
            try {
                imagePath = extras.getString("imagePath");
                Log.d("qwertyuiop", "path5: " + imagePath);
                mainBitmap = MyConstClass.getBitmapFromPath(imagePath);
                mainImage1.setImageBitmap(mainBitmap);
                show_ads = extras.getString("ads");
            } catch (Exception e) {
            }
        }
        // The interstitial starts loading now so that it may be ready when the user saves.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobinterstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The banner is built in code and placed into bannerAd only from onAdLoaded, so an ad that
        // never loads leaves the container empty.
        adView = new com.google.android.gms.ads.AdView(GeneralEditingImageActivity.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbanner));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");
                // addView throws if adView still has a parent, so the container is emptied first
                // in case onAdLoaded fires more than once.
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("test2", "adFail");
            }

            @Override
            public void onAdOpened() {
                Log.e("test2", "adOpen");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("test2", "adClick");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.e("test2", "adleftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("test2", "adClose");

            }
        });
        stickerOperations();
        listAssetFiles();
        // Screen size in pixels from the default display, plus the status bar height from
        // getStatusBarHeight.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        displayHeight = mDisplayMetrics.heightPixels;
        displayWidth = mDisplayMetrics.widthPixels;
        statusBarHeight = getStatusBarHeight();
        /*Store button animations*/
        store.setAnimationFromJson(MyConstClass.readJSONFromAsset(this, "storee"), "storee");
        store.playAnimation();
        // Both store buttons play the same "storee" animation JSON read from assets.
        ic_store11.setAnimationFromJson(MyConstClass.readJSONFromAsset(this, "storee"), "storee");
        ic_store11.playAnimation();

        /*Preview images of the downloaded store items*/
        getStaticTypography("Typography");
        getStaticSticker("Stickers");
        getStaticSmileys("Smileys");
        getStaticFilters("Filters");

        // One listener serves all five adjustments; sCounter chooses which Prev field and adjuster
        // take the value. Example: with sCounter 1, moving to 70 stores PrevBrightness 70, shows
        // "70%", adjusts brightness and shows a new render.
        editingSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (sCounter == 1) {
                    PrevBrightness = progress;
                    txtProgressValue.setText(PrevBrightness + "%");
                    if (mBrightnessFilterAdjuster != null) {
                        mBrightnessFilterAdjuster.adjust(PrevBrightness);
                    }
                    // The whole group renders from mainBitmap with every filter at its current
                    // setting, so each new image keeps the other four adjustments too.
                    gpuImage.requestRender();
                    mainImage1.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                } else if (sCounter == 2) {
                    PrevContrast = progress;
                    txtProgressValue.setText(PrevContrast + "%");
                    if (mContrastFilterAdjuster != null) {
                        mContrastFilterAdjuster.adjust(PrevContrast);
                    }
                    gpuImage.requestRender();
                    mainImage1.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                } else if (sCounter == 3) {
                    PrevSaturation = progress;
                    txtProgressValue.setText(PrevSaturation + "%");
                    if (mSaturationFilterAdjuster != null) {
                        mSaturationFilterAdjuster.adjust(PrevSaturation);
                    }
                    gpuImage.requestRender();
                    mainImage1.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                } else if (sCounter == 4) {
                    PrevVignette = progress;
                    txtProgressValue.setText(PrevVignette + "%");
                    if (mVignetteFilterAdjuster != null) {
                        mVignetteFilterAdjuster.adjust(PrevVignette);
                    }
                    gpuImage.requestRender();
                    mainImage1.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                } else if (sCounter == 5) {
                    // Sharpness values run 0–50, since its case gives the slider a maximum of 50.
                    PrevSharpness = progress;
                    txtProgressValue.setText(PrevSharpness + "%");

                    if (mSharpnessFilterAdjuster != null) {

                        mSharpnessFilterAdjuster.adjust(PrevSharpness);
                    }
                    gpuImage.requestRender();
                    mainImage1.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                }
            }
        });
    }

    /**
     * Collects preview.png, .jpg or .jpeg, in any letter case, from each item folder under the
     * Store/<sType> tree into staticFilters. The list is cleared first; a missing folder makes
     * listFiles return null, the exception is caught, and the list stays empty, while a failure
     * midway keeps what was already added.
     */
    private void getStaticFilters(String sType) {
        staticFilters.clear();
        try {
            String path = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + sType + "/";

            Log.d("FilterPreviewss", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                Log.d("FilterPreviewss", "subFile: " + files[i].getAbsolutePath());
                File directory2 = new File(files[i].getAbsolutePath());
                File[] files2 = directory2.listFiles();
                // Each entry is treated as a folder; an entry that is a plain file gives null from
                // listFiles and the catch then ends the scan.
                for (int k = 0; k < files2.length; k++) {
                    if (files2[k].getName().equalsIgnoreCase("preview.png") || files2[k].getName().equalsIgnoreCase("preview.jpg") || files2[k].getName().equalsIgnoreCase("preview.jpeg")) {
                        staticFilters.add(files2[k].getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + files2[k].getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as getStaticFilters, into staticTypography.
     */
    private void getStaticTypography(String sType) {
        staticTypography.clear();
        try {
            String path = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + sType + "/";

            Log.d("FilterPreviewss", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                Log.d("FilterPreviewss", "subFile: " + files[i].getAbsolutePath());
                File directory2 = new File(files[i].getAbsolutePath());
                File[] files2 = directory2.listFiles();
                for (int k = 0; k < files2.length; k++) {
                    if (files2[k].getName().equalsIgnoreCase("preview.png") || files2[k].getName().equalsIgnoreCase("preview.jpg") || files2[k].getName().equalsIgnoreCase("preview.jpeg")) {
                        staticTypography.add(files2[k].getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + files2[k].getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as getStaticFilters, into staticSmileys.
     */
    private void getStaticSmileys(String sType) {
        staticSmileys.clear();
        try {
            String path = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + sType + "/";

            Log.d("FilterPreviewss", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                Log.d("FilterPreviewss", "subFile: " + files[i].getAbsolutePath());
                File directory2 = new File(files[i].getAbsolutePath());
                File[] files2 = directory2.listFiles();
                for (int k = 0; k < files2.length; k++) {
                    if (files2[k].getName().equalsIgnoreCase("preview.png") || files2[k].getName().equalsIgnoreCase("preview.jpg") || files2[k].getName().equalsIgnoreCase("preview.jpeg")) {
                        staticSmileys.add(files2[k].getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + files2[k].getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as getStaticFilters, into staticSticker.
     */
    private void getStaticSticker(String sType) {
        staticSticker.clear();
        try {
            String path = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + sType + "/";

            Log.d("FilterPreviewss", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                Log.d("FilterPreviewss", "subFile: " + files[i].getAbsolutePath());
                File directory2 = new File(files[i].getAbsolutePath());
                File[] files2 = directory2.listFiles();
                for (int k = 0; k < files2.length; k++) {
                    if (files2[k].getName().equalsIgnoreCase("preview.png") || files2[k].getName().equalsIgnoreCase("preview.jpg") || files2[k].getName().equalsIgnoreCase("preview.jpeg")) {
                        staticSticker.add(files2[k].getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + files2[k].getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view, creates gpuImage and routes the clicks: most go to this activity's
     * onClick, while the next button gets its own save handler.
     */
    private void FindControls() {
        LL_Curve = (LinearLayout) findViewById(R.id.LL_Curve);
        LL_RecycleEffect = (LinearLayout) findViewById(R.id.LL_RecycleEffect);
        LL_MainMenu = (LinearLayout) findViewById(R.id.LL_MainMenu);
        store = findViewById(R.id.store);
        more = findViewById(R.id.more);
        Recycle = (RecyclerView) findViewById(R.id.light_main_rView);
        mainImage1 = (ImageView) findViewById(R.id.mainImage);
        imgButtonImage1 = (ImageView) findViewById(R.id.imgButtonImage);
        imgButtonImage1.setImageResource(R.drawable.ic_next);
        LL_Typography = (LinearLayout) findViewById(R.id.LL_Typography);
        LL_Sticker = (LinearLayout) findViewById(R.id.LL_Sticker);
        LL_Smileys = (LinearLayout) findViewById(R.id.LL_Smileys);
        LL_stickerlin = (LinearLayout) findViewById(R.id.LL_stickerlin);
        LL_Brightness = (LinearLayout) findViewById(R.id.LL_Brightness);
        LL_Contrast = (LinearLayout) findViewById(R.id.LL_Contrast);
        LL_Saturation = (LinearLayout) findViewById(R.id.LL_Saturation);
        LL_Vignette = (LinearLayout) findViewById(R.id.LL_Vignette);
        LL_Sharpness = (LinearLayout) findViewById(R.id.LL_Sharpness);
        LL_Text = (LinearLayout) findViewById(R.id.LL_Text);

        SubSticker = findViewById(R.id.SubSticker);
        horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        editingSeekBar1 = (SeekBar) findViewById(R.id.effectSeekBar);
        seekBarLayout1 = (LinearLayout) findViewById(R.id.seekBarLayout);
        seekImage = (ImageView) findViewById(R.id.seekBarImage);
        imageContainerLayout = findViewById(R.id.imageContainerLayout);
        listContainerLayout = findViewById(R.id.listContainerLayout);
        imgReset1 = (ImageView) findViewById(R.id.imgReset);
        // The reset button starts visible on the main menu; panel code hides it and code that
        // restores the menu shows it again.
        imgReset1.setVisibility(View.VISIBLE);
        imgReset1.setAdjustViewBounds(true);
        bannerAd = findViewById(R.id.bannerAd);
        txtProgressValue = findViewById(R.id.txtProgressValue);
        txtProgress = findViewById(R.id.txtProgress);
        textOperations = findViewById(R.id.textOperations);
        btn_edt_txt = findViewById(R.id.btn_edit_txt);
        btn_txt_style = findViewById(R.id.btn_textStyle);
        btn_txt_color = findViewById(R.id.btn_txt_Color);
        btn_txt_opac = findViewById(R.id.btn_txt_opac);
        ic_store11 = findViewById(R.id.store11);
        more11 = findViewById(R.id.more11);
        ic_colorPicker = findViewById(R.id.color_picker);
        refreshOpac = findViewById(R.id.refreshOpacity);
        textOpacitySeekBar = findViewById(R.id.opacitySeekBar);
        sub_Cat_recyclerView1 = findViewById(R.id.sub_Cat_recyclerView);
        img_add_text = (ImageView) findViewById(R.id.img_add_text);
        img_txtStyle = (ImageView) findViewById(R.id.img_txtStyle);
        img_txt_color = (ImageView) findViewById(R.id.img_txt_color);
        img_txt_opac = (ImageView) findViewById(R.id.img_txt_opac);
        text_add_txt = findViewById(R.id.text_add_txt);
        text_style_txt = findViewById(R.id.text_style_txt);
        text_color_txt = findViewById(R.id.text_color_txt);
        text_opac_txt = findViewById(R.id.text_opac_txt);
        ADDIns = findViewById(R.id.ADDIns);
        gpuImage = new GPUImage(getApplicationContext());

        /*Click Events*/
        LL_Curve.setOnClickListener(this);
        more.setOnClickListener(this);
        LL_Typography.setOnClickListener(this);
        LL_Sticker.setOnClickListener(this);
        LL_Smileys.setOnClickListener(this);
        LL_Brightness.setOnClickListener(this);
        LL_Contrast.setOnClickListener(this);
        LL_Saturation.setOnClickListener(this);
        LL_Vignette.setOnClickListener(this);
        LL_Sharpness.setOnClickListener(this);
        LL_Text.setOnClickListener(this);
        seekImage.setOnClickListener(this);
        imgReset1.setOnClickListener(this);

        btn_edt_txt.setOnClickListener(this);
        btn_txt_style.setOnClickListener(this);
        btn_txt_color.setOnClickListener(this);
        btn_txt_opac.setOnClickListener(this);
        ic_store11.setOnClickListener(this);
        ic_colorPicker.setOnClickListener(this);
        refreshOpac.setOnClickListener(this);
        mainImage1.setOnClickListener(this);
        // Save: capture the sticker view, write a JPEG off the UI thread, then show the
        // interstitial if one is loaded and open SaveScreen with the saved path.
        imgButtonImage1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                new AsyncTask<Void, Void, Void>() {
                    String path;
                    Bitmap snapshot;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Runs on the UI thread, where the view is drawn; removeAllline is called
                        // and the drawing cache enabled before getBitmapFromView captures it.
                        imageContainerLayout.removeAllline();
                        imageContainerLayout.setDrawingCacheEnabled(true);
                        imageContainerLayout.getDrawingCache();
                        snapshot = MyConstClass.getBitmapFromView(imageContainerLayout);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Only the file write runs in the background; path is read later by
                        // onPostExecute and the ad callbacks.
                        path = MyConstClass.saveImageToSD(GeneralEditingImageActivity.this, snapshot, Bitmap.CompressFormat.JPEG);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // adswait is shown while the interstitial is up; each ad callback hides it
                        // again.
                        adswait.setVisibility(View.VISIBLE);
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // The listener is attached right after show; SaveScreen opens from
                            // onAdClosed or onAdFailedToLoad, so the user reaches it after the ad.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adload");
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adfail");
                                    Intent i = new Intent(GeneralEditingImageActivity.this, SaveScreen.class);
                                    i.putExtra("imagePath", path);
                                    Log.d("ppppppppppp", "put: " + path);
                                    startActivity(i);
                                }

                                @Override
                                public void onAdOpened() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adOpen");
                                }

                                @Override
                                public void onAdClicked() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adclick");
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adleftapplication");
                                }

                                @Override
                                public void onAdClosed() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adClose");
                                    Intent i = new Intent(GeneralEditingImageActivity.this, SaveScreen.class);
                                    i.putExtra("imagePath", path);
                                    Log.d("ppppppppppp", "put: " + path);
                                    startActivity(i);
                                }
                            });
                        } else {
                            // No ad loaded: hide the wait view and go straight to SaveScreen.
                            adswait.setVisibility(View.GONE);
                            Intent i = new Intent(GeneralEditingImageActivity.this, SaveScreen.class);
                            i.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(i);

                            Log.d("testad3", "The interstitial wasn't loaded yet.");

                        }
                    }
                }.execute();
            }
        });
    }

    /**
     * Looks up the platform dimen status_bar_height and returns its pixel size, or 0 when
     * getIdentifier returns 0 because no such resource exists.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Handles every click registered in FindControls. Adjustment tools set sCounter and open the
     * slider, category tools set ActiveStore and fill Recycle, and text tools act on
     * currentTextSticker.
     */
    @TargetApi(21)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Filter panel: shows the effects list in place of the menu and rescans the filter
            // folders through FilterAdapterCalling.
            case R.id.LL_Curve:
                ActiveStore = MyConstClass.FILTER_CAT_ID;
                imgReset1.setVisibility(View.VISIBLE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                FilterAdapterCalling();
                break;
            case R.id.LL_Saturation: {
                // sCounter is set before setProgress. A programmatic setProgress that changes the
                // value fires onProgressChanged, which picks the filter to adjust from sCounter.
                // setMax fires it too, with the progress the previous slider left, so the stored
                // value is read before setMax and set after it.
                sCounter = 3;
                ActiveStore = 11;
                openSeekbar();
                int saturation = PrevSaturation;
                editingSeekBar1.setMax(100);
                editingSeekBar1.setProgress(saturation);
                txtProgressValue.setText(PrevSaturation + "%");
                break;
            }
            case R.id.LL_Contrast: {
                ActiveStore = 11;
                sCounter = 2;
                openSeekbar();
                int contrast = PrevContrast;
                editingSeekBar1.setMax(100);
                editingSeekBar1.setProgress(contrast);
                txtProgressValue.setText(PrevContrast + "%");
                break;
            }
            case R.id.LL_Brightness: {
                ActiveStore = 11;
                sCounter = 1;
                openSeekbar();
                int brightness = PrevBrightness;
                editingSeekBar1.setMax(100);
                editingSeekBar1.setProgress(brightness);
                txtProgressValue.setText(PrevBrightness + "%");
                break;
            }
            case R.id.LL_Sharpness: {
                sCounter = 5;
                ActiveStore = 11;
                openSeekbar();
                int sharpness = PrevSharpness;
                // Example: contrast left at 80 and sharpness saved at 30. setMax(50) clamps the
                // slider to 50, so onProgressChanged with sCounter 5 briefly stores 50, then
                // setProgress(30) stores 30 again.
                editingSeekBar1.setMax(50);
                editingSeekBar1.setProgress(sharpness);
                txtProgressValue.setText(PrevSharpness + "%");
                break;
            }
            case R.id.LL_Vignette: {
                ActiveStore = 11;
                sCounter = 4;
                openSeekbar();
                int vignette = PrevVignette;
                editingSeekBar1.setMax(75);
                editingSeekBar1.setProgress(vignette);
                txtProgressValue.setText(PrevVignette + "%");
                break;
            }
            // Resets only the open tool to its starting value: 75 for vignette, 50 otherwise.
            // setProgress fires onProgressChanged when the value changes, which stores it and
            // renders; if the slider is already there nothing fires.
            case R.id.seekBarImage: {
                if (sCounter == 1) {
                    editingSeekBar1.setProgress(50);
                    txtProgressValue.setText(50 + "%");
                } else if (sCounter == 2) {
                    editingSeekBar1.setProgress(50);
                    txtProgressValue.setText(50 + "%");

                } else if (sCounter == 3) {
                    editingSeekBar1.setProgress(50);
                    txtProgressValue.setText(50 + "%");
                } else if (sCounter == 4) {
                    editingSeekBar1.setProgress(75);
                    txtProgressValue.setText(75 + "%");
                } else if (sCounter == 5) {
                    editingSeekBar1.setProgress(50);
                    txtProgressValue.setText(50 + "%");
                }
                break;
            }
            // The three sticker categories share GenralStickers, which rescans the category folder
            // and pairs its previews with the matching Store preview list.
            case R.id.LL_Typography:
                ActiveStore = MyConstClass.TYPOGRAPHY_STICKERS;
                imgReset1.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConstClass.TYPOGRAPHY_STICKERS, staticTypography);
                break;
            case R.id.LL_Sticker:
                ActiveStore = MyConstClass.PATTERN_CAT_ID;
                imgReset1.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConstClass.PATTERN_CAT_ID, staticSticker);
                break;
            case R.id.LL_Smileys:
                ActiveStore = MyConstClass.SMILEY_CAT_ID;
                imgReset1.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConstClass.SMILEY_CAT_ID, staticSmileys);
                break;
            // Opens TextEditActivity with the current text; the edited text comes back through
            // onActivityResult under TEXT_REQ.
            case R.id.btn_edit_txt:
                selection(img_add_text, text_add_txt);
                txtProgress.setVisibility(View.GONE);
                listContainerLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, TextEditActivity.class);
                intent.putExtra("text", textString);
                startActivityForResult(intent, TEXT_REQ);
                break;
            // Opens a color wheel seeded with the current sticker's color, so currentTextSticker
            // must be set. Only the OK button changes textColor, so moving the wheel does not
            // preview anything.
            case R.id.color_picker:
                ColorPickerDialogBuilder
                        .with(GeneralEditingImageActivity.this)
                        .setTitle("Choose color")
                        .initialColor(currentTextSticker.getColor())
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                textColor = selectedColor;
                                applyChangesInText(currentTextSticker);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;
            // Back to full opacity: setProgress(255) fires the opacity listener only when the
            // value changes, and the explicit apply covers the case where it was already 255.
            case R.id.refreshOpacity:
                fontOpacity = 255;
                textOpacitySeekBar.setProgress(fontOpacity);
                txtProgress.setText("100%");
                applyChangesInText(currentTextSticker);
                break;
            // Text tool: each choice adds a new "Your Name!" sticker and makes it current;
            // sCounter 6 leaves the adjustment slider without effect.
            case R.id.LL_Text:
                ActiveStore = 11;
                sCounter = 6;
                selection(null, null);
                LL_MainMenu.setVisibility(View.GONE);
                textOperations.setVisibility(View.VISIBLE);
                imgReset1.setVisibility(View.GONE);
                addSticker();

                break;
            // Font list: builds a TextStyleAdapter from the font assets and the last scanned font
            // files, then setAdapterData rescans and, when done, swaps in an adapter with the new
            // list.
            case R.id.btn_textStyle:
                selection(img_txtStyle, text_style_txt);
                txtProgress.setVisibility(View.GONE);
                ActiveStore = MyConstClass.FONT_STYLE_CAT_ID;
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.VISIBLE);
                more11.setVisibility(View.VISIBLE);
                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView1.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);
                textStyleAdapter = new TextStyleAdapter(this, textList, downloadedTextList, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                sub_Cat_recyclerView1.setLayoutManager(layoutManager);
                sub_Cat_recyclerView1.setAdapter(textStyleAdapter);
                setAdapterData();
                // This global-layout listener removes itself on the first layout pass and does
                // nothing else.
                sub_Cat_recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sub_Cat_recyclerView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            // Opens the store page for the open category; any other ActiveStore value does nothing
            // here.
            case R.id.more:
                if (ActiveStore == MyConstClass.FILTER_CAT_ID) {
                    Intent intent1 = new Intent(getApplicationContext(), MyStore_Activity.class);
                    intent1.putExtra("cat_id", MyConstClass.FILTER_CAT_ID);
                    startActivity(intent1);
                } else if (ActiveStore == MyConstClass.TYPOGRAPHY_STICKERS) {
                    Intent intent2 = new Intent(getApplicationContext(), MyStore_Activity.class);
                    intent2.putExtra("cat_id", MyConstClass.TYPOGRAPHY_STICKERS);
                    startActivity(intent2);
                } else if (ActiveStore == MyConstClass.PATTERN_CAT_ID) {
                    Intent intent3 = new Intent(getApplicationContext(), MyStore_Activity.class);
                    intent3.putExtra("cat_id", MyConstClass.PATTERN_CAT_ID);
                    startActivity(intent3);
                } else if (ActiveStore == MyConstClass.SMILEY_CAT_ID) {
                    Intent intent4 = new Intent(getApplicationContext(), MyStore_Activity.class);
                    intent4.putExtra("cat_id", MyConstClass.SMILEY_CAT_ID);
                    startActivity(intent4);
                }

                break;
            // Color tool: shows the palette adapter and the color picker button and hides the font
            // and opacity controls.
            case R.id.btn_txt_Color:
                selection(img_txt_color, text_color_txt);
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.GONE);
                more11.setVisibility(View.GONE);
                ic_colorPicker.setVisibility(View.VISIBLE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView1.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);
                txtProgress.setVisibility(View.GONE);

                textColorAdapter = new TextColorAdapter(getApplicationContext(), this);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                sub_Cat_recyclerView1.setLayoutManager(layoutManager1);
                sub_Cat_recyclerView1.setAdapter(textColorAdapter);
                sub_Cat_recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sub_Cat_recyclerView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            // Opacity tool: only the opacity slider, its percent label and its reset button stay
            // visible in the list area.
            case R.id.btn_txt_opac:
                selection(img_txt_opac, text_opac_txt);
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.GONE);
                more11.setVisibility(View.GONE);
                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.VISIBLE);
                sub_Cat_recyclerView1.setVisibility(View.GONE);
                textOpacitySeekBar.setVisibility(View.VISIBLE);
                txtProgress.setVisibility(View.VISIBLE);
                break;
            // Opens the store page for fonts.
            case R.id.store11:
                Intent intent11 = new Intent(GeneralEditingImageActivity.this, MyStore_Activity.class);
                intent11.putExtra("cat_id", MyConstClass.FONT_STYLE_CAT_ID);
                startActivity(intent11);
                break;
            // Full reset after confirmation: slider values return to their defaults, setFilters
            // rebuilds the group with them, all stickers are removed, the main menu comes back if
            // a panel was open, and mainBitmap is decoded again from imagePath.
            case R.id.imgReset:
                MyConstClass.ResetDialog(GeneralEditingImageActivity.this, new MyConstClass.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            PrevBrightness = 50;
                            PrevContrast = 50;
                            PrevSaturation = 50;
                            PrevVignette = 75;
                            PrevSharpness = 50;
                            setFilters();
                            imageContainerLayout.removeAllStickers();
                            // True whenever a panel has replaced the main menu; the menu layout is
                            // then restored.
                            if (horizontalScrollView1.getVisibility() != View.VISIBLE || LL_RecycleEffect.getVisibility() == View.VISIBLE || textOperations.getVisibility() == View.VISIBLE) {
                                horizontalScrollView1.setVisibility(View.VISIBLE);
                                seekBarLayout1.setVisibility(View.GONE);
                                LL_stickerlin.setVisibility(View.GONE);
                                LL_MainMenu.setVisibility(View.VISIBLE);
                                textOperations.setVisibility(View.GONE);
                                LL_RecycleEffect.setVisibility(View.GONE);
                                listContainerLayout.setVisibility(View.GONE);
                            }
                            mainBitmap = MyConstClass.getBitmapFromPath(imagePath);
                            mainImage1.setImageBitmap(mainBitmap);
                        } catch (Exception e) {

                        }
                    }
                });
                break;
            // Tapping the photo closes any open panel and returns to the main menu.
            case R.id.mainImage:
                if (ActiveStore != MyConstClass.TYPOGRAPHY_STICKERS && ActiveStore != MyConstClass.PATTERN_CAT_ID && ActiveStore != MyConstClass.SMILEY_CAT_ID && sCounter != 1 && sCounter != 2 && sCounter != 3 && sCounter != 4 && sCounter != 5) {
                    imgReset1.setVisibility(View.VISIBLE);
                } else
                    imgReset1.setVisibility(View.GONE);
                horizontalScrollView1.setVisibility(View.VISIBLE);
                seekBarLayout1.setVisibility(View.GONE);
                LL_stickerlin.setVisibility(View.GONE);
                LL_MainMenu.setVisibility(View.VISIBLE);
                textOperations.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.GONE);
                listContainerLayout.setVisibility(View.GONE);
                imgReset1.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Creates a text sticker with default text, color and opacity, adds it to the view and makes
     * it current. Size for "Your Name!", 10 characters on one line: w = 10*22+50 = 270, h =
     * 1*30+50 = 80. No typeface is set here, unlike in applyChangesInText.
     */
    private void addSticker() {

        imageContainerLayout.removeAllline();
        textString = "Your Name!";
        textColor = Color.WHITE;
        fontOpacity = 255;

        alignment = Layout.Alignment.ALIGN_CENTER;

        int h = getLineCount(textString) * 30 + 50;
        int w;
        // Several lines use 3.5 per character instead of 22: "ab\ncd" has 5 characters on 2 lines,
        // so w = (int)17.5+50 = 67 and h = 2*30+50 = 110.
        if (getLineCount(textString) > 1) {
            w = (int) (textString.length() * 3.5) + 50;
        } else {
            w = (textString.length() * 22) + 50;
        }
        /*create sticker here*/
        TextSticker sticker = new TextSticker(this);
        sticker.setWidth(w);
        sticker.setHeight(h);
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText(textString);
        sticker.setTextAlign(alignment);
        sticker.setAlpha(fontOpacity);
        sticker.setTextColor(textColor);
        sticker.resizeText();
        // Added to the StickerView and then made current, so the text tools act on it at once.
        imageContainerLayout.addSticker(sticker);
        currentTextSticker = sticker;
        textStickerArrayList.add(sticker);
    }

    /**
     * Writes each text field into the given sticker and sizes it with the same formula as
     * addSticker, so changing one property (color, opacity, font or text) applies all of them
     * again. The sticker must not be null; every caller passes currentTextSticker. The same
     * sticker is then handed to replace on imageContainerLayout.
     */
    private void applyChangesInText(TextSticker sticker) {
        int h = getLineCount(textString) * 30 + 50;
        int w;
        if (getLineCount(textString) > 1) {
            w = (int) (textString.length() * 3.5) + 50;
        } else {
            w = (textString.length() * 22) + 50;
        }
        sticker.setWidth(w);
        sticker.setHeight(h);
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText(textString);
        sticker.setTextAlign(alignment);
        sticker.setTypeface(fontTypeface, fontName);
        sticker.setAlpha(fontOpacity);
        sticker.setTextColor(textColor);
        sticker.resizeText();
        imageContainerLayout.replace(sticker);
    }


    /*this will open seek bar layout*/
    private void openSeekbar() {
        // Swaps the tool strip for the slider row and hides the reset button while adjusting.
        horizontalScrollView1.setVisibility(View.GONE);
        seekBarLayout1.setVisibility(View.VISIBLE);
        imgReset1.setVisibility(View.GONE);
    }

    /**
     * Paints all four text-tool icons and labels white, then the given pair yellow. Passing nulls
     * leaves them all white, and picking the add-text pair also hides the list area.
     */
    @TargetApi(21)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void selection(ImageView imageView, TextView textView) {

        // setImageTintList needs API 21, which the annotations above declare.
        img_add_text.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
        img_txtStyle.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
        img_txt_color.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
        img_txt_opac.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));

        text_add_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        text_style_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        text_color_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        text_opac_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        if (imageView != null && textView != null) {

            textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.yello));
            imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.yello)));
        }

        if (imageView == img_add_text && textView == text_add_txt) {
            listContainerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On the bare main menu, back asks through showExitDialog before finishing; from any panel it
     * returns to the main menu instead. removeAllline runs first in both cases.
     */
    @Override
    public void onBackPressed() {
        imageContainerLayout.removeAllline();
        if (horizontalScrollView1.getVisibility() == View.VISIBLE && LL_RecycleEffect.getVisibility() != View.VISIBLE && textOperations.getVisibility() != View.VISIBLE) {
            MyConstClass.showExitDialog(GeneralEditingImageActivity.this, new MyConstClass.OnResetListner() {
                @Override
                public void onReset() {
                    finish();
                }
            });
        } else {
            horizontalScrollView1.setVisibility(View.VISIBLE);
            seekBarLayout1.setVisibility(View.GONE);
            LL_stickerlin.setVisibility(View.GONE);
            LL_MainMenu.setVisibility(View.VISIBLE);
            textOperations.setVisibility(View.GONE);
            LL_RecycleEffect.setVisibility(View.GONE);
            listContainerLayout.setVisibility(View.GONE);
            imgReset1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists the fonts asset folder on a background thread behind a non-cancelable progress dialog
     * and stores the names in textList when done.
     */
    @SuppressLint("StaticFieldLeak")
    private void listAssetFiles() {
        AsyncTask<Void, List<String>, List<String>> listTask = new AsyncTask<Void, List<String>, List<String>>() {
            MyProgressDialog dialog = new MyProgressDialog(GeneralEditingImageActivity.this);

            @Override
            protected List<String> doInBackground(Void... params) {
                // Calls the one-argument overload below; a null result means the asset listing
                // threw.
                List<String> list = listAssetFiles("fonts");


                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Log.d("ooooooooo", i + ">> " + list.get(i));
                    }
                }

                return list;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                super.onPostExecute(strings);
                if (dialog.isShowing())
                    dialog.dismiss();
                // textList is replaced, not filled, and becomes null if the listing failed.
                textList = strings;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setCancelable(false);
                dialog.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                dialog.show();
            }
        };
        listTask.execute();
    }

    /**
     * Returns the entry names of an asset folder: an empty array gives an empty list and an
     * IOException gives null. Arrays.asList gives a fixed-size list backed by the array, so adding
     * to or removing from it throws.
     */
    private List<String> listAssetFiles(String path) {

        String[] list;
        List<String> tempList = new ArrayList<>();

        try {
            list = getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                tempList = Arrays.asList(list);
            }
        } catch (IOException e) {
            return null;
        }

        return tempList;
    }

    /**
     * Wires the text opacity slider and the StickerView callbacks. Touching a text sticker loads
     * its settings into the shared fields and opens the text tools; deleting one closes them.
     */
    private void stickerOperations() {
        txtProgress.setText("100%");
        // The 0–255 range matches sticker alpha. These calls run before the listener is attached,
        // so no callback fires while currentTextSticker is still null.
        textOpacitySeekBar.setMax(255);
        textOpacitySeekBar.setProgress(255);
        textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontOpacity = progress;
                applyChangesInText(currentTextSticker);
                // Percent label with integer division: 128 gives 12800/255 = 50%, and 255 gives
                // 100%.
                txtProgress.setText((progress * 100) / 255 + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        imageContainerLayout.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDeleted(Sticker sticker) {

                // Only deleting a text sticker changes the panels: the text tools close and the
                // main menu returns.
                if (sticker instanceof TextSticker) {
                    textOperations.setVisibility(View.GONE);
                    imgReset1.setVisibility(View.VISIBLE);

                    listContainerLayout.setVisibility(View.GONE);
                    LL_MainMenu.setVisibility(View.VISIBLE);
                    horizontalScrollView1.setVisibility(View.VISIBLE);

                }

            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTouch(Sticker sticker) {

                // The touched sticker's font, alpha, color and text are copied into the fields
                // before setProgress, because setProgress fires the opacity listener, which writes
                // those fields back into this sticker. MyConstClass.g_fontName is updated too, as
                // in callback.
                if (sticker != null && sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;
                    MyConstClass.g_fontName = currentTextSticker.getFontName();
                    fontOpacity = currentTextSticker.getAlpha();
                    textColor = currentTextSticker.getColor();
                    textString = currentTextSticker.getText();
                    fontTypeface = currentTextSticker.getTypeface();
                    fontName = currentTextSticker.getFontName();
                    textOpacitySeekBar.setProgress(fontOpacity);
                    if (textStyleAdapter != null)
                        textStyleAdapter.notifyDataSetChanged();

                    // The text panel opens only when hidden, so touching while already editing
                    // keeps the selected tool.
                    if (textOperations.getVisibility() != View.VISIBLE) {
                        manageVisibility(textOperations);
                        selection(null, null);
                    }


                }

            }

            @Override
            public void Ontap(Sticker sticker) {

            }

            @Override
            public void onDoubletap(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void removeline() {


            }

            @Override
            public void onDrag(Sticker sticker) {

            }
        });
    }

    /**
     * Destroys the banner and the second interstitial field when present before the activity goes.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Hides the menu, text tools, sticker strip, list area, sub-list and reset button, then shows
     * only the given view.
     */
    private void manageVisibility(View view) {
        this.textOperations.setVisibility(View.GONE);
        this.LL_MainMenu.setVisibility(View.GONE);
        LL_stickerlin.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);

        sub_Cat_recyclerView1.setVisibility(View.GONE);
        imgReset1.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the list for the open category each time the activity resumes, including the return
     * from MyStore_Activity, so files added under that category's folder meanwhile show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ActiveStore == MyConstClass.FILTER_CAT_ID) {
            FilterAdapterCalling();
        } else if (ActiveStore == MyConstClass.TYPOGRAPHY_STICKERS) {
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConstClass.TYPOGRAPHY_STICKERS, staticTypography);
        } else if (ActiveStore == MyConstClass.PATTERN_CAT_ID) {
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConstClass.PATTERN_CAT_ID, staticSticker);
        } else if (ActiveStore == MyConstClass.SMILEY_CAT_ID) {
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConstClass.SMILEY_CAT_ID, staticSmileys);
        } else if (ActiveStore == MyConstClass.FONT_STYLE_CAT_ID) {
            setAdapterData();
        }
    }


    /**
     * Scans <download path><FILTER_CAT_ID>/<item>/ in the background: .acv files go to acvArr and
     * every other file to found. The new FilterEffectAdp gets staticFilters, FilterList and this
     * activity as its setOverLay listener.
     */
    @SuppressLint("StaticFieldLeak")
    private void FilterAdapterCalling() {
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {

            // The scan fills a list of its own. The list that the shown adapter reads changes only
            // in onPostExecute, on the UI thread.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    String path = MyConstClass.getSDCardDownloadPath() + MyConstClass.FILTER_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + path);
                    File directory = new File(path);
                    File[] files = directory.listFiles();
                    Log.d("Filessss", "Size: " + files.length);
                    for (int i = 0; i < files.length; i++) {
                        Log.d("Filessss", "subFile: " + files[i].getAbsolutePath());
                        File directory2 = new File(files[i].getAbsolutePath());
                        File[] files2 = directory2.listFiles();
                        for (int k = 0; k < files2.length; k++) {
                            // The extension runs from the last dot, so "curve.acv" gives ".acv". A
                            // name with no dot makes substring(-1) throw, and the catch then ends
                            // the scan with what was found so far.
                            String extension = files2[k].getName().substring(files2[k].getName().lastIndexOf("."));
                            if (extension.equalsIgnoreCase(".acv")) {
                                acvArr.add(files2[k].getAbsolutePath());
                                Log.d("Filessss", "finalACV: " + files2[k].getName());
                            } else {
                                found.add(files2[k].getAbsolutePath());
                                Log.d("Filessss", "final: " + files2[k].getName());
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                FilterList.clear();
                FilterList.addAll(found);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GeneralEditingImageActivity.this, LinearLayoutManager.HORIZONTAL, false);
                Recycle.setLayoutManager(layoutManager);
                FilterEffectAdp custom_recycleview_adapter = new FilterEffectAdp(GeneralEditingImageActivity.this, staticFilters, FilterList, GeneralEditingImageActivity.this);
                Recycle.setAdapter(custom_recycleview_adapter);
                // Sets the static pos field shared by FilterEffectAdp instances to -1 for the new
                // adapter.
                FilterEffectAdp.pos = -1;
            }
        };
        execute.execute();
    }


    /**
     * Scans <download path><category id>/<item>/ for files named exactly preview.png or
     * preview.jpg, case-sensitive and without .jpeg, unlike the getStatic scans. The results and
     * arr go to a GenralStickerAdepter with this activity as its StickerCategoryListener.
     */
    @SuppressLint("StaticFieldLeak")
    private void GenralStickers(final int currentCategoryID, final ArrayList<String> arr) {
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {

            // The scan fills a list of its own. The list that the shown adapter reads changes only
            // in onPostExecute, on the UI thread.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String path = MyConstClass.getSDCardDownloadPath() + currentCategoryID + "/";
                    Log.d("Filessss", "Path1: " + path);
                    File directory = new File(path);
                    File[] files = directory.listFiles();
                    Log.d("Filessss", "Size: " + files.length);
                    for (int i = 0; i < files.length; i++) {
                        Log.d("Filessss", "subFile: " + files[i].getAbsolutePath());
                        File directory2 = new File(files[i].getAbsolutePath());
                        File[] files2 = directory2.listFiles();
                        for (int k = 0; k < files2.length; k++) {
                            if (files2[k].getName().equals("preview.png") || files2[k].getName().equals("preview.jpg")) {
                                found.add(files2[k].getAbsolutePath());
                            } else {
                                Log.d("Filessss", "final: " + files2[k].getName());
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                PreviewSticker.clear();
                PreviewSticker.addAll(found);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GeneralEditingImageActivity.this, LinearLayoutManager.HORIZONTAL, false);
                Recycle.setLayoutManager(layoutManager);
                GenralStickerAdepter custom_recycleview_adapter = new GenralStickerAdepter(GeneralEditingImageActivity.this, arr, PreviewSticker, GeneralEditingImageActivity.this);
                Recycle.setAdapter(custom_recycleview_adapter);
                // Sets the static pos field of GenralStickerAdepter to -1 for the new adapter.
                GenralStickerAdepter.pos = -1;
            }
        };
        execute.execute();
    }


    /**
     * Collects .ttf and .otf files from each item folder under <download
     * path><FONT_STYLE_CAT_ID>/. Null listings are skipped here, so a missing folder gives an
     * empty list rather than an exception.
     */
    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            // The scan fills a list of its own, and onPostExecute puts it in place of
            // downloadedTextList. An adapter built earlier keeps the old list unchanged, which is
            // why onPostExecute builds a fresh TextStyleAdapter.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String path = MyConstClass.getSDCardDownloadPath() + MyConstClass.FONT_STYLE_CAT_ID + "/";/*font*/
                    Log.d("Filessss", "Path: " + path);
                    File directory = new File(path);
                    File[] files = directory.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {

                            Log.d("Filessss", "subFile: " + files[i].getAbsolutePath());
                            File directory2 = new File(files[i].getAbsolutePath());
                            File[] files2 = directory2.listFiles();
                            if (files2 != null) {
                                for (int k = 0; k < files2.length; k++) {
                                    String extension = files2[k].getName().substring(files2[k].getName().lastIndexOf("."));
                                    if (extension.equalsIgnoreCase(".ttf") || extension.equalsIgnoreCase(".otf")) {
                                        found.add(files2[k].getAbsolutePath());
                                        Log.d("Filessss", "addedFile: " + files2[k].getAbsolutePath());
                                    }
                                }
                            }


                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                downloadedTextList = found;
                // The font list is rebuilt only while a text sticker exists; otherwise only
                // downloadedTextList changes, ready for the next btn_textStyle.
                if (currentTextSticker != null) {
                    textStyleAdapter = new TextStyleAdapter(GeneralEditingImageActivity.this, textList, downloadedTextList, GeneralEditingImageActivity.this);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    sub_Cat_recyclerView1.setLayoutManager(layoutManager1);
                    sub_Cat_recyclerView1.setAdapter(textStyleAdapter);
                    sub_Cat_recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            sub_Cat_recyclerView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

            }
        };
        execute.execute();
    }

    /**
     * Takes the edited text from "result_string" and applies it to the current sticker, whose size
     * then follows the new length and line count. Another request code, a cancel or missing data
     * leaves the sticker as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TEXT_REQ && resultCode == RESULT_OK && data != null) {
            String text = data.getStringExtra("result_string");
            Log.d("qwertyuiop", "path4: " + text);
            textString = text;
            applyChangesInText(currentTextSticker);
        }
    }

    /**
     * Applies a tone-curve file to mainBitmap with its own GPUImage that holds only that curve.
     * gpuImage and filterGroup are left untouched, and the next slider move shows filterGroup's
     * render of mainBitmap in place of this one.
     */
    @Override
    public void setOverLay(String path, boolean isLocal) {
        try {
            InputStream inputStream;
            if (isLocal) {
                // When isLocal is true the path is read as a local file. Otherwise the curve file
                // comes from MyConstClass.getFilterFile.
                inputStream = new FileInputStream(path);
            } else {
                inputStream = MyConstClass.getFilterFile(GeneralEditingImageActivity.this, path);
            }
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            toneCurveFilter.setFromCurveFileInputStream(inputStream);
            GPUImage mGPUImage;
            mGPUImage = new GPUImage(this);
            mGPUImage.setFilter(toneCurveFilter);
            mainImage1.setImageBitmap(mGPUImage.getBitmapWithFilterApplied(mainBitmap));
        } catch (Exception e) {
            // A curve that fails to open or parse is logged and the shown image stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Shows the sticker strip and lists the chosen folder without its preview images into a
     * StickerAdapter, with this activity as its AddSticker listener.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void
    getStickerCategory(String sName, final String path, final boolean isLocal) {
        Log.d("rtrtrtrtrtrt", path);
        LL_stickerlin.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            // These field initializers run when the task object is built, on the calling thread,
            // so the folder listing happens there and doInBackground only filters it. A null
            // listing gives an empty strip.
            ArrayList<String> stickers = new ArrayList<>();
            File directory2 = new File(path);
            File[] files2 = directory2.listFiles();

            @Override
            protected Void doInBackground(Void... voids) {
                if (files2 != null) {
                    for (File file : files2) {
                        if (!file.getName().equalsIgnoreCase("preview.png") && !file.getName().equalsIgnoreCase("preview.jpg") && !file.getName().equalsIgnoreCase("preview.jpeg")) {
                            stickers.add(file.getAbsolutePath());
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                SubSticker.setLayoutManager(layoutManager2);
                StickerAdapter custom_recycleview_adapter = new StickerAdapter(GeneralEditingImageActivity.this, stickers, GeneralEditingImageActivity.this, isLocal);
                SubSticker.setAdapter(custom_recycleview_adapter);
            }
        }.execute();
    }


    /**
     * Wraps the sticker image in a DrawableSticker, adds it to the StickerView and records it as
     * currentSticker and in stickerArr.
     */
    @Override
    public void addSticker(String path, boolean isLocal) {
        Bitmap bitmap;
        // When isLocal is true the sticker image is decoded from a file path. Otherwise it comes
        // from MyConstClass.getImage.
        if (isLocal) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            bitmap = MyConstClass.getImage(GeneralEditingImageActivity.this, path);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        DrawableSticker sticker = new DrawableSticker(drawable);
        imageContainerLayout.addSticker(sticker);
        // Asks the view to redraw with the new sticker.
        imageContainerLayout.invalidate();

        currentSticker = sticker;

        stickerArr.add(sticker);
    }

    /**
     * Font chosen in TextStyleAdapter: stores the typeface and name, copies the name to
     * MyConstClass.g_fontName as onTouch does, applies the text again and rebinds the font list.
     */
    @Override
    public void callback(Typeface typeface, String fontName) {
        fontTypeface = typeface;
        this.fontName = fontName;
        MyConstClass.g_fontName = fontName;
        applyChangesInText(currentTextSticker);
        if (textStyleAdapter != null)
            textStyleAdapter.notifyDataSetChanged();
    }

    /**
     * Palette color from TextColorAdapter, applied at once to the current text sticker.
     */
    @Override
    public void setMyColor(int selectColor) {
        textColor = selectColor;
        applyChangesInText(currentTextSticker);
    }

    /**
     * Builds new contrast, brightness, saturation, vignette and sharpen filters with neutral
     * starting values, wraps each in an adjuster, groups them with blendFilter in that order and
     * installs the group on gpuImage. It then passes the five Prev values through the new
     * adjusters, so calling it after changing them, as the reset does, brings the group in line.
     * gpuImage must already exist.
     */
    private void setFilters() {
        contrastFilter = new GPUImageContrastFilter(1.0F);
        mContrastFilterAdjuster = new ImageFilter.FilterAdjuster(contrastFilter);
        brightnessFilter = new GPUImageBrightnessFilter(0.0F);
        mBrightnessFilterAdjuster = new ImageFilter.FilterAdjuster(brightnessFilter);
        saturationFilter = new GPUImageSaturationFilter(1.0F);
        mSaturationFilterAdjuster = new ImageFilter.FilterAdjuster(saturationFilter);

        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;

        // Vignette centred at (0.5, 0.5), black, from 0 to 1, before its adjuster applies
        // PrevVignette.
        vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{
                0.0f, 0.0f, 0.0f
        }, 0.0f, 1.0f);
        mVignetteFilterAdjuster = new ImageFilter.FilterAdjuster(vignetteFilter);
        sharpnessFilter = new GPUImageSharpenFilter(0.0F);
        mSharpnessFilterAdjuster = new ImageFilter.FilterAdjuster(sharpnessFilter);
        filterGroup = new GPUImageFilterGroup();
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(vignetteFilter);
        filterGroup.addFilter(sharpnessFilter);
        filterGroup.addFilter(blendFilter);
        gpuImage.setFilter(filterGroup);
        if (mContrastFilterAdjuster != null) {
            mContrastFilterAdjuster.adjust(PrevContrast);
        }
        if (mSaturationFilterAdjuster != null) {
            mSaturationFilterAdjuster.adjust(PrevSaturation);
        }
        if (mVignetteFilterAdjuster != null) {
            mVignetteFilterAdjuster.adjust(PrevVignette);
        }
        if (mBrightnessFilterAdjuster != null) {
            mBrightnessFilterAdjuster.adjust(PrevBrightness);
        }
        if (mSharpnessFilterAdjuster != null) {
            mSharpnessFilterAdjuster.adjust(PrevSharpness);
        }
    }
}
