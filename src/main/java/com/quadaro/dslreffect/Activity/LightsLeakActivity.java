/*
 * An Android screen that loads a photo from a path passed by intent and sizes a GPU image view and
 * two stacked ImageViews to one shared box. It lists light-leak overlay files, found two folder
 * levels under a download folder, in a horizontal RecyclerView whose adapter gets this activity as
 * its setOverLay callback. setOverLay shows the chosen overlay at half opacity, captures it,
 * applies it to the GPU view as a screen blend, and copies the filtered result into thirdimage.
 * The next button flattens the container into a saved file and opens the general editor, after an
 * interstitial ad when one is ready. Reset restores the photo and a plain filter, and the store
 * icon opens the store for the leak category.
 */
package com.quadaro.dslreffect.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quadaro.dslreffect.Ad_class.AD_Class1;
import com.quadaro.dslreffect.Adapter.LightLeakMainAdapter;
import com.quadaro.dslreffect.R;
import com.quadaro.dslreffect.Utils.MyConstClass;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;

public class LightsLeakActivity extends AppCompatActivity implements View.OnClickListener, LightLeakMainAdapter.setOverLay {
    /**
     * Renders mainBitmap and, once an overlay is picked, the screen-blend filter group built in
     * setOverLay.
     */
    GPUImageView mainImageView1;
    SharedPreferences sharedPreferences;
    private InterstitialAd mInterstitialAd;
    RecyclerView light_main_rView1;
    /**
     * Handed to the adapter by reference; only setAdapterData's onPostExecute replaces its
     * contents.
     */
    ArrayList<String> lightLeakPath1 = new ArrayList<>();
    /**
     * Filled on the main thread by getStickerCategoryData in onCreate, then passed to each adapter
     * built in setAdapterData.
     */
    ArrayList<String> backGrounds = new ArrayList<>();
    LottieAnimationView ic_store;
    /**
     * Last layout box computed in onCreate; the same object is given to overlayImage and
     * thirdimage so both cover the GPU view.
     */
    RelativeLayout.LayoutParams params;

    RelativeLayout imageContainerLayout;
    /**
     * Static, so it outlives this activity; it is set in onCreate from imagePath1 and read again
     * from that path on reset.
     */
    public static Bitmap mainBitmap;
    AdView adView;
    RelativeLayout adView1;
    AD_Class1 ads1;
    String imagePath1;

    public static Bitmap obit;
    String AM_INTERSTITIAL_ID, ADMOB_NATIVE_ADVANCE, AM_BANNER_ID;

    ImageView overlayImage, thirdimage;
    RelativeLayout mainBottomMenu;
    int displayWidth, displayHeight, statusBarHeight;
    RelativeLayout adswait;
    /**
     * Pixel width and height of the loaded bitmap. They stay 0 when there are no extras or loading
     * throws, and the layout branches in onCreate then work from zeros.
     */
    int bw, bh;
    RelativeLayout mainFooter;
    Bitmap overlayBitmap;
    int counter = 0;

