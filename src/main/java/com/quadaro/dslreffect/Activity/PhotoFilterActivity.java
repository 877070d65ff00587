/*
 * Shows a photo passed in by path, previews tone-curve filters on it, then saves the framed result
 * and hands the saved path to GeneralEditingImageActivity. onCreate decodes the image into the
 * static bitmap, sizes the preview and scans the download folders for filter and preview files.
 * The adapter built from those lists calls setOverLay, which always filters the stored bitmap, so
 * choices never stack. onResume rescans the folders and rebuilds the adapter, so this also happens
 * right after onCreate. Next snapshots the image container, writes it to internal storage and
 * shows a loaded interstitial ad before moving on.
 */
package com.quadaro.dslreffect.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quadaro.dslreffect.Ad_class.AD_Class;
import com.quadaro.dslreffect.Adapter.Filter_Adepter;
import com.quadaro.dslreffect.R;
import com.quadaro.dslreffect.Utils.MyConstClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * Receives filter taps from Filter_Adepter through setOverLay, and reset and store taps through
 * onClick.
 */
public class PhotoFilterActivity extends AppCompatActivity implements View.OnClickListener, Filter_Adepter.setOverLay {
    /**
     * bitmap is held statically. onCreate and reset overwrite it, and setOverLay always filters
     * from it, so the unfiltered original stays available for each new choice.
     */
    RelativeLayout imgcontainer1;
    public static Bitmap bitmap;
    String imgpath1;
    /**
     * Pixel width and height of the decoded image. Both stay 0 when no image could be loaded,
     * which steers the preview sizing in onCreate.
     */
    int bw, bh;
    int displayHeight, displayWidth;
    Filter_Adepter gridAdapter1;
    RecyclerView recycler_frame1;
    Bundle extras;
    ImageView btn_next, btn_rotate1;
    ImageView mainimg, overimg;
    LinearLayout recyclermate;
    int statusBarHeight;
    /**
     * Non-.acv files from the filter category folder, refilled on each scan and passed to the
     * adapter.
     */
    ArrayList<String> Filter = new ArrayList<>();
    /**
     * The .acv files from that same folder, refilled on each scan.
     */
    ArrayList<String> acvArr = new ArrayList<>();
    /**
     * Preview image paths from the Store "Filters" subfolders, passed to the adapter alongside
     * Filter.
     */
    ArrayList<String> staticFilters = new ArrayList<>();
    RelativeLayout bannerAd, adswait, adView1;

    String AM_BANNER_ID, AM_INTERSTITIAL_ID;

    AdView adView;
    AD_Class ads;
    LottieAnimationView store1;
    int counter = 0;
    SharedPreferences sharedPreferences;
    GPUImageFilterGroup filterGroup;

