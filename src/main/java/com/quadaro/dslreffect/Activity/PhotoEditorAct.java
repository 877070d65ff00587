/*
 * Runs a photo editor screen. It loads a bitmap from the "imagePath" intent extra and sizes the
 * image view to it. The photo sits in a StickerView that also holds image and text stickers.
 * Brightness, contrast, saturation, vignette and sharpness share one seek bar: sCounter picks
 * which Prev value and filter adjuster it drives, and each move re-renders the GPUImage filter
 * group from the unfiltered mainBitmap1. ActiveStore records the open panel, and panel lists come
 * from background scans of download folders. Text edits go through shared fields into
 * applyChangesInText, and saving writes a snapshot of the StickerView to a JPEG, then opens
 * SaveScreen.
 */
package com.quadaro.dslreffect.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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

/**
 * Besides handling clicks for the menu and panel buttons, the activity is the callback target for
 * the adapters it creates. The filter adapter calls setOverLay, the sticker category adapter calls
 * getStickerCategory, the sticker adapter calls addSticker(String, boolean), the font style
 * adapter calls callback and the colour adapter calls setMyColor.
 */
public class PhotoEditorAct extends AppCompatActivity implements View.OnClickListener, FilterEffectAdp.setOverLay, GenralStickerAdepter.StickerCategoryListener, StickerAdapter.AddSticker, TextStyleAdapter.MyListener, TextColorAdapter.SetMyColor {

    AD_Class1 ads1;
    RelativeLayout bannerAd;
    String imagePath, textString, fontName;
    Bundle extras;
    String ADMOB_NATIVE_ADVANCE;
    String AM_BANNER_ID;
    String AM_INTERSTITIAL_ID;
    RelativeLayout adswait;
    private InterstitialAd mInterstitialAd;
    AdView adView;
    public LinearLayout more;
    /**
     * Each Prev field keeps the last slider value for its adjustment, so reopening that slider
     * starts where the user left it. The defaults (50, and 75 for vignette) are the same values
     * the seekBarImage reset and the imgReset dialog restore. sCounter is 1 to 5 while one of
     * those sliders is open, 6 in text mode and 0 before either is used.
     */
    int PrevBrightness = 50, PrevContrast = 50, PrevSaturation = 50, PrevVignette = 75, PrevSharpness = 50, sCounter = 0;
    RecyclerView Recycle1;
    ImageView mainImage;
    public LinearLayout LL_stickerlin;
    ImageView imgButtonImage;
    /**
     * Holds the most recent image sticker added through addSticker(String, boolean).
     */
    Sticker currentSticker;
    /**
     * Receives every text change from the panels, the colour picker, the opacity bar and
     * onActivityResult. It is null until LL_Text adds a text sticker or one is touched, and
     * applyChangesInText dereferences it.
     */
    TextSticker currentTextSticker;
    LinearLayout LL_Typography, LL_Sticker, LL_Smileys, LL_Brightness, LL_Contrast, LL_Saturation,
            LL_Vignette, LL_Sharpness, LL_Text, LL_Curve, LL_MainMenu;
    LinearLayout LL_RecycleEffect, textOperations1;

    RecyclerView SubSticker,sub_Cat_recyclerView;
    HorizontalScrollView horizontalScrollView;
    SeekBar editingSeekBar;
    SeekBar textOpacitySeekBar;

    LinearLayout seekBarLayout;
    ImageView seekImage;
    TextView txtProgressValue1;
    TextView txtProgress;
    /**
     * This StickerView holds mainImage and every sticker, and the save button captures this view,
     * so the JPEG contains the filtered photo and the stickers together.
     */
    StickerView imageContainerLayout;
    LinearLayout listContainerLayout;
    ImageView imgReset;
    SharedPreferences sharedPreferences;
    private ImageFilter.FilterAdjuster mContrastFilterAdjuster;
    private ImageFilter.FilterAdjuster mBrightnessFilterAdjuster;
    private ImageFilter.FilterAdjuster mSaturationFilterAdjuster;
    private ImageFilter.FilterAdjuster mVignetteFilterAdjuster;
    private ImageFilter.FilterAdjuster mSharpnessFilterAdjuster;
    GPUImageSaturationFilter saturationFilter;
    GPUImageVignetteFilter vignetteFilter;
    GPUImageSharpenFilter sharpnessFilter;
    GPUImageTwoInputFilter blendFilter;
    GPUImage gpuImage;
    GPUImageContrastFilter contrastFilter;
    GPUImageBrightnessFilter brightnessFilter;
    GPUImageFilterGroup filterGroup;
    /**
     * The unfiltered source bitmap. The slider listener and setOverLay both render from it, so
     * effects do not stack. It follows that a tone curve shown by setOverLay gives way to the
     * filter-group result on the next slider move. imgReset reloads it from imagePath.
     */
    Bitmap mainBitmap1;
    int displayWidth;
    int displayHeight;
    int statusBarHeight;
    ImageView refreshOpac;
    LottieAnimationView store, ic_store11;


    /**
     * fontOpacity is an alpha from 0 to 255, the range stickerOperations gives the opacity seek
     * bar. textColor is the colour int handed to the text sticker.
     */
    int fontOpacity, textColor;
    Typeface fontTypeface;

    TextColorAdapter textColorAdapter;

    /**
     * Each text sticker created by addSticker() is appended here in creation order.
     */
    ArrayList<TextSticker> textStickerArrayList = new ArrayList<>();


    /**
     * Request code for TextEditActivity; onActivityResult acts only on results that carry it.
     */
    public static int TEXT_REQ = 99;
    ImageView ic_colorPicker;
    /**
     * textList holds the font file names under the "fonts" asset folder and is replaced when
     * listAssetFiles() finishes. It can be null if listing the assets failed. downloadedTextList
     * holds the font paths found by setAdapterData.
     */
    List<String> textList = new ArrayList<>();
    ArrayList<String> downloadedTextList = new ArrayList<>();
    /**
     * FilterList and PreviewSticker are the lists handed to the filter and sticker adapters. Their
     * contents are replaced on the UI thread after each scan. acvArr receives every .acv path that
     * FilterAdapterCalling finds.
     */
    ArrayList<String> FilterList=new ArrayList<>();
    ArrayList<String> GenralSticker=new ArrayList<>();
    ArrayList<String> PreviewSticker=new ArrayList<>();
    ArrayList<String> acvArr=new ArrayList<>();
    ArrayList<Sticker> stickerArr=new ArrayList<>();
    /**
     * Preview image paths found once in onCreate under the Store folders. Each list goes to its
     * adapter together with the matching downloaded list.
     */
    ArrayList<String> staticTypography = new ArrayList<>();
    ArrayList<String> staticSticker = new ArrayList<>();
    ArrayList<String> staticSmileys = new ArrayList<>();