    Bundle extras;
    ImageView btn_next, btn_rotate;
    LightLeakMainAdapter gridAdapter1;
    RelativeLayout bannerAd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before findViews, since every lookup there reads from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_light_leak);
        findViews();

        // Loaded at start so it may be ready by the time next is pressed; onClick only shows it
        // when isLoaded is true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobinterstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbanner));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner joins adView1 only once it has loaded, and any earlier children are removed
        // first, so a reload never stacks two banners.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");
                adView1.removeAllViews();
                adView1.addView(adView);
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
                Log.e("test2", "adClick");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("test2", "adleftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("test2", "adClose");
            }
        });

        extras = getIntent().getExtras();
        adswait = (RelativeLayout) findViewById(R.id.adswait);

        if (extras != null) {
            try {
                imagePath1 = extras.getString("imagePath");
                Log.d("qwertyuiop", "path5: " + imagePath1);

                // If this returns null, getWidth throws and the catch swallows it: bw and bh stay
                // 0 and setAdapterData is skipped here, though onResume still runs it.
                mainBitmap = MyConstClass.getBitmapFromPath(imagePath1);
                thirdimage.setImageBitmap(mainBitmap);
                bw = mainBitmap.getWidth();
                bh = mainBitmap.getHeight();

                setAdapterData();
            } catch (Exception e) {

            }
        }
        // Runs on the main thread before the async leak scan finishes, so backGrounds is complete
        // when the adapter is first built.
        getStickerCategoryData("Light Leaks");

        ic_store.setAnimationFromJson(MyConstClass.readJSONFromAsset(this, "storee"), "storee");
        ic_store.playAnimation();

        // Layout box for the GPU view. tallLimit is bw plus 20% with integer division, so
        // bw=1000 gives tallLimit=1200 and wideLimit=800. Images no taller than 120% of their
        // width take this branch. When no bitmap was loaded, bw and bh stay 0, and this path ends
        // at a 918x0 box.
        int tallLimit = bw + ((bw * 20) / 100);
        if (bh == bw || bh <= tallLimit) {
            int wideLimit = bw - ((bw * 20) / 100);
            // Wide images, whose height is at most 80% of width. For bw=800 and bh=200, 200 is at
            // most 640 and the small case applies: h=240, giving a 918x240 box.
            if (bh <= wideLimit) {
                if (bw < 918 && bh < 275) {
                    int h = bh + ((bh * 20) / 100);
                    mainImageView1.setLayoutParams(new RelativeLayout.LayoutParams(918, h));
                    params = new RelativeLayout.LayoutParams(918, h);
                } else {
                    mainImageView1.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
                    params = new RelativeLayout.LayoutParams(bw, bh);
                }
            } else {
                // Images between 80% and 120% tall get a fixed square. For bw=bh=1000, 1000 is at
                // most 1200 but above 800, so the box is 950x950.
                mainImageView1.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
                params = new RelativeLayout.LayoutParams(950, 950);
            }

        } else {
            // Tall narrow images get a fixed height of 1378 and width plus 20%. For bw=400 and
            // bh=1000, w=480 and the box is 480x1378.
            if (bw < 425 && bh < 1378) {
                int w = bw + ((bw * 20) / 100);
                mainImageView1.setLayoutParams(new RelativeLayout.LayoutParams(w, 1378));
                params = new RelativeLayout.LayoutParams(w, 1378);
            } else if (bw < 425 && bh < 1378) {
                int w = bw + ((bw * 20) / 100);
                mainImageView1.setLayoutParams(new RelativeLayout.LayoutParams(w, 1378));
                params = new RelativeLayout.LayoutParams(w, 1378);
            } else {
                int h = bh;
                // Any height above 1303 becomes 1378, whether it was just short of it or far over.
                // For bw=1000 and bh=1500 the box is 1000x1378; for bh=1250 it stays 1000x1250.
                if (1378 - h < 75) {
                    h = 1378;
                }
                mainImageView1.setLayoutParams(new RelativeLayout.LayoutParams(bw, h));
                params = new RelativeLayout.LayoutParams(bw, h);
            }

        }
        // Only params gets the centering rule. The GPU view keeps its own unruled params, while
        // the two ImageViews share the centered box.
        mainImageView1.setImage(mainBitmap);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlayImage.setLayoutParams(params);
        thirdimage.setLayoutParams(params);
    }


    @Override
    public void onBackPressed() {
        // The default back behaviour is not invoked. Leaving happens only when the exit dialog is
        // confirmed, and it opens the home screen.
        MyConstClass.showExitDialog(LightsLeakActivity.this, new MyConstClass.OnResetListner() {
            @Override
            public void onReset() {
                Intent intent = new Intent(LightsLeakActivity.this, Home_Screen_Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Binds every view the other methods use, so onCreate must call it before touching any of
     * them. The store icon and the next and reset buttons all route to onClick.
     */
    private void findViews() {
        mainImageView1 = findViewById(R.id.mainImageView);
        light_main_rView1 = (RecyclerView) findViewById(R.id.light_main_rView);
        ic_store = (LottieAnimationView) findViewById(R.id.store);

        overlayImage = (ImageView) findViewById(R.id.overlayImage);
        imageContainerLayout = (RelativeLayout) findViewById(R.id.imageContainerLayout);
        // mainFooter is bound to the mainBottomMenu id.
        mainFooter = (RelativeLayout) findViewById(R.id.mainBottomMenu);
        adView1 = (RelativeLayout) findViewById(R.id.adView1);
        btn_next = (ImageView) findViewById(R.id.btn_next);
        btn_rotate = (ImageView) findViewById(R.id.btn_rotate);
        thirdimage = (ImageView) findViewById(R.id.thirdimage);
        ic_store.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_rotate.setOnClickListener(this);
    }

    /**
     * Scans the category folder's subfolders and adds every file except preview images. When a
     * folder is missing, or an entry is a plain file, listFiles returns null. The resulting
     * exception ends the scan, keeping only the paths added before it.
     */
    private void getStickerCategoryData(String category) {
        backGrounds.clear();
        try {
            String oPath = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + category + "/";
            Log.d("FilterPreviewss", "Path: " + oPath);

            File f = new File(oPath);

            File file[] = f.listFiles();
            Log.d("FilterPreviewss", "Size: " + file.length);

            for (File subFile : file) {
                Log.d("FilterPreviewss", "subFile: " + subFile.getAbsolutePath());

                File f2 = new File(subFile.getAbsolutePath());

                File file2[] = f2.listFiles();

                for (File ifile : file2) {
                    // Names are matched case-insensitively, so preview.PNG is skipped too.
                    if (!ifile.getName().equalsIgnoreCase("preview.png") && !ifile.getName().equalsIgnoreCase("preview.jpg") && !ifile.getName().equalsIgnoreCase("preview.jpeg")) {
                        backGrounds.add(ifile.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + ifile.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {

        // Builds a fresh layout manager and adapter on every run rather than notifying the old
        // one, so gridAdapter1 always points to the latest adapter.
        new AsyncTask<Void, Void, Void>() {
            // Gathered off the main thread; lightLeakPath1, which the adapter shows, changes only
            // in onPostExecute.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Same two-level scan and preview filter as getStickerCategoryData, but rooted
                    // at the leak category id instead of a category name.
                    String oPath = MyConstClass.getSDCardDownloadPath() + MyConstClass.LIGHT_LEAK_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + oPath);

                    File f = new File(oPath);
                    File file[] = f.listFiles();
                    Log.d("Filessss", "Size: " + file.length);

                    for (File subFile : file) {
                        Log.d("Filessss", "subFile: " + subFile.getAbsolutePath());

                        File f2 = new File(subFile.getAbsolutePath());

                        File file2[] = f2.listFiles();

                        for (File ifile : file2) {
                            if (!ifile.getName().equalsIgnoreCase("preview.png") && !ifile.getName().equalsIgnoreCase("preview.jpg") && !ifile.getName().equalsIgnoreCase("preview.jpeg")) {
                                found.add(ifile.getAbsolutePath());
                                Log.d("Filessss", "final: " + ifile.getName());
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
                lightLeakPath1.clear();
                lightLeakPath1.addAll(found);
                LinearLayoutManager layoutManager = new LinearLayoutManager(LightsLeakActivity.this, LinearLayoutManager.HORIZONTAL, false);
                light_main_rView1.setLayoutManager(layoutManager);
                gridAdapter1 = new LightLeakMainAdapter(LightsLeakActivity.this, backGrounds, lightLeakPath1, LightsLeakActivity.this);
                light_main_rView1.setAdapter(gridAdapter1);

                // Set after the new adapter exists; the reset action writes the same value before
                // notifying it.
                LightLeakMainAdapter.pos = -1;

            }
        }.execute();

    }


    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The capture in onPreExecute runs before the save in doInBackground, so the saved
                // file matches the screen at the moment next was pressed.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap snapshot;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The saved image is the whole container, so the base image and any
                        // visible overlay are flattened together, on the UI thread, before editing
                        // continues.
                        snapshot = MyConstClass.getBitmapFromView(imageContainerLayout);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Returns the path that every branch below passes as imagePath to the
                        // editor.
                        path = MyConstClass.saveToInternalStorage(snapshot, getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // The wait overlay is hidden again by each listener callback and by the
                        // else branch.
                        adswait.setVisibility(View.VISIBLE);
                        // When the ad is shown, the editor opens only from onAdClosed or
                        // onAdFailedToLoad. When no ad is loaded yet, it opens at once, with the
                        // same two extras.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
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
                                    Intent intent = new Intent(LightsLeakActivity.this, GeneralEditingImageActivity.class);
                                    intent.putExtra("imagePath", path);
                                    intent.putExtra("ads", "yes");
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
                                    Intent intent = new Intent(LightsLeakActivity.this, GeneralEditingImageActivity.class);
                                    intent.putExtra("imagePath", path);
                                    intent.putExtra("ads", "yes");
                                    Log.d("ppppppppppp", "put: " + path);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            adswait.setVisibility(View.GONE);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            Intent intent = new Intent(LightsLeakActivity.this, GeneralEditingImageActivity.class);
                            intent.putExtra("imagePath", path);
                            intent.putExtra("ads", "yes");
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }
                    }
                }.execute();
                break;
            case R.id.btn_rotate:
                // Changes happen only after the dialog confirms. Any exception, for example
                // gridAdapter1 still being null because no scan finished, is swallowed and leaves
                // the rest of the reset undone.
                MyConstClass.ResetDialog(LightsLeakActivity.this, new MyConstClass.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            // Alpha 0 hides the overlay while its visibility stays VISIBLE, so the
                            // next setOverLay only needs to raise alpha again.
                            overlayImage.setAlpha(0f);
                            mainBitmap = MyConstClass.getBitmapFromPath(imagePath1);
                            // Replaces any blend group with a filter that just samples the input
                            // texture, so the GPU view shows the image without the leak.
                            mainImageView1.setFilter(new GPUImageFilter("varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
                            thirdimage.setImageBitmap(mainBitmap);
                            LightLeakMainAdapter.pos = -1;
                            gridAdapter1.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                });
                break;
            case R.id.store:
                // Passes the leak category id so the store opens on this category; files it adds
                // show up on return through onResume.
                Intent intent = new Intent(LightsLeakActivity.this, MyStore_Activity.class);
                intent.putExtra("cat_id", MyConstClass.LIGHT_LEAK_CAT_ID);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The leak list is rebuilt on every resume, so files added while away from this screen
        // appear. Each scan replaces the list's contents on the main thread, so the one onCreate
        // started adds nothing twice.
        setAdapterData();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void setOverLay(String path, boolean isLocal) {
        // When isLocal is true the path is decoded directly as a file. Otherwise loading goes
        // through MyConstClass.getImage with this context.
        if (isLocal) {
            overlayBitmap = BitmapFactory.decodeFile(path);
        } else {
            overlayBitmap = MyConstClass.getImage(this, path);
        }

        // If decoding fails the bitmap is null and the view is cleared, and the capture below
        // works from that empty view.
        overlayImage.setImageBitmap(overlayBitmap);
        overlayImage.setVisibility(View.VISIBLE);
        overlayImage.setAlpha(0.5f);

        new AsyncTask<Void, Void, Void>() {
            Bitmap snapshot;
            String path;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The captured overlay, drawn at 0.5 alpha above, becomes the screen-blend input
                // below. It is taken from the view, not from overlayBitmap.
                snapshot = MyConstClass.getBitmapFromView(overlayImage);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    // A new group holding a single blend replaces the previous filter, so picking
                    // another leak swaps it rather than stacking a second one.
                    GPUImageFilterGroup group = new GPUImageFilterGroup();
                    GPUImageScreenBlendFilter screenBlend = new GPUImageScreenBlendFilter();
                    screenBlend.setBitmap(snapshot);
                    group.addFilter(screenBlend);
                    mainImageView1.setFilter(group);
                    mainImageView1.requestRender();
                    // The filtered bitmap goes to thirdimage, which shares the GPU view's box and
                    // sits in the container the next button captures. Exceptions here are
                    // swallowed, so the earlier filter and image stay.
                    thirdimage.setImageBitmap(mainImageView1.getGPUImage().getBitmapWithFilterApplied());
                } catch (Exception e) {
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass call while the activity's views still
        // exist.
        adView.destroy();
        super.onDestroy();
    }
}