    private InterstitialAd mInterstitialAd;
    String ADMOB_NATIVE_ADVANCE;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_filter);
        // Must run before anything below touches mainimg, store1 or btn_next.
        findcontrol();
        adswait = findViewById(R.id.adswait);
        adView1 = findViewById(R.id.adView1);

        ads = new AD_Class();

        mInterstitialAd = new InterstitialAd(PhotoFilterActivity.this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.admobinterstitial));
        // Loaded only once, here. Next shows it only if loading has finished by the time the
        // snapshot is saved.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbanner));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);



        // Each load, including a later refresh, empties adView1 before adding the banner, because
        // adding a view that still has a parent would throw.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");

                adView1.removeAllViews();
                adView1.addView(adView);


            }

            @Override
            public void onAdFailedToLoad(int i) {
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



        // A failure decoding the image is swallowed. bitmap then keeps whatever the static field
        // held before, and bw and bh stay 0. The adapter is still built later from onResume.
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imgpath1 = extras.getString("imagePath");

                bitmap = MyConstClass.getBitmapFromPath(imgpath1);
                bw = bitmap.getWidth();
                bh = bitmap.getHeight();

                setAdapterData();


            } catch (Exception e) {

            }
        }


        // Size the preview from the bitmap's aspect ratio
        if (bh != bw && bh > (bw + ((20 * bw) / 100))) {
            if (bw < 425 && bh < 1378) {
                int width = bw + ((20 * bw) / 100);
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(width, 1378));
            } else if (bw < 425 && bh < 1378) {
                int width = bw + ((20 * bw) / 100);
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(width, 1378));
            } else {
                int height = bh;
                // Heights above 1378, or within 75 below it, become 1378. So 600x1350 gives
                // 600x1378, while 600x900 stays 600x900.
                if (1378 - bh < 75) {
                    height = 1378;
                }
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, height));
            }
        } else {
            // An image that is not tall but has a height above 80% of its width gets a fixed 950
            // square. For 1000x900, 900 > 800.
            if (bh > (bw - ((20 * bw) / 100))) {
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
            } else if (bw < 918 && bh < 275) {
                int height = bh + ((20 * bh) / 100);
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(918, height));
            } else {
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
            }
        }

        mainimg.setImageBitmap(bitmap);

        // Runs synchronously on the main thread, so staticFilters is filled before the adapter
        // task's onPostExecute, which cannot run until onCreate returns.
        getStaticFilters("Filters");


        store1.setAnimationFromJson(MyConstClass.readJSONFromAsset(PhotoFilterActivity.this, "storee"), "storee");
        store1.playAnimation();


        // Replaces the activity listener set in findcontrol, so onClick never receives btn_next.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {


                // The container is drawn on the main thread, saved off it, and navigation runs on
                // it. Every path passes the saved path as "imagePath" and sets "ads" to "no".
                new AsyncTask<Void, Void, Void>() {
                    private String path;
                    Bitmap snapshot;


                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The view is drawn to a bitmap here because view drawing must happen on
                        // the main thread. Only the file write moves to the background.
                        snapshot = MyConstClass.getBitmapFromView(imgcontainer1);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // path is kept in the task so the ad callbacks and the no-ad branch can
                        // pass it on later.
                        path = MyConstClass.saveToInternalStorage(snapshot, getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // The waiting overlay stays up until an ad callback or the no-ad branch
                        // hides it.
                        adswait.setVisibility(View.VISIBLE);

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // The listener is attached right after show(). Navigation waits for
                            // the ad to close or fail, so the editor opens only once the ad is
                            // gone.
                            mInterstitialAd.setAdListener(new AdListener() {
                                public void onAdLoaded() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adload");

                                }

                                public void onAdFailedToLoad(int i) {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adfail");

                                    Intent intent = new Intent(PhotoFilterActivity.this, GeneralEditingImageActivity.class);
                                    intent.putExtra("imagePath", path);
                                    intent.putExtra("ads", "no");
                                    Log.d("ppppppppppp", "put: " + path);
                                    startActivity(intent);

                                }

                                public void onAdOpened() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adOpen");
                                }

                                public void onAdClicked() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adclick");

                                }

                                public void onAdLeftApplication() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adleftapplication");
                                }

                                public void onAdClosed() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adClose");

                                    Intent intent = new Intent(PhotoFilterActivity.this, GeneralEditingImageActivity.class);
                                    intent.putExtra("imagePath", path);
                                    intent.putExtra("ads", "no");
                                    Log.d("ppppppppppp", "put: " + path);
                                    startActivity(intent);
                                }

                            });
                        } else {

                            adswait.setVisibility(View.GONE);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            Intent intent = new Intent(PhotoFilterActivity.this, GeneralEditingImageActivity.class);
                            intent.putExtra("imagePath", path);
                            intent.putExtra("ads", "no");
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);


                        }

                    }
                }.execute();


            }
        });


    }

    /**
     * Routes taps on mainimg, store1, btn_next and btn_rotate1 to onClick. mainimg has no case
     * there, so its taps do nothing.
     */
    private void findcontrol() {
        mainimg = (ImageView) findViewById(R.id.mainimg);
        store1 = (LottieAnimationView) findViewById(R.id.store);
        recyclermate = (LinearLayout) findViewById(R.id.recyclermate);
        imgcontainer1 = (RelativeLayout) findViewById(R.id.imgcontainer);
        recycler_frame1 = (RecyclerView) findViewById(R.id.recycler_frame);
        btn_next = (ImageView) findViewById(R.id.btn_next);
        bannerAd = (RelativeLayout) findViewById(R.id.bannerAd);
        btn_rotate1 = (ImageView) findViewById(R.id.btn_rotate);
        mainimg.setOnClickListener(this);

        store1.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_rotate1.setOnClickListener(this);
    }


    /**
     * Collects preview.png, .jpg or .jpeg files, in any letter case, from each subfolder of the
     * Store folder named by folder. A missing folder or a plain file among the entries makes
     * listFiles return null. The loop then throws, the exception is caught, and the paths found so
     * far are kept.
     */
    private void getStaticFilters(String folder) {
        staticFilters.clear();
        try {
            String fold = MyConstClass.getSDCardDownloadPath() + MyConstClass.Store + folder + "/";
            Log.d("FilterPreviewss", "Path: " + fold);
            File directory = new File(fold);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (File file : files) {
                Log.d("FilterPreviewss", "subFile: " + file.getAbsolutePath());
                File directory1 = new File(file.getAbsolutePath());
                File[] files1 = directory1.listFiles();
                for (File subFile : files1) {
                    boolean match = subFile.getName().equalsIgnoreCase("preview.png") || subFile.getName().equalsIgnoreCase("preview.jpg") || subFile.getName().equalsIgnoreCase("preview.jpeg");
                    if (match) {
                        staticFilters.add(subFile.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + subFile.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {
        // Files ending in .acv go to acvArr and all other files go to Filter; both are gathered off
        // the main thread and replace the lists' contents in onPostExecute. A missing folder (null
        // from listFiles) or a name with no dot (substring(-1)) throws and ends the scan in the
        // catch, keeping what was collected.
        new AsyncTask<Void, Void, Void>() {
            // Filled only on the worker thread, then copied into the activity lists on the main
            // thread in onPostExecute.
            final ArrayList<String> found = new ArrayList<>();
            final ArrayList<String> foundAcv = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String folder = MyConstClass.getSDCardDownloadPath() + MyConstClass.FILTER_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + folder);
                    File directory = new File(folder);
                    File[] files = directory.listFiles();
                    Log.d("Filessss", "Size: " + files.length);
                    for (File file : files) {
                        Log.d("Filessss", "subFile: " + file.getAbsolutePath());
                        File directory1 = new File(file.getAbsolutePath());
                        File[] files1 = directory1.listFiles();
                        for (File subFile : files1) {
                            // For "warm.ACV" the suffix ".ACV" matches and goes to foundAcv.
                            // "preview.png" goes to found.
                            boolean match = subFile.getName().substring(subFile.getName().lastIndexOf(".")).equalsIgnoreCase(".acv");
                            if (match) {
                                foundAcv.add(subFile.getAbsolutePath());
                                Log.d("Filessss", "finalACV: " + subFile.getName());
                            } else {
                                found.add(subFile.getAbsolutePath());
                                Log.d("Filessss", "final: " + subFile.getName());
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
                // The lists are cleared and refilled in place. A new layout manager and adapter
                // are made on every scan over the current lists.
                Filter.clear();
                Filter.addAll(found);
                acvArr.clear();
                acvArr.addAll(foundAcv);
                LinearLayoutManager manager = new LinearLayoutManager(PhotoFilterActivity.this, LinearLayoutManager.HORIZONTAL, false);
                recycler_frame1.setLayoutManager(manager);
                gridAdapter1 = new Filter_Adepter(PhotoFilterActivity.this, staticFilters, Filter, PhotoFilterActivity.this);
                recycler_frame1.setAdapter(gridAdapter1);
            }
        }.execute();


    }


    @Override
    public void onClick(View view) {

        // Only btn_rotate and store are handled here.
        switch (view.getId()) {

            case R.id.btn_rotate:
                MyConstClass.ResetDialog(PhotoFilterActivity.this, new MyConstClass.OnResetListner() {
                    @Override
                    public void onReset() {

                        try {

                            // Rereading imgpath1 restores the unfiltered image and drops any
                            // filter preview. If the adapter is not built yet, the failure on
                            // gridAdapter1 is caught after the image is already shown. Otherwise
                            // the adapter's select field is set to -1 and the list is redrawn.
                            bitmap = MyConstClass.getBitmapFromPath(imgpath1);
                            mainimg.setImageBitmap(bitmap);

                            gridAdapter1.select = -1;
                            gridAdapter1.notifyDataSetChanged();

                        } catch (Exception e) {

                        }
                    }
                });
                break;

            case R.id.store:
                // Coming back from the store runs onResume, which rescans the filter folders, so
                // files added meanwhile show up.
                Intent intent = new Intent(PhotoFilterActivity.this, MyStore_Activity.class);
                intent.putExtra("cat_id", MyConstClass.FILTER_CAT_ID);
                startActivity(intent);
                break;


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first launch the folders are scanned twice and the
        // adapter is built twice.
        setAdapterData();
    }

    @Override
    public void setOverLay(String path, boolean isExternal) {
        try {

            InputStream stream1;

            if (isExternal) {
                stream1 = new FileInputStream(path);
            } else {
                stream1 = MyConstClass.getFilterFile(PhotoFilterActivity.this, path);
            }

            GPUImageToneCurveFilter filterAcv = new GPUImageToneCurveFilter();
            filterAcv.setFromCurveFileInputStream(stream1);

            GPUImage gpuImage = new GPUImage(PhotoFilterActivity.this);
            gpuImage.setFilter(filterAcv);
            Bitmap newBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
            mainimg.setImageBitmap(newBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back never closes directly. The home screen is started and this activity finished only
        // when the exit dialog calls onReset.
        MyConstClass.showExitDialog(PhotoFilterActivity.this, new MyConstClass.OnResetListner() {
            @Override
            public void onReset() {
                Intent intent = new Intent(PhotoFilterActivity.this, Home_Screen_Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {

        // Exceptions are swallowed so that a failed ad teardown still lets super.onDestroy run.
        try {
            adView.destroy();
            ads.FbinterstitialDistory();
        } catch (Exception e) {

        }

        super.onDestroy();
    }
}