    ArrayList<String> staticFilters = new ArrayList<>();
    TextStyleAdapter textStyleAdapter;
    /**
     * ActiveStore holds the category constant of the open list panel, or 11 for the sliders and
     * text mode. The "more" button and onResume read it. bw and bh are the bitmap's width and
     * height, and both stay 0 if the bitmap could not be loaded.
     */
    int ActiveStore=0,bw,bh;
    ImageView img_add_text,img_txtStyle,img_txt_color,img_txt_opac;
    TextView text_add_txt,text_style_txt,text_color_txt,text_opac_txt;
    RelativeLayout btn_edt_txt, btn_txt_style, btn_txt_color, btn_txt_opac,ADDIns;
    TextView more11;
    /**
     * addSticker() sets this to centred, and every applyChangesInText call reapplies it.
     */
    Layout.Alignment alignment;

    /**
     * The steps run in a fixed order. FindControls must come first because every later step uses
     * its views and the gpuImage it creates. setFilters must come before the slider listener is
     * registered, because the listener calls the adjusters and gpuImage that setFilters prepares.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_general_editing);
        FindControls();
          ads1 = new AD_Class1();

        // The interstitial is requested at startup so it may be ready by the time a save finishes;
        // the save flow checks isLoaded before showing it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobinterstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The banner goes into bannerAd only after it has loaded. removeAllViews first makes sure
        // bannerAd holds a single copy if onAdLoaded fires again.
        adView = new AdView(PhotoEditorAct.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbanner));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.e("test2", "adload");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
        }
            public void onAdFailedToLoad(int errorCode) {
                Log.e("test2", "adFail");
            }
            public void onAdOpened() {
                Log.e("test2", "adOpen");
            }
            public void onAdClicked() {
                Log.e("test2", "adClick");
            }

            public void onAdLeftApplication() {
                Log.e("test2", "adleftApplication");
            }
            public void onAdClosed() {
                Log.e("test2", "adClose");
            }
        });
        // Builds the filter group with the default Prev values, so the first slider move has
        // adjusters to call.
        setFilters();

        extras = getIntent().getExtras();
        extras = getIntent().getExtras();
        // Without extras, or if loading throws, mainBitmap1 stays null and bw and bh stay 0. The
        // sizing below then sees bh == bw, heightFloor = 0, and 0 < 918 and 0 < 275, so the view
        // gets 918x0.
        if (extras != null) {
            try {
                imagePath = extras.getString("imagePath");
                Log.d("qwertyuiop", "path5: " + imagePath);
                mainBitmap1 = MyConstClass.getBitmapFromPath(imagePath);
                bw = mainBitmap1.getWidth();
                bh = mainBitmap1.getHeight();
            } catch (Exception e) {

            }
        }

        // Picks the on-screen size of mainImage from the bitmap's width bw and height bh, using
        // integer percent math. widthFifth is 20% of bw; for bw=1000 that is 200, so heightCeiling
        // is 1200. The first branch covers images whose height is at most 120% of their width.
        int widthFifth = bw * 20 / 100;
        int heightCeiling = bw + widthFifth;
        if (bh == bw || bh <= heightCeiling) {
            int heightFloor = bw - bw * 20 / 100;

            // A height above 80% of the width gets a fixed 950x950 box. For bw=1000 and bh=1100,
            // heightFloor=800 and 1100>800, so the view is 950x950.
            if (bh > heightFloor) {
                mainImage.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));

            } else {

                // This covers small, wide images. For bw=600 and bh=200: heightCeiling is 720 and
                // heightFloor is 480, so 200 is not above 480. Since 600 < 918 and 200 < 275,
                // raisedHeight = 200 + 40 = 240 and the view becomes 918x240.
                if (bw < 918 && bh < 275) {
                    int raisedHeight = bh + bh * 20 / 100;
                    mainImage.setLayoutParams(new RelativeLayout.LayoutParams(918, raisedHeight));
                } else {
                    // Larger wide images keep their own size. For bw=2000 and bh=1000, heightFloor
                    // is 1600 and bw is not below 918, so the view is 2000x1000.
                    mainImage.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
                }
            }
        } else {

            // This branch covers images taller than 120% of their width. For bw=400 and bh=1000,
            // both limits hold, so widenedWidth = 480 and the view is 480x1378.
            if (bw < 425 && bh < 1378) {
                int widenedWidth = bw + bw * 20 / 100;
                mainImage.setLayoutParams(new RelativeLayout.LayoutParams(widenedWidth, 1378));
            } else {
                // Here the height snaps to 1378 when the image height is above 1378 or within 74
                // pixels below it. For bw=1080 and bh=1920, valueHeight = -542, so the view is
                // 1080x1378. For bw=500 and bh=1000, valueHeight = 378, so the view keeps
                // 500x1000.
                int valueHeight = 1378 - bh;
                int height;

                if (valueHeight < 75) {
                    height = 1378;
                } else {
                    height = bh;
                }

                mainImage.setLayoutParams(new RelativeLayout.LayoutParams(bw, height));
            }

        }

        mainImage.setImageBitmap(mainBitmap1);

        // Registers the opacity bar and sticker listeners before any text sticker exists. The
        // first text sticker then comes from LL_Text or is picked up by onTouch.
        stickerOperations();

        // Lists the font assets in the background while a progress dialog blocks the screen.
        listAssetFiles();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
        statusBarHeight = getStatusBarHeight();

        // Both store animations play the same asset JSON under the same cache key.
        store.setAnimationFromJson(MyConstClass.readJSONFromAsset(PhotoEditorAct.this, "storee"), "storee");
        store.playAnimation();

        ic_store11.setAnimationFromJson(MyConstClass.readJSONFromAsset(PhotoEditorAct.this, "storee"), "storee");
        ic_store11.playAnimation();

        // These scans run on the UI thread here, and only here, so the built-in preview lists stay
        // as they were at creation even after later downloads.
        getStaticTypography("Typography");
        getStaticSticker("Stickers");
        getStaticSmileys("Smileys");
        getStaticFilters("Filters");

        // Each move stores the value in the Prev field picked by sCounter, passes it to that
        // filter's adjuster, and renders the whole group again from mainBitmap1. Because fromUser
        // is not checked, programmatic setProgress calls from onClick also arrive here. When
        // sCounter is 0 or 6, no case matches and the image does not change.
        editingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                switch (sCounter) {
                    case 1:
                        PrevBrightness = progress;
                        txtProgressValue1.setText(PrevBrightness + "%");
                        if (null != mBrightnessFilterAdjuster) {
                            mBrightnessFilterAdjuster.adjust(PrevBrightness);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap1));
                        break;
                    case 2:
                        PrevContrast = progress;
                        txtProgressValue1.setText(PrevContrast + "%");
                        if (null != mContrastFilterAdjuster) {
                            mContrastFilterAdjuster.adjust(PrevContrast);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap1));
                        break;
                    case 3:
                        PrevSaturation = progress;
                        txtProgressValue1.setText(PrevSaturation + "%");
                        if (null != mSaturationFilterAdjuster) {
                            mSaturationFilterAdjuster.adjust(PrevSaturation);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap1));
                        break;
                    case 4:
                        PrevVignette = progress;
                        txtProgressValue1.setText(PrevVignette + "%");
                        if (null != mVignetteFilterAdjuster) {
                            mVignetteFilterAdjuster.adjust(PrevVignette);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap1));
                        break;
                    case 5:
                        PrevSharpness = progress;
                        txtProgressValue1.setText(PrevSharpness + "%");
                        if (null != mSharpnessFilterAdjuster) {
                            mSharpnessFilterAdjuster.adjust(PrevSharpness);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap1));
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Looks in the Store folder for path1 and checks each subfolder for files named preview.png,
     * preview.jpg or preview.jpeg, ignoring case. Each match is added, so a subfolder with two
     * previews adds two paths. If the folder is missing, listFiles returns null and reading its
     * length throws. The catch then leaves the list empty, because it was cleared first. A plain
     * file at the top level also yields null, which ends the scan with the paths gathered so far.
     */
    private void getStaticFilters(String path1) {
        staticFilters.clear();

        try {
            String path;
            path = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + path1 + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File f = new File(path);
            File file[] = f.listFiles();
            Log.d("FilterPreviewss", "Size: " + file.length);

            for (File subFiles : file) {
                Log.d("FilterPreviewss", "subFile: " + subFiles.getAbsolutePath());
                File f1 = new File(subFiles.getAbsolutePath());
                File file1[] = f1.listFiles();
                for (File subFile1 : file1) {
                    if (subFile1.getName().equalsIgnoreCase("preview.png") || subFile1.getName().equalsIgnoreCase("preview.jpg") ||
                            subFile1.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticFilters.add(subFile1.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + subFile1.getAbsolutePath());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same scan as getStaticFilters, filling staticTypography.
     */
    private void getStaticTypography(String path1) {
        staticTypography.clear();

        try {
            String path;
            path = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + path1 + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File f = new File(path);
            File file[] = f.listFiles();
            Log.d("FilterPreviewss", "Size: " + file.length);

            for (File subFiles : file) {
                Log.d("FilterPreviewss", "subFile: " + subFiles.getAbsolutePath());
                File f1 = new File(subFiles.getAbsolutePath());
                File file1[] = f1.listFiles();
                for (File subFile1 : file1) {
                    if (subFile1.getName().equalsIgnoreCase("preview.png") || subFile1.getName().equalsIgnoreCase("preview.jpg") ||
                            subFile1.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticTypography.add(subFile1.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + subFile1.getAbsolutePath());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same scan as getStaticFilters, filling staticSmileys.
     */
    private void getStaticSmileys(String path1) {
        staticSmileys.clear();

        try {
            String path;
            path = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + path1 + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File f = new File(path);
            File file[] = f.listFiles();
            Log.d("FilterPreviewss", "Size: " + file.length);

            for (File subFiles : file) {
                Log.d("FilterPreviewss", "subFile: " + subFiles.getAbsolutePath());
                File f1 = new File(subFiles.getAbsolutePath());
                File file1[] = f1.listFiles();
                for (File subFile1 : file1) {
                    if (subFile1.getName().equalsIgnoreCase("preview.png") || subFile1.getName().equalsIgnoreCase("preview.jpg") ||
                            subFile1.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticSmileys.add(subFile1.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + subFile1.getAbsolutePath());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same scan as getStaticFilters, filling staticSticker.
     */
    private void getStaticSticker(String path1) {
        staticSticker.clear();

        try {
            String path;
            path = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + path1 + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File f = new File(path);
            File file[] = f.listFiles();
            Log.d("FilterPreviewss", "Size: " + file.length);

            for (File subFiles : file) {
                Log.d("FilterPreviewss", "subFile: " + subFiles.getAbsolutePath());
                File f1 = new File(subFiles.getAbsolutePath());
                File file1[] = f1.listFiles();
                for (File subFile1 : file1) {
                    if (subFile1.getName().equalsIgnoreCase("preview.png") || subFile1.getName().equalsIgnoreCase("preview.jpg") ||
                            subFile1.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticSticker.add(subFile1.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + subFile1.getAbsolutePath());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before any other step in onCreate, because it assigns every view field and creates
     * gpuImage. It sends each panel button to onClick. The save button gets its own listener
     * instead.
     */
    private void FindControls() {
        adswait = (RelativeLayout) findViewById(R.id.adswait);
        LL_Curve = findViewById(R.id.LL_Curve);
        LL_RecycleEffect = findViewById(R.id.LL_RecycleEffect);
        LL_MainMenu = findViewById(R.id.LL_MainMenu);
        store = findViewById(R.id.store);
        more = findViewById(R.id.more);
        Recycle1 = findViewById(R.id.light_main_rView);
        mainImage = findViewById(R.id.mainImage);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        LL_Typography = findViewById(R.id.LL_Typography);
        LL_Sticker = findViewById(R.id.LL_Sticker);
        LL_Smileys = findViewById(R.id.LL_Smileys);
        LL_stickerlin=findViewById(R.id.LL_stickerlin);


        LL_Brightness = (LinearLayout) findViewById(R.id.LL_Brightness);
        LL_Contrast = (LinearLayout) findViewById(R.id.LL_Contrast);
        LL_Saturation = (LinearLayout) findViewById(R.id.LL_Saturation);
        LL_Vignette = (LinearLayout) findViewById(R.id.LL_Vignette);
        LL_Sharpness = (LinearLayout) findViewById(R.id.LL_Sharpness);
        LL_Text = (LinearLayout) findViewById(R.id.LL_Text);

        SubSticker=(RecyclerView)findViewById(R.id.SubSticker);

        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        editingSeekBar = (SeekBar) findViewById(R.id.effectSeekBar);
        seekBarLayout = (LinearLayout) findViewById(R.id.seekBarLayout);

        seekImage = (ImageView) findViewById(R.id.seekBarImage);

        imageContainerLayout = (StickerView) findViewById(R.id.imageContainerLayout);
        listContainerLayout = (LinearLayout) findViewById(R.id.listContainerLayout);
        imgReset = (ImageView) findViewById(R.id.imgReset);
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setAdjustViewBounds(true);
        bannerAd = (RelativeLayout) findViewById(R.id.bannerAd);
        txtProgressValue1 = (TextView) findViewById(R.id.txtProgressValue);
        txtProgress = (TextView) findViewById(R.id.txtProgress);
        textOperations1 = (LinearLayout) findViewById(R.id.textOperations);
        btn_edt_txt = (RelativeLayout) findViewById(R.id.btn_edit_txt);
        btn_txt_style = (RelativeLayout) findViewById(R.id.btn_textStyle);
        btn_txt_color = (RelativeLayout) findViewById(R.id.btn_txt_Color);
        btn_txt_opac = (RelativeLayout) findViewById(R.id.btn_txt_opac);
        ic_store11 = (LottieAnimationView) findViewById(R.id.store11);
        more11 = (TextView) findViewById(R.id.more11);
        ic_colorPicker = (ImageView) findViewById(R.id.color_picker);
        refreshOpac = (ImageView) findViewById(R.id.refreshOpacity);
        textOpacitySeekBar = (SeekBar) findViewById(R.id.opacitySeekBar);
        sub_Cat_recyclerView = (RecyclerView) findViewById(R.id.sub_Cat_recyclerView);

        img_add_text=(ImageView)findViewById(R.id.img_add_text);
        img_txtStyle=(ImageView)findViewById(R.id.img_txtStyle);
        img_txt_color=(ImageView)findViewById(R.id.img_txt_color);
        img_txt_opac=(ImageView)findViewById(R.id.img_txt_opac);

        text_add_txt=(TextView)findViewById(R.id.text_add_txt);
        text_style_txt=(TextView) findViewById(R.id.text_style_txt);
        text_color_txt=(TextView)findViewById(R.id.text_color_txt);
        text_opac_txt=(TextView)findViewById(R.id.text_opac_txt);

        ADDIns=(RelativeLayout)findViewById(R.id.ADDIns);

        // Created here so that setFilters, called right after FindControls, can attach the filter
        // group to it.
        gpuImage = new GPUImage(getApplicationContext());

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
        imgReset.setOnClickListener(this);
        btn_edt_txt.setOnClickListener(this);
        btn_txt_style.setOnClickListener(this);
        btn_txt_color.setOnClickListener(this);
        btn_txt_opac.setOnClickListener(this);
        ic_store11.setOnClickListener(this);
        ic_colorPicker.setOnClickListener(this);
        refreshOpac.setOnClickListener(this);
        mainImage.setOnClickListener(this);

        // Saving takes three steps. The StickerView is captured on the UI thread, the JPEG is
        // written in the background, and then either the interstitial is shown or SaveScreen opens
        // straight away with the saved path.
        imgButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onClick(View v) {

                new AsyncTask<Void, Void, Void>() {
                    String path;
                    Bitmap bitmap;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        imageContainerLayout.removeAllline();

                        imageContainerLayout.setDrawingCacheEnabled(true);
                        imageContainerLayout.getDrawingCache();

                        // The capture stays in onPreExecute because views must be drawn on the UI
                        // thread. Only the file write moves to the background.
                        bitmap = MyConstClass.getBitmapFromView(imageContainerLayout);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {

                        // Whatever path saveImageToSD returns is passed unchanged to SaveScreen as
                        // the "imagePath" extra.
                        path = MyConstClass.saveImageToSD(PhotoEditorAct.this, bitmap, Bitmap.CompressFormat.JPEG);

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        // The waiting overlay stays up until one of the ad callbacks or the no-ad
                        // branch below hides it.
                        adswait.setVisibility(View.VISIBLE);
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // After show(), SaveScreen opens from onAdClosed, or from
                            // onAdFailedToLoad. The other callbacks only hide the overlay.
                            mInterstitialAd.setAdListener(new AdListener(){
                        public void onAdLoaded() {

                            adswait.setVisibility(View.GONE);

                            Log.e("testad3", "adload");
                        }
                            public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                                adswait.setVisibility(View.GONE);

                                Log.e("testad3", "adfail");
                                Intent intent = new Intent(PhotoEditorAct.this, SaveScreen.class);
                                intent.putExtra("imagePath", path);
                                Log.d("ppppppppppp", "put: " + path);
                                startActivity(intent);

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

                                Intent intent = new Intent(PhotoEditorAct.this, SaveScreen.class);
                                intent.putExtra("imagePath", path);
                                Log.d("ppppppppppp", "put: " + path);
                                startActivity(intent);
                            }
                        });

                        } else {
                            // When no ad is ready, the user goes straight to SaveScreen.
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(PhotoEditorAct.this, SaveScreen.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                            Log.d("testad3", "The interstitial wasn't loaded yet.");
                        }
                    }
                }.execute();
            }
        });

    }

    /**
     * Looks up the platform dimension by name. getIdentifier returns 0 when it is not found, so
     * the result then stays 0.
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
     * Dispatches on the view id. Each panel case sets ActiveStore and switches which layouts are
     * visible. The Lollipop annotations are there because selection() calls setImageTintList,
     * which needs API 21.
     */
    @SuppressLint("StaticFieldLeak")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the filter list and rescans the downloaded filters in the background each
            // time.
            case R.id.LL_Curve:
                ActiveStore = MyConstClass.FILTER_CAT_ID;
                imgReset.setVisibility(View.VISIBLE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                FilterAdapterCalling();
                break;
            // Opens the store on the category of the current panel. For any other ActiveStore,
            // such as 11 or the font category, the button does nothing.
            case R.id.more:
                if (ActiveStore==MyConstClass.FILTER_CAT_ID){
                    Intent intent1 = new Intent(getApplicationContext(), MyStore_Activity.class);
                    intent1.putExtra("cat_id", MyConstClass.FILTER_CAT_ID);
                    startActivity(intent1);
                } else if (ActiveStore==MyConstClass.TYPOGRAPHY_STICKERS){
                    Intent intent1 = new Intent(getApplicationContext(), MyStore_Activity.class);
                    intent1.putExtra("cat_id", MyConstClass.TYPOGRAPHY_STICKERS);
                    startActivity(intent1);
                } else if (ActiveStore==MyConstClass.PATTERN_CAT_ID){
                    Intent intent1 = new Intent(getApplicationContext(), MyStore_Activity.class);
                    intent1.putExtra("cat_id", MyConstClass.PATTERN_CAT_ID);
                    startActivity(intent1);
                } else if (ActiveStore==MyConstClass.SMILEY_CAT_ID){
                    Intent intent1 = new Intent(getApplicationContext(), MyStore_Activity.class);
                    intent1.putExtra("cat_id", MyConstClass.SMILEY_CAT_ID);
                    startActivity(intent1);
                }

                break;

            case R.id.LL_Typography:
                ActiveStore = MyConstClass.TYPOGRAPHY_STICKERS;
                imgReset.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);

                GenralStickers(MyConstClass.TYPOGRAPHY_STICKERS,staticTypography);
                break;
            // The sticker panel lists PATTERN_CAT_ID with staticSticker, and typography pairs
            // TYPOGRAPHY_STICKERS with staticTypography. These pairings are repeated in onResume.
            case R.id.LL_Sticker:
                ActiveStore = MyConstClass.PATTERN_CAT_ID;
                imgReset.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConstClass.PATTERN_CAT_ID,staticSticker);
                break;
            case R.id.LL_Smileys:
                ActiveStore = MyConstClass.SMILEY_CAT_ID;
                imgReset.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConstClass.SMILEY_CAT_ID,staticSmileys);
                break;

            // Every tap adds a new "Your Name!" text sticker and makes it current. sCounter 6
            // falls outside the slider cases, and selection(null, null) clears the highlight from
            // all four text tabs.
            case R.id.LL_Text:
                ActiveStore = 11;
                sCounter = 6;
                selection(null,null);

                LL_MainMenu.setVisibility(View.GONE);
                textOperations1.setVisibility(View.VISIBLE);
                imgReset.setVisibility(View.GONE);
                addSticker();
                break;


            // The result comes back through onActivityResult under TEXT_REQ, and the current
            // textString is sent as the starting text.
            case R.id.btn_edit_txt:

                selection(img_add_text,text_add_txt);
                txtProgress.setVisibility(View.GONE);
                listContainerLayout.setVisibility(View.GONE);

                Intent intent = new Intent(PhotoEditorAct.this, TextEditActivity.class);
                intent.putExtra("text", textString);
                startActivityForResult(intent, TEXT_REQ);
                break;

            // An adapter is built at once from the current font lists. setAdapterData then rescans
            // the downloaded fonts and swaps in a fresh adapter if a text sticker is current. The
            // layout listener removes itself on the first layout and does nothing else.
            case R.id.btn_textStyle:
                selection(img_txtStyle,text_style_txt);
                txtProgress.setVisibility(View.GONE);
                ActiveStore = MyConstClass.FONT_STYLE_CAT_ID;
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.VISIBLE);
                more11.setVisibility(View.VISIBLE);


                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);

                textStyleAdapter = new TextStyleAdapter(PhotoEditorAct.this,textList,downloadedTextList,this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                sub_Cat_recyclerView.setLayoutManager(linearLayoutManager);
                sub_Cat_recyclerView.setAdapter(textStyleAdapter);

                setAdapterData();

                sub_Cat_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                break;

            // The colour adapter reports choices through setMyColor, which applies them to
            // currentTextSticker.
            case R.id.btn_txt_Color:

                selection(img_txt_color,text_color_txt);
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.GONE);
                more11.setVisibility(View.GONE);
                ic_colorPicker.setVisibility(View.VISIBLE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);
                txtProgress.setVisibility(View.GONE);
                textColorAdapter = new TextColorAdapter(getApplicationContext(),this);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                sub_Cat_recyclerView.setLayoutManager(linearLayoutManager2);
                sub_Cat_recyclerView.setAdapter(textColorAdapter);
                sub_Cat_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                break;

            // Only shows the opacity bar, whose listener is set in stickerOperations.
            case R.id.btn_txt_opac:

                selection(img_txt_opac,text_opac_txt);
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.GONE);
                more11.setVisibility(View.GONE);
                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.VISIBLE);
                sub_Cat_recyclerView.setVisibility(View.GONE);
                textOpacitySeekBar.setVisibility(View.VISIBLE);
                txtProgress.setVisibility(View.VISIBLE);
                break;



            // 255 is full opacity. setProgress calls the opacity listener only when the value
            // actually changes, so the explicit applyChangesInText covers the case where the bar
            // is already at 255.
            case R.id.refreshOpacity:

                fontOpacity = 255;
                textOpacitySeekBar.setProgress(fontOpacity);
                txtProgress.setText("100%");
                applyChangesInText(currentTextSticker);
                break;

            // The picker starts from the current sticker's colour, so currentTextSticker must be
            // non-null. Only the OK button applies a colour; moving the wheel changes nothing.
            case R.id.color_picker:
                ColorPickerDialogBuilder
                        .with(PhotoEditorAct.this)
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
            case R.id.store11:

                Intent intent1 = new Intent(PhotoEditorAct.this, MyStore_Activity.class);
                intent1.putExtra("cat_id", MyConstClass.FONT_STYLE_CAT_ID);
                startActivity(intent1);
                break;



            // The ranges differ per slider: brightness, contrast and saturation go to 100,
            // vignette to 75 and sharpness to 50. The vignette and sharpness defaults of 75 and 50
            // therefore open those bars at full.
            case R.id.LL_Brightness:
                sCounter = 1;
                ActiveStore = 11;
                openSeekbar();
                // setMax reports the progress the previous slider left to onProgressChanged, so the
                // stored value is read before setMax and set after it.
                int brightness = PrevBrightness;
                editingSeekBar.setMax(100);
                editingSeekBar.setProgress(brightness);
                txtProgressValue1.setText(PrevBrightness + "%");
                break;
            case R.id.LL_Contrast:
                sCounter = 2;
                ActiveStore = 11;
                openSeekbar();
                int contrast = PrevContrast;
                editingSeekBar.setMax(100);
                editingSeekBar.setProgress(contrast);
                txtProgressValue1.setText(PrevContrast + "%");
                break;
            case R.id.LL_Saturation:
                sCounter = 3;
                ActiveStore = 11;
                openSeekbar();
                int saturation = PrevSaturation;
                editingSeekBar.setMax(100);
                editingSeekBar.setProgress(saturation);
                txtProgressValue1.setText(PrevSaturation + "%");
                break;
            case R.id.LL_Vignette:
                sCounter = 4;
                ActiveStore = 11;
                openSeekbar();
                int vignette = PrevVignette;
                editingSeekBar.setMax(75);
                editingSeekBar.setProgress(vignette);
                txtProgressValue1.setText(PrevVignette + "%");

                break;
            case R.id.LL_Sharpness:
                sCounter = 5;
                ActiveStore = 11;
                openSeekbar();
                int sharpness = PrevSharpness;
                editingSeekBar.setMax(50);
                editingSeekBar.setProgress(sharpness);
                txtProgressValue1.setText(PrevSharpness + "%");

                break;


            // Tapping the photo closes any open panel and shows the main menu. ActiveStore and
            // sCounter keep their values, so onResume still rebuilds the last list panel.
            case R.id.mainImage:

                if (ActiveStore==MyConstClass.TYPOGRAPHY_STICKERS || ActiveStore==MyConstClass.PATTERN_CAT_ID || ActiveStore==MyConstClass.SMILEY_CAT_ID || sCounter==1 || sCounter==2 || sCounter==3 || sCounter==4 || sCounter==5){

                    imgReset.setVisibility(View.GONE);

                }else {
                    imgReset.setVisibility(View.VISIBLE);

                }

                horizontalScrollView.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.GONE);
                LL_stickerlin.setVisibility(View.GONE);

                LL_MainMenu.setVisibility(View.VISIBLE);
                textOperations1.setVisibility(View.GONE);

                LL_RecycleEffect.setVisibility(View.GONE);

                listContainerLayout.setVisibility(View.GONE);

                imgReset.setVisibility(View.VISIBLE);

                break;



            // Puts the open slider back to its default. The progress change goes through the
            // slider listener, which stores the value and re-renders. If the bar already sits at
            // the default, the listener is not called.
            case R.id.seekBarImage:
                switch (sCounter) {
                    case 1:
                        editingSeekBar.setProgress(50);
                        txtProgressValue1.setText("50%");
                        break;
                    case 2:
                        editingSeekBar.setProgress(50);
                        txtProgressValue1.setText("50%");
                        break;
                    case 3:
                        editingSeekBar.setProgress(50);
                        txtProgressValue1.setText("50%");
                        break;
                    case 4:
                        editingSeekBar.setProgress(75);
                        txtProgressValue1.setText("75%");
                        break;
                    case 5:
                        editingSeekBar.setProgress(50);
                        txtProgressValue1.setText("50%");
                        break;

                }

                break;



            // After the dialog is confirmed, all Prev values go back to their defaults and the
            // filters are rebuilt. Every sticker is removed, the menu is restored and the original
            // bitmap is reloaded from imagePath. Any exception ends the reset silently at that
            // point.
            case R.id.imgReset:
                MyConstClass.ResetDialog(PhotoEditorAct.this, new MyConstClass.OnResetListner() {
                    @Override
                    public void onReset() {

                        try {
                            PrevBrightness = 50;
                            PrevContrast = 50;
                            PrevSaturation = 50;
                            PrevVignette = 75;
                            PrevSharpness = 50;
                            // setFilters creates new filter and adjuster objects, so later slider
                            // moves act on the new group.
                            setFilters();

                            imageContainerLayout.removeAllStickers();

                            if (horizontalScrollView.getVisibility() != View.VISIBLE || LL_RecycleEffect.getVisibility()==View.VISIBLE || textOperations1.getVisibility()==View.VISIBLE) {
                                horizontalScrollView.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.GONE);
                                LL_stickerlin.setVisibility(View.GONE);
                                LL_MainMenu.setVisibility(View.VISIBLE);
                                textOperations1.setVisibility(View.GONE);
                                LL_RecycleEffect.setVisibility(View.GONE);
                                listContainerLayout.setVisibility(View.GONE);

                            }

                            mainBitmap1 = MyConstClass.getBitmapFromPath(imagePath);
                            mainImage.setImageBitmap(mainBitmap1);
                        } catch (Exception e) {

                        }
                    }
                });

                break;
        }

    }

    /**
     * Sizes the box from the text. For "Your Name!" (10 characters, one line), h = 30*1 + 50 = 80
     * and w = 50 + 10*22 = 270. For a two-line text of 5 characters, h = 110 and w = (int)(50 +
     * 17.5) = 67. Colour, opacity and alignment are reset here. fontTypeface and fontName are not,
     * so the next applyChangesInText puts the last chosen font on the new sticker.
     */
    private void addSticker() {
        imageContainerLayout.removeAllline();
        textString = "Your Name!";
        textColor = Color.WHITE;
        fontOpacity = 255;

        alignment= Layout.Alignment.ALIGN_CENTER;

        int h = 30 * getLineCount(textString) + 50;
        int w;

        if (getLineCount(textString) > 1) {
            w = (int) (50 + 3.5f * textString.length());
        } else {
            w = 50 + (textString.length() * 22);
        }

        TextSticker sticker = new TextSticker(this);
        sticker.setWidth(w);
        sticker.setHeight(h);

        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));

        sticker.setText(textString);
        sticker.setTextAlign(alignment);
        sticker.setAlpha(fontOpacity);
        sticker.setTextColor(textColor);
        sticker.resizeText();
        imageContainerLayout.addSticker(sticker);

        currentTextSticker = sticker;
        textStickerArrayList.add(sticker);
    }

    /**
     * Recomputes the size with the same formula as addSticker(), then reapplies every shared text
     * field and swaps the sticker in place through replace. Both textString and the sticker
     * argument must be non-null. Every caller passes currentTextSticker.
     */
    private void applyChangesInText(TextSticker currentTextSticker) {

        int h = 30 * getLineCount(textString) + 50;
        int w;

        if (getLineCount(textString) > 1) {
            w = (int) (50 + 3.5f * textString.length());
        } else {
            w = 50 + (textString.length() * 22);
        }
        currentTextSticker.setWidth(w);
        currentTextSticker.setHeight(h);

        currentTextSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));

        currentTextSticker.setText(textString);
        currentTextSticker.setTextAlign(alignment);
        currentTextSticker.setTypeface(fontTypeface, fontName);
        currentTextSticker.setAlpha(fontOpacity);
        currentTextSticker.setTextColor(textColor);
        currentTextSticker.resizeText();
        imageContainerLayout.replace(currentTextSticker);
    }


    public int getLineCount(String text) {
        // Splits on "\r\n", newline or carriage return, so "a\r\nb" gives two pieces. A trailing
        // separator is dropped, so "a\n" counts as 1. An empty string also counts as 1.
        return text.split("\r\n|\n|\r").length;

    }


    /**
     * Swaps the menu strip for the slider row and hides the reset button while the slider is open.
     */
    private void openSeekbar() {
        horizontalScrollView.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.VISIBLE);
        imgReset.setVisibility(View.GONE);
    }

    /**
     * All four text-tab icons and labels are first set to white, then the given pair turns yellow.
     * With null, null, all four stay white. Choosing the add-text pair also hides the list
     * container.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void selection(ImageView img, TextView txt) {



        img_add_text.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
        img_txtStyle.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
        img_txt_color.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
        img_txt_opac.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));

        text_add_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        text_style_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        text_color_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        text_opac_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));


        if(img!=null && txt!=null){
            txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.yello));
            img.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.yello)));
        }

        if(img==img_add_text && txt==text_add_txt){
            listContainerLayout.setVisibility(View.GONE);
        }


    }

    /**
     * If any panel is open, Back returns to the main menu: the menu strip hidden, the effect list
     * shown or the text operations shown all count as open. Otherwise an exit dialog appears, and
     * finish runs only on confirmation.
     */
    @Override
    public void onBackPressed() {
        imageContainerLayout.removeAllline();
        if (horizontalScrollView.getVisibility() != View.VISIBLE || LL_RecycleEffect.getVisibility()==View.VISIBLE || textOperations1.getVisibility()==View.VISIBLE) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            LL_stickerlin.setVisibility(View.GONE);
            LL_MainMenu.setVisibility(View.VISIBLE);
            textOperations1.setVisibility(View.GONE);
            LL_RecycleEffect.setVisibility(View.GONE);
            listContainerLayout.setVisibility(View.GONE);
            imgReset.setVisibility(View.VISIBLE);

        } else {

            MyConstClass.showExitDialog(PhotoEditorAct.this, new MyConstClass.OnResetListner() {
                @Override
                public void onReset() {
                    finish();
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled and is dismissed when the asset listing ends. textList is
     * replaced only then, so a font style panel opened earlier shows the older, empty list.
     */
    @SuppressLint("StaticFieldLeak")
    private void listAssetFiles() {

        new AsyncTask<Void, List<String>, List<String>>() {
            MyProgressDialog dialog = new MyProgressDialog(PhotoEditorAct.this);

            @Override
            protected List<String> doInBackground(Void... voids) {

                List<String> tempList = listAssetFiles("fonts");

                if (tempList != null) {
                    for (int i = 0; i < tempList.size(); i++) {
                        Log.d("ooooooooo", i + ">> " + tempList.get(i));
                    }
                }

                return tempList;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                super.onPostExecute(strings);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                textList = strings;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setCancelable(false);
                dialog.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                dialog.show();
            }
        }.execute();

    }

    /**
     * Returns a fixed-size list that wraps the asset names, an empty ArrayList when the folder has
     * no entries, or null when listing throws IOException.
     */
    private List<String> listAssetFiles(String path) {
        String[] list;
        List<String> tempList = new ArrayList<>();
        try {
            list = getAssets().list(path);
            if (list.length > 0) {

                tempList = Arrays.asList(list);
            }
        } catch (IOException e) {
            return null;
        }

        return tempList;
    }


    /*Sticker opertion*/
    private void stickerOperations() {
        // The opacity bar's progress is set to 255 before its listener is attached, so this first
        // setProgress does not call applyChangesInText while no text sticker exists. The label
        // shows integer percent: progress 128 gives 128*100/255 = 50.
        txtProgress.setText("100%");
        textOpacitySeekBar.setMax(255);
        textOpacitySeekBar.setProgress(255);
        textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontOpacity = progress;
                applyChangesInText(currentTextSticker);
                txtProgress.setText(((fontOpacity * 100) / 255) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Only onStickerDeleted and onTouch act; the other callbacks are empty.
        imageContainerLayout.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void removeline() {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // Deleting a text sticker closes the text panel and brings back the main menu.
                // Deleting an image sticker changes nothing here.
                if (sticker instanceof TextSticker) {
                    textOperations1.setVisibility(View.GONE);
                     imgReset.setVisibility(View.VISIBLE);
                    listContainerLayout.setVisibility(View.GONE);
                    LL_MainMenu.setVisibility(View.VISIBLE);
                    horizontalScrollView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void Ontap(@NonNull Sticker sticker) {

            }

            @Override
            public void onDrag(@NonNull Sticker sticker) {

            }

            @Override
            public void onDoubletap(@NonNull Sticker sticker) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTouch(@NonNull Sticker sticker) {
                // The touched text sticker becomes current, and its values are copied into the
                // shared fields before setProgress runs. That order matters. If the opacity value
                // changes, the listener calls applyChangesInText, which writes all shared fields
                // back onto this sticker. Setting the progress first would copy the previous
                // sticker's text and colour onto it. g_fontName is set before the style list is
                // redrawn.
                if (sticker != null && sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;

                    MyConstClass.g_fontName = currentTextSticker.getFontName();
                    fontOpacity = currentTextSticker.getAlpha();
                    textColor = currentTextSticker.getColor();
                    textString = currentTextSticker.getText();
                    fontTypeface = currentTextSticker.getTypeface();
                    fontName = currentTextSticker.getFontName();
                    textOpacitySeekBar.setProgress(fontOpacity);


                    if (textStyleAdapter!=null){
                        textStyleAdapter.notifyDataSetChanged();
                    }

                    // The text panel is opened only when hidden, and the tab highlights are
                    // cleared at the same time.
                    if (textOperations1.getVisibility() != View.VISIBLE) {
                        manageVisibility(textOperations1);
                        selection(null,null);
                    }
                }

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });

    }

    /**
     * Hides every panel, then shows only the given view.
     */
    private void manageVisibility(View view) {
        textOperations1.setVisibility(View.GONE);
        LL_MainMenu.setVisibility(View.GONE);
        LL_stickerlin.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        sub_Cat_recyclerView.setVisibility(View.GONE);
        imgReset.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the list for the open panel so that items downloaded in the store appear on return.
     * Only the downloaded lists are rescanned; the preview lists from onCreate are not.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ActiveStore==MyConstClass.FILTER_CAT_ID){
            FilterAdapterCalling();
        } else if (ActiveStore==MyConstClass.TYPOGRAPHY_STICKERS){
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConstClass.TYPOGRAPHY_STICKERS,staticTypography);
        } else if (ActiveStore==MyConstClass.PATTERN_CAT_ID){
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConstClass.PATTERN_CAT_ID, staticSticker);
        } else if (ActiveStore==MyConstClass.SMILEY_CAT_ID){
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConstClass.SMILEY_CAT_ID,staticSmileys);
        } else if (ActiveStore==MyConstClass.FONT_STYLE_CAT_ID){
            setAdapterData();
        }
    }

    /*-------Load Filter Popup Adapter-----------*/
    @SuppressLint("StaticFieldLeak")
    private void FilterAdapterCalling() {

        new AsyncTask<Void, Void, Void>() {
            // The scan fills a list of its own. The list that the shown adapter reads changes only
            // in onPostExecute, on the UI thread.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String path;
                    path = MyConstClass.getSDCardDownloadPath() + MyConstClass.FILTER_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + path);
                    File f = new File(path);
                    File file[] = f.listFiles();
                    Log.d("Filessss", "Size: " + file.length);
                    for (File subFiles : file) {
                        Log.d("Filessss", "subFile: " + subFiles.getAbsolutePath());
                        File f1 = new File(subFiles.getAbsolutePath());
                        File file1[] = f1.listFiles();
                        for (File subFile1 : file1) {
                                // The extension runs from the last dot: "curve.ACV" gives ".ACV",
                                // which matches regardless of case, and "a.b.png" gives ".png". A
                                // name with no dot makes substring(-1) throw, and that ends the
                                // whole scan at the catch.
                                String extension=subFile1.getName().substring(subFile1.getName().lastIndexOf("."));
                                if (extension.equalsIgnoreCase(".acv")) {
                                    acvArr.add(subFile1.getAbsolutePath());
                                    Log.d("Filessss", "finalACV: " + subFile1.getName());
                                }else {
                                    found.add(subFile1.getAbsolutePath());
                                    Log.d("Filessss", "final: " + subFile1.getName());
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

                LinearLayoutManager layoutManager = new LinearLayoutManager(PhotoEditorAct.this, LinearLayoutManager.HORIZONTAL, false);
                Recycle1.setLayoutManager(layoutManager);
                FilterEffectAdp filterAdapter = new FilterEffectAdp(PhotoEditorAct.this, staticFilters,FilterList,PhotoEditorAct.this);
                Recycle1.setAdapter(filterAdapter);
                FilterEffectAdp.pos = -1;

            }
        }.execute();
    }

    /**
     * Scans the download folder for CatId. Only files named exactly preview.png or preview.jpg
     * count here, with the case kept, whereas the getStatic scans also accept .jpeg and ignore
     * case. catList supplies the matching built-in previews to the adapter.
     */
    @SuppressLint("StaticFieldLeak")
    private void GenralStickers(final int CatId , final ArrayList<String> catList) {

        new AsyncTask<Void, Void, Void>() {
            // The scan fills a list of its own. The list that the shown adapter reads changes only
            // in onPostExecute, on the UI thread.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String path;
                    path = MyConstClass.getSDCardDownloadPath() + CatId + "/";
                    Log.d("Filessss", "Path1: " + path);
                    File f = new File(path);
                    File file[] = f.listFiles();
                    Log.d("Filessss", "Size: " + file.length);
                    for (File subFiles : file) {
                        Log.d("Filessss", "subFile: " + subFiles.getAbsolutePath());
                        File f1 = new File(subFiles.getAbsolutePath());
                        File file1[] = f1.listFiles();
                        for (File subFile2 : file1) {
                            if (subFile2.getName().equals("preview.png") || subFile2.getName().equals("preview.jpg")) {
                                found.add(subFile2.getAbsolutePath());
                            } else {
                                Log.d("Filessss", "final: " + subFile2.getName());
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

                LinearLayoutManager layoutManager = new LinearLayoutManager(PhotoEditorAct.this, LinearLayoutManager.HORIZONTAL, false);
                Recycle1.setLayoutManager(layoutManager);
                GenralStickerAdepter categoryAdapter = new GenralStickerAdepter(PhotoEditorAct.this, catList, PreviewSticker, PhotoEditorAct.this);
                Recycle1.setAdapter(categoryAdapter);
                GenralStickerAdepter.pos = -1;

            }
        }.execute();
    }

    /*TextFontStyle Set in Sticker*/
    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {
        new AsyncTask<Void, Void, Void>() {
            // The scan fills a list of its own, and onPostExecute puts it in place of
            // downloadedTextList, so the adapter shown now keeps its list unchanged.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String path;
                    path = MyConstClass.getSDCardDownloadPath() + MyConstClass.FONT_STYLE_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + path);
                    File f = new File(path);
                    File files[] = f.listFiles();
                    if (files!=null) {
                        for (File subFiles : files) {
                            Log.d("Filessss", "subFile: " + subFiles.getAbsolutePath());
                            File f1 = new File(subFiles.getAbsolutePath());
                            File file1[] = f1.listFiles();
                            if (file1 !=null) {
                                for (File subFile1 : file1) {
                                    String extension = subFile1.getName().substring(subFile1.getName().lastIndexOf("."));
                                    if (extension.equalsIgnoreCase(".ttf") || extension.equalsIgnoreCase(".otf")) {
                                        found.add(subFile1.getAbsolutePath());
                                        Log.d("Filessss", "addedFile: " + subFile1.getAbsolutePath());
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
                // The found list itself becomes downloadedTextList; nothing is copied.
                downloadedTextList = found;
                if (null != currentTextSticker) {
                    textStyleAdapter = new TextStyleAdapter(PhotoEditorAct.this, textList, downloadedTextList,PhotoEditorAct.this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    sub_Cat_recyclerView.setLayoutManager(linearLayoutManager);
                    sub_Cat_recyclerView.setAdapter(textStyleAdapter);
                    sub_Cat_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
        }.execute();

    }

    /**
     * Acts only on a TEXT_REQ result with RESULT_OK and data. The "result_string" extra becomes
     * textString, and the sticker is resized to fit it. A cancelled edit keeps the old text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TEXT_REQ && resultCode == RESULT_OK && null != data) {

            String text = data.getStringExtra("result_string");

            Log.d("qwertyuiop", "path4: " + text);

            textString = text;
            applyChangesInText(currentTextSticker);
        }
    }

    /**
     * A local path is opened as a file, and any other path goes through
     * MyConstClass.getFilterFile. A new GPUImage applies only the tone curve to mainBitmap1, so
     * the displayed result leaves out the slider adjustments.
     */
    @Override
    public void setOverLay(String path, boolean isLocal) {
        try {
            InputStream inputStream=null;
            if (isLocal){
                inputStream = new FileInputStream(path);
            }else {
                inputStream = MyConstClass.getFilterFile(PhotoEditorAct.this,path);
            }
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            toneCurveFilter.setFromCurveFileInputStream(inputStream);
            GPUImage gpuimage = new GPUImage(PhotoEditorAct.this);
            gpuimage.setFilter(toneCurveFilter);
            mainImage.setImageBitmap(gpuimage.getBitmapWithFilterApplied(mainBitmap1));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the sticker strip, then lists every file in the chosen folder except its preview
     * images. The directory listing sits in the task's field initialisers, so it runs on the UI
     * thread when the task is built. Only the filtering loop runs in the background.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void getStickerCategory(String previewPath, final String parentFolderPath, final boolean isLocal) {

        Log.d("rtrtrtrtrtrt", parentFolderPath);
        LL_stickerlin.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, Void>() {
            File directory2 = new File(parentFolderPath);
            File[] files2 = directory2.listFiles();
            ArrayList<String> stickers = new ArrayList<String>();

            @Override
            protected Void doInBackground(Void... params) {
                if (files2 != null) {
                    for (File file : files2) {
                        if (!file.getName().equalsIgnoreCase("preview.png")&&!
                                file.getName().equalsIgnoreCase("preview.jpg")&&!
                                file.getName().equalsIgnoreCase("preview.jpeg")){
                            stickers.add(file.getAbsolutePath());
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
                SubSticker.setLayoutManager(layoutManager);


                StickerAdapter stickerAdapter = new StickerAdapter(PhotoEditorAct.this, stickers,PhotoEditorAct.this,isLocal);
                SubSticker.setAdapter(stickerAdapter);

            }
        }.execute();

    }

    /**
     * Decodes the image either from a local file or through MyConstClass.getImage, wraps it in a
     * DrawableSticker and adds it to the StickerView. The new sticker becomes currentSticker and
     * is appended to stickerArr.
     */
    @Override
    public void addSticker(String path, boolean isLocal) {
        Bitmap bitmap;
        if (isLocal){
            bitmap = BitmapFactory.decodeFile(path);
        }else {
            bitmap = MyConstClass.getImage(PhotoEditorAct.this,path);
        }

        BitmapDrawable drawable = new BitmapDrawable(getResources(),bitmap);
        final DrawableSticker sticker = new DrawableSticker(drawable);

        imageContainerLayout.addSticker(sticker);
        imageContainerLayout.invalidate();
        currentSticker = sticker;
        stickerArr.add(sticker);

    }

    /**
     * The font style adapter calls this when a font is chosen. The font is stored in the fields
     * and in MyConstClass.g_fontName, applied to the current sticker, and then the list is
     * redrawn.
     */
    @Override
    public void callback(Typeface fontTypeface, String fontName) {
        this.fontTypeface = fontTypeface;
        this.fontName = fontName;
        MyConstClass.g_fontName = fontName;
        applyChangesInText(currentTextSticker);
        if (null != textStyleAdapter) {
            textStyleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Called by the colour adapter; the colour goes straight onto currentTextSticker.
     */
    @Override
    public void setMyColor(int selectedColor) {

        textColor = selectedColor;
        applyChangesInText(currentTextSticker);

    }

    /**
     * Creates a fresh contrast, brightness, saturation, vignette and sharpness filter, each with
     * an adjuster, and chains them in that order, followed by blendFilter. The group is set on
     * gpuImage before the Prev values are pushed through the adjusters, so the group matches the
     * sliders. The vignette is centred at (0.5, 0.5) in normalised image coordinates and uses
     * black.
     */
    private void setFilters() {
        contrastFilter = new GPUImageContrastFilter(1.0f);
        mContrastFilterAdjuster = new ImageFilter.FilterAdjuster(contrastFilter);

        brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        mBrightnessFilterAdjuster = new ImageFilter.FilterAdjuster(brightnessFilter);

        saturationFilter = new GPUImageSaturationFilter(1.0f);
        mSaturationFilterAdjuster = new ImageFilter.FilterAdjuster(saturationFilter);

        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        mVignetteFilterAdjuster = new ImageFilter.FilterAdjuster(vignetteFilter);

        sharpnessFilter = new GPUImageSharpenFilter(0.0f);
        mSharpnessFilterAdjuster = new ImageFilter.FilterAdjuster(sharpnessFilter);

        filterGroup = new GPUImageFilterGroup();
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(vignetteFilter);
        filterGroup.addFilter(sharpnessFilter);
        filterGroup.addFilter(blendFilter);

        gpuImage.setFilter(filterGroup);


        if (null != mContrastFilterAdjuster) {
            mContrastFilterAdjuster.adjust(PrevContrast);
        }
        if (null != mSaturationFilterAdjuster) {
            mSaturationFilterAdjuster.adjust(PrevSaturation);
        }
        if (null != mVignetteFilterAdjuster) {
            mVignetteFilterAdjuster.adjust(PrevVignette);
        }
        if (null != mBrightnessFilterAdjuster) {
            mBrightnessFilterAdjuster.adjust(PrevBrightness);
        }
        if (null != mSharpnessFilterAdjuster) {
            mSharpnessFilterAdjuster.adjust(PrevSharpness);
        }
    }
}
