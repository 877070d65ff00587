/*
 * Lets the user pick a downloadable frame for a photo passed in by path, then hands a snapshot on
 * to the editing screen. On start it loads the photo and sets up banner and interstitial ads. When
 * online, it posts a request whose JSON reply fills a horizontal preview list. Tapping a preview
 * either applies a frame already stored under the download folder or downloads its archive first;
 * applying reads the folder's default.json into effect records, tints the photo with a random tone
 * curve, and layers a masked background and a frame image over it. The Next button saves the
 * composed view to internal storage and starts the editing activity, after an interstitial when
 * one is ready.
 */
package com.quadaro.dslreffect.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.quadaro.dslreffect.Ad_class.AD_Class;
import com.quadaro.dslreffect.Ad_class.AD_Class1;
import com.quadaro.dslreffect.R;
import com.quadaro.dslreffect.Response.Res_FrameWebResponse;
import com.quadaro.dslreffect.Utils.ConnectionDetector;
import com.quadaro.dslreffect.Utils.DownloadStickersFromServerAsync;
import com.quadaro.dslreffect.Utils.EffectData;
import com.quadaro.dslreffect.Utils.MyConstClass;
import com.quadaro.dslreffect.Utils.MyProgressDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Photo_Frame_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Raw tone-curve resources. doMasking picks one index with Random.nextInt(length), so each
     * apply may tint differently, and adding an entry just widens the pick.
     */
    static int[] acvFiles = {R.raw.ef1, R.raw.ef2, R.raw.ef3, R.raw.ef4, R.raw.ef5, R.raw.ef6, R.raw.ef7, R.raw.ef8,
            R.raw.ef9, R.raw.ef10, R.raw.ef11, R.raw.ef12, R.raw.ef13, R.raw.ef14, R.raw.ef15, R.raw.ef16, R.raw.ef17,
            R.raw.ef18, R.raw.ef19, R.raw.ef19};
    LinearLayout recyclermate;
    RecyclerView recycler_frame1;
    ImageView mainimg;
    /**
     * Preview image URLs built in onSuccess and appended in the same order as
     * frameResponse.frameData. Index i here must describe the same frame as item i in the
     * adapter's list, because onBindViewHolder reads both by one position.
     */
    ArrayList<String> FramePath = new ArrayList<>();
    PreviewAdapter gridAdapter;
    private InterstitialAd mInterstitialAd;
    int displayWidth, displayHeight;
    RelativeLayout imgcontainer;
    ImageView btn_next1;
    Bundle extras;
    String imgpath;
    /**
     * The photo as loaded from imgpath. Filters always start from this bitmap rather than from
     * what mainimg shows, so applying a second frame replaces the first tint instead of stacking
     * on it.
     */
    Bitmap bitmap1;
    SharedPreferences sharedPreferences;
    RelativeLayout adView1, adswait;
    AdView adView;
    Res_FrameWebResponse frameResponse;
    AsyncHttpClient asyncHttpClient1;
    int statusBarHeight;
    LinearLayout internet_issue1;
    /**
     * Rebuilt empty by every FrameApply call. Being public and static, it is the one instance
     * other classes see.
     */
    public static GPUImageFilterGroup filterGroup;
    AD_Class ads;
    ImageView imgReset;
    RelativeLayout bannerAd;
    ArrayList<String> frame = new ArrayList<>();
    ImageView bgImage, frameImage1;
    ArrayList<String> bgArr = new ArrayList<>();
    ArrayList<String> f1Arr = new ArrayList<>();
    ArrayList<String> m1Arr = new ArrayList<>();
    ArrayList<String> jsonArr = new ArrayList<>();
    ArrayList<String> frameArr = new ArrayList<>();
    /**
     * Effect records decoded from the current frame's default.json. It is emptied at the start of
     * each decode, so it holds only the last applied frame.
     */
    ArrayList<EffectData> arrayList = new ArrayList<>();
    JSONObject jsonObject;
    AD_Class1 ads1;
    String AM_INTERSTITIAL_ID, AM_BANNER_ID, ADMOB_NATIVE_ADVANCE;
    MyProgressDialog myProgressDialog;
    /**
     * itemName is the folder name of the last tapped frame. The adapter's click handler writes it
     * and doMasking reads it, so it must be set before FrameApply runs. finalPath holds the last
     * archive URL built for a download.
     */
    String itemName, finalPath;
    int counterr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findcontrol runs, since findViewById finds nothing
        // without it.
        setContentView(R.layout.act_photo_frame_new);
        findcontrol();
        ads1 = new AD_Class1();
        ads = new AD_Class();
        // The interstitial is requested here, well before it is needed, so isLoaded may already be
        // true by the time the user taps Next; otherwise the Next handler skips the ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobinterstitial));
        mInterstitialAd.loadAd((new AdRequest.Builder()).build());
        // The banner is built in code and attached to the adView1 container only once it has
        // loaded, so an unfilled request leaves the container as laid out.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbanner));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");
                // Clearing first keeps the container to a single child when onAdLoaded fires again
                // for a refreshed ad. Adding a view that still has a parent would also throw.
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

        // The launching screen passes the source photo path under "imagePath". A missing extra
        // leaves bitmap1 null; a decode failure is swallowed and leaves bitmap1 unset. In both
        // cases mainimg keeps the layout's default.
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imgpath = extras.getString("imagePath");
                bitmap1 = MyConstClass.getBitmapFromPath(imgpath);
                mainimg.setImageBitmap(bitmap1);
            } catch (Exception e) {

            }
        }

        // Screen size in pixels, kept in fields. adjustImageInScreen later overwrites
        // displayHeight with the width.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        displayHeight = dm.heightPixels;
        displayWidth = dm.widthPixels;

        // Looked up once here and kept for the activity's lifetime.
        statusBarHeight = getStatusBarHeight();

        // The frame list is requested only when a connection is found. Offline, the list is hidden
        // behind the internet message and this method does not try again.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            callFramesApi();
            internet_issue1.setVisibility(View.GONE);
            recycler_frame1.setVisibility(View.VISIBLE);
        } else {
            internet_issue1.setVisibility(View.VISIBLE);
            recycler_frame1.setVisibility(View.GONE);
        }
    }


    public void callFramesApi() {
        // Asks the previous client to drop requests it holds for this context; a fresh client then
        // carries the new post.
        if (asyncHttpClient1 != null) {
            asyncHttpClient1.cancelRequests(this, true);
        }
        // The server picks frames by category, subcategory and app key, all taken from
        // MyConstClass constants.
        RequestParams params = new RequestParams();
        params.put("cat_id", MyConstClass.Frame_Cat_Id);
        params.put("app_key", MyConstClass.APP_KEY);
        params.put("subcat_id", MyConstClass.Frame_SubCat_Id);
        asyncHttpClient1 = new AsyncHttpClient();
        // WebResposeClass handles the reply and builds the preview list; a failure is only logged.
        asyncHttpClient1.post(MyConstClass.Frames_api, params, new WebResposeClass());
    }

    /**
     * Turns the frames reply into the preview list. The bytes are read as a JSON string, parsed
     * with Gson, and each item's preview path becomes a full URL. Any parse error or missing field
     * is caught and logged, and the adapter is then never set.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class WebResposeClass extends AsyncHttpResponseHandler
    {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                // The bytes are decoded with the platform's default charset.
                String str = new String(bytes);
                Log.d("opopopopopo", "Success");
                frameResponse = new Gson().fromJson(str, Res_FrameWebResponse.class);
                for (int xx = 0; xx < frameResponse.frameData.size(); xx++) {
                    // Spaces in stored paths are escaped so Glide gets a usable URL, so "summer
                    // frame.png" becomes "summer%20frame.png". Other reserved characters pass
                    // through unchanged.
                    FramePath.add("http://frames.example/admin/" + frameResponse.frameData.get(xx).previewImage.replace(" ", "%20"));
                    Log.d("hrlvsdfdf-->", String.valueOf(FramePath));
                }
                // Rows scroll sideways. The adapter wraps frameData itself and is recreated on
                // each success, which also resets the selection to -1.
                LinearLayoutManager layoutManager = new LinearLayoutManager(Photo_Frame_Activity.this, LinearLayoutManager.HORIZONTAL, false);
                recycler_frame1.setLayoutManager(layoutManager);
                gridAdapter = new PreviewAdapter(frameResponse.frameData);
                recycler_frame1.setAdapter(gridAdapter);

            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            Log.d("opopopopopo", "Failed");
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name. getIdentifier returns 0 when the
     * dimension is absent, and then the method returns 0 rather than throwing.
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
     * Binds every view field used later and wires Next and reset to this activity's onClick. It
     * must run before anything touches those fields, which is why onCreate calls it right after
     * setContentView.
     */
    private void findcontrol() {
        mainimg = findViewById(R.id.gpuImageView);
        recycler_frame1 = findViewById(R.id.recycler_frame);
        recyclermate = findViewById(R.id.recyclermate);
        imgcontainer = findViewById(R.id.imgcontainer);
        btn_next1 = findViewById(R.id.btn_next);
        adswait = findViewById(R.id.adswait);
        adView1 = findViewById(R.id.adView1);
        internet_issue1 = findViewById(R.id.internet_issue);
        bgImage = findViewById(R.id.bgImage);
        frameImage1 = findViewById(R.id.frameImage);
        imgReset = findViewById(R.id.btn_rotate);
        btn_next1.setOnClickListener(this);
        imgReset.setOnClickListener(this);
        // The progress dialog is non-cancelable, so the user cannot dismiss it while a frame is
        // being applied. startDecodingLatestCurveData shows it, and either doMasking or the catch
        // around it closes it.
        myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        myProgressDialog.setCancelable(false);
    }

    /**
     * Makes the image container a centered square whose side equals the screen width, for example
     * 1080×1080 on a 1080-pixel-wide display, and crops the photo to fill it. displayHeight is set
     * to the width to match.
     */
    private void adjustImageInScreen() {
        displayHeight = displayWidth;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgcontainer.setLayoutParams(layoutParams);
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View v) {

        // Only Next and reset are handled; any other view id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_next:
                // Saving runs off the main thread. The snapshot itself is taken in onPreExecute,
                // because drawing a view into a bitmap has to happen on the UI thread.
                new AsyncTask<Void, Void, Void>() {
                    String path;
                    Bitmap snapshot;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Captures imgcontainer as it is shown, so the tinted photo, the masked
                        // background and the frame layered inside it end up flattened into one
                        // bitmap.
                        snapshot = MyConstClass.getBitmapFromView(imgcontainer);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // path is whatever saveToInternalStorage returns. It is read only in
                        // onPostExecute, which AsyncTask runs after this method returns.
                        path = MyConstClass.saveToInternalStorage(snapshot, getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // The wait overlay covers the screen while the interstitial opens, and
                        // every ad callback below hides it again.
                        adswait.setVisibility(View.VISIBLE);
                        // The editor is reached in one of three ways: after the ad closes, after
                        // it fails, or at once when no ad is loaded. Each way passes the saved
                        // path under "imagePath" and "no" under "ads".
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdLoaded() {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adload");

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    adswait.setVisibility(View.GONE);
                                    Log.e("testad3", "adfail");
                                    Intent intent = new Intent(Photo_Frame_Activity.this, GeneralEditingImageActivity.class);
                                    intent.putExtra("imagePath", path);
                                    intent.putExtra("ads", "no");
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
                                    // Closing the ad is the normal route onward. This activity
                                    // stays on the back stack because finish is not called.
                                    Intent intent = new Intent(Photo_Frame_Activity.this, GeneralEditingImageActivity.class);
                                    intent.putExtra("imagePath", path);
                                    intent.putExtra("ads", "no");
                                    Log.d("ppppppppppp", "put: " + path);
                                    startActivity(intent);

                                }
                            });
                        } else {
                            adswait.setVisibility(View.GONE);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            Intent intent = new Intent(Photo_Frame_Activity.this, GeneralEditingImageActivity.class);
                            intent.putExtra("imagePath", path);
                            intent.putExtra("ads", "no");
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }
                    }


                }.execute();
                break;
            case R.id.btn_rotate:
                // The reset happens only after the user confirms in the dialog shown by
                // ResetDialog.
                MyConstClass.ResetDialog(this, new MyConstClass.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {

                            // Reloads from the original path instead of reusing bitmap1, giving a
                            // fresh unfiltered copy. Hiding both overlay images removes the frame
                            // and the masked background.
                            bitmap1 = MyConstClass.getBitmapFromPath(imgpath);
                            mainimg.setImageBitmap(bitmap1);
                            frameImage1.setVisibility(View.GONE);
                            bgImage.setVisibility(View.GONE);
                            // -1 matches no position, so after the refresh no card is highlighted.
                            // If the frame list never loaded, gridAdapter is null here, and the
                            // exception is swallowed after the image has already been restored.
                            gridAdapter.select = -1;
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                });

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These lists are emptied each time the activity comes to the foreground.
        frame.clear();
        bgArr.clear();
        f1Arr.clear();
        m1Arr.clear();
        jsonArr.clear();
        frameArr.clear();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. Only confirming the exit dialog opens the home
        // screen and finishes this one, removing it from the back stack.
        MyConstClass.showExitDialog(this, new MyConstClass.OnResetListner() {
            @Override
            public void onReset() {
                Intent intents = new Intent(Photo_Frame_Activity.this, Home_Screen_Activity.class);
                startActivity(intents);
                finish();
            }
        });
    }

    /**
     * Horizontal frame picker over the server's frameData list. select holds the highlighted
     * position, with -1 meaning none. Each row's tr_lay overlay marks a frame whose folder is not
     * yet on disk, and tapping a row applies or downloads that frame.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
        List<Res_FrameWebResponse.FrameDatum> list;
        public int select = -1;

        private PreviewAdapter(List<Res_FrameWebResponse.FrameDatum> items) {
            list = items;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, as RecyclerView requires; the holder constructor
            // then resizes the card.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_frame_raw_new, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The preview URL comes from FramePath at the same index, which relies on FramePath
            // staying in step with list.
            Glide.with(Photo_Frame_Activity.this)
                    .load(FramePath.get(position))
                    .into(holder.imageView);
            // A frame counts as downloaded when its folder exists under the download path,
            // category id and item name; otherwise the overlay is shown.
            if (new File(MyConstClass.getSDCardDownloadPath() + MyConstClass.Frame_Cat_Id + "/" + list.get(position).itemName).exists()) {
                holder.tr_lay.setVisibility(View.GONE);
            } else {
                holder.tr_lay.setVisibility(View.VISIBLE);
            }
            // Only the selected position gets a white card. Every other row is set back to the
            // primary color, because holders are recycled and may carry an old highlight.
            if (select == position) {
                holder.cardView.setBackgroundColor(Color.WHITE);
            } else {
                holder.cardView.setBackgroundColor(ContextCompat.getColor(Photo_Frame_Activity.this, R.color.colorPrimary));
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped position and name are stored first; itemName is what doMasking
                    // later uses to locate the frame's files.
                    select = position;
                    itemName = list.get(position).itemName;
                    // A name that resolves outside the category folder, such as "../x", is
                    // ignored, so nothing is read or downloaded for it.
                    if (!isInsideFrameFolder(itemName)) {
                        return;
                    }


                    // Already downloaded: the frame is applied at once and the list is redrawn so
                    // the new selection shows.
                    if (new File(MyConstClass.getSDCardDownloadPath() + MyConstClass.Frame_Cat_Id + "/" + itemName).exists()) {
                        FrameApply(itemName);
                        notifyDataSetChanged();
                    } else {

                        // Not yet downloaded: a non-cancelable dialog with a progress button
                        // tracks the download. It is shown only when the task reports that it has
                        // started.
                        Dialog dialog = new Dialog(Photo_Frame_Activity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.download_dialog);
                        RelativeLayout relativeLayout;

                        relativeLayout = dialog.findViewById(R.id.Load);
                        // The dialog's native_ads container is filled with a medium banner through
                        // the AD_Class helper.
                        ads.Admob_medium_Banner(Photo_Frame_Activity.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));

                        final ActionProcessButton apb = (ActionProcessButton) dialog.findViewById(R.id.btnDownload);
                        TextView headerText;
                        headerText = dialog.findViewById(R.id.hedarText);
                        headerText.setText("Download Frame");
                        apb.setColorScheme(
                                ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                        );
                        apb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button acts only after the download's completion handler has
                                // set its text to "Finish"; taps during the download do nothing.
                                if (apb.getText().equals("Finish")) {
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                    FrameApply(itemName);
                                }
                            }
                        });
                        try {
                            // The archive path is escaped like the preview paths, with spaces
                            // turned into %20, and joined to the server base.
                            String product = list.get(position).zipFile;
                            finalPath = "https://frames.example/admin/" + product.replace(" ", "%20");
                            Log.d("jdkf", "sfjid  " + finalPath);

                            // The task gets the archive URL, the category id and the item name,
                            // which together fix the folder the frame lands in. That is the same
                            // folder checked above.
                            DownloadStickersFromServerAsync connect = new DownloadStickersFromServerAsync(Photo_Frame_Activity.this, finalPath, MyConstClass.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                @Override
                                public void onTaskStarted() {
                                    dialog.show();
                                    apb.setProgress(5);
                                }

                                @Override
                                public void onTaskRunning() {
                                    apb.setText("Fetching Data...");
                                }

                                @Override
                                public void onTaskCompleted() {
                                    // The finish state appears 3000 ms after completion. Only then
                                    // does the button accept taps and the row's overlay disappear.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            apb.setText("Finish");
                                            apb.setProgress(100);
                                            if (apb.getText().equals("Finish")) {
                                                holder.tr_lay.setVisibility(View.GONE);
                                            } else {
                                                holder.tr_lay.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }, 3000);
                                }

                                @Override
                                public void onTaskFail() {
                                    // On failure the dialog closes and nothing is applied. The
                                    // row's overlay stays, so a later tap starts the download
                                    // again.
                                    dialog.dismiss();
                                }
                            });
                            connect.execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Redraws every row after any accepted tap so the highlight follows select.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is frameData's size. FramePath must be at least as long, or binding
            // throws.
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CardView cardView;
            RelativeLayout tr_lay;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                imageView = itemView.findViewById(R.id.previewImage);

                tr_lay = itemView.findViewById(R.id.tr_lay);
                // Cards are fixed at 55 dp square, converted to pixels for the current density,
                // and centered in their row.
                int dimension = MyConstClass.dp_to_px(Photo_Frame_Activity.this, 55);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimension, dimension);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(params);
                cardView.setCardElevation(0);
            }
        }
    }

    /**
     * Accepts a name only if the target lies strictly below the category folder after both paths
     * are made canonical, which resolves ".", ".." and links. For base /d/5, the name "a/b" gives
     * /d/5/a/b, which starts with "/d/5/" and passes; "../6" becomes /d/6 and fails. Null names
     * and I/O errors are rejected.
     */
    private boolean isInsideFrameFolder(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(MyConstClass.getSDCardDownloadPath() + MyConstClass.Frame_Cat_Id).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // Appending the separator stops a sibling such as /d/55 from matching base /d/5. It
            // also rejects a name that resolves to the base itself.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resets the shared filter group, finds default.json in the frame's folder by case-insensitive
     * name, reads it through getJson, and hands its text to the decoder with the same name. If
     * several files match, the last one listed wins; if none match, the path passed on is null.
     */
    public void FrameApply(String name) {
        filterGroup = new GPUImageFilterGroup();
        File mFolder = new File(MyConstClass.getSDCardDownloadPath() + MyConstClass.Frame_Cat_Id + "/" + name);
        File[] listOfFiles = mFolder.listFiles();
        String defFilePath = null;
        for (File file : listOfFiles) {
            if (file.getName().equalsIgnoreCase("default.json")) {
                Log.d("FilessssChildren", "child: " + file.getAbsolutePath());
                defFilePath = file.getAbsolutePath();
            }
        }
        startDecodingLatestCurveData(MyConstClass.getJson(this, defFilePath), name);
    }

    /**
     * Shows the progress dialog, rebuilds arrayList from the "Masks" array, then applies the
     * visuals. A parse failure is only printed, and masking still runs.
     */
    public void startDecodingLatestCurveData(String response, String name) {
        myProgressDialog.show();
        try {
            if (arrayList.size() > 0) {
                arrayList.clear();
            }
            // Each effect below is read in its own try, so a mask that lacks "Sepia", for example,
            // keeps every other field and is still added. A missing "Masks" key throws here and
            // leaves arrayList empty.
            JSONObject jObject = new JSONObject(response);
            JSONArray mainJSONArray = jObject.getJSONArray("Masks");
            for (int i = 0; i < mainJSONArray.length(); i++) {
                jsonObject = mainJSONArray.getJSONObject(i);
                Log.d("gjid", "fo" + jsonObject);

                EffectData data = new EffectData();
                try {
                    // Effects with a numeric setting store it as a string alongside the status,
                    // and blends also carry an opacity and a default file. All values are kept as
                    // unparsed text.
                    data.setBlurStatus(jsonObject.getJSONObject("Blur").getString("Status"));
                    data.setBlurValue(jsonObject.getJSONObject("Blur").getString("Value"));
                } catch (Exception e) {
                }

                try {
                    data.setPixelationStatus(jsonObject.getJSONObject("Pixelation").getString("Status"));
                    data.setPixelationValue(jsonObject.getJSONObject("Pixelation").getString("Value"));
                } catch (Exception e) {
                }

                try {
                    data.setSepiaStatus(jsonObject.getJSONObject("Sepia").getString("Status"));
                } catch (Exception e) {
                }

                try {
                    data.setGrayscaleStatus(jsonObject.getJSONObject("Grayscale").getString("Status"));
                } catch (Exception e) {
                }


                try {
                    data.setMonochromeStatus(jsonObject.getJSONObject("Monochrome").getString("Status"));
                } catch (Exception e) {
                }

                try {
                    data.setSketchStatus(jsonObject.getJSONObject("Sketch").getString("Status"));
                } catch (Exception e) {
                }

                try {
                    data.setMaskName(jsonObject.getString("MaskName"));
                } catch (Exception e) {
                }

                try {
                    data.setPosterizeStatus(jsonObject.getJSONObject("Posterize").getString("Status"));
                    data.setPosterizeValue(jsonObject.getJSONObject("Posterize").getString("Value"));
                } catch (Exception e) {
                }

                try {
                    data.setCurveStatus(jsonObject.getJSONObject("Curve").getString("Status"));
                    data.setCurveDefaultFile(jsonObject.getJSONObject("Curve").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendDifferenceStatus(jsonObject.getJSONObject("BlendDifference").getString("Status"));
                    data.setBlendDifferenceOpacity(jsonObject.getJSONObject("BlendDifference").getString("Opacity"));
                    data.setBlendDifferenceDefaultFile(jsonObject.getJSONObject("BlendDifference").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendColorBurnStatus(jsonObject.getJSONObject("BlendColorBurn").getString("Status"));
                    data.setBlendColorBurnOpacity(jsonObject.getJSONObject("BlendColorBurn").getString("Opacity"));
                    data.setBlendColorBurnDefaultFile(jsonObject.getJSONObject("BlendColorBurn").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendDodgeStatus(jsonObject.getJSONObject("BlendDodge").getString("Status"));
                    data.setBlendDodgeOpacity(jsonObject.getJSONObject("BlendDodge").getString("Opacity"));
                    data.setBlendDodgeDefaultFile(jsonObject.getJSONObject("BlendDodge").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendDarkenStatus(jsonObject.getJSONObject("BlendDarken").getString("Status"));
                    data.setBlendDarkenOpacity(jsonObject.getJSONObject("BlendDarken").getString("Opacity"));
                    data.setBlendDarkenDefaultFile(jsonObject.getJSONObject("BlendDarken").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendDisolveStatus(jsonObject.getJSONObject("BlendDisolve").getString("Status"));
                    data.setBlendDisolveOpacity(jsonObject.getJSONObject("BlendDisolve").getString("Opacity"));
                    data.setBlendDisolveDefaultFile(jsonObject.getJSONObject("BlendDisolve").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendExclusionStatus(jsonObject.getJSONObject("BlendExclusion").getString("Status"));
                    data.setBlendExclusionOpacity(jsonObject.getJSONObject("BlendExclusion").getString("Opacity"));
                    data.setBlendExclusionDefaultFile(jsonObject.getJSONObject("BlendExclusion").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendHardLightStatus(jsonObject.getJSONObject("BlendHardLight").getString("Status"));
                    data.setBlendHardLightOpacity(jsonObject.getJSONObject("BlendHardLight").getString("Opacity"));
                    data.setBlendHardLightDefaultFile(jsonObject.getJSONObject("BlendHardLight").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendLightenStatus(jsonObject.getJSONObject("BlendLighten").getString("Status"));
                    data.setBlendLightenOpacity(jsonObject.getJSONObject("BlendLighten").getString("Opacity"));
                    data.setBlendLightenDefaultFile(jsonObject.getJSONObject("BlendLighten").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendAddStatus(jsonObject.getJSONObject("BlendAdd").getString("Status"));
                    data.setBlendAddOpacity(jsonObject.getJSONObject("BlendAdd").getString("Opacity"));
                    data.setBlendAddDefaultFile(jsonObject.getJSONObject("BlendAdd").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendDivideStatus(jsonObject.getJSONObject("BlendDivide").getString("Status"));
                    data.setBlendDivideOpacity(jsonObject.getJSONObject("BlendDivide").getString("Opacity"));
                    data.setBlendDivideDefaultFile(jsonObject.getJSONObject("BlendDivide").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendMultiplyStatus(jsonObject.getJSONObject("BlendMultiply").getString("Status"));
                    data.setBlendMultiplyOpacity(jsonObject.getJSONObject("BlendMultiply").getString("Opacity"));
                    data.setBlendMultiplyDefaultFile(jsonObject.getJSONObject("BlendMultiply").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendOverlayStatus(jsonObject.getJSONObject("BlendOverlay").getString("Status"));
                    data.setBlendOverlayOpacity(jsonObject.getJSONObject("BlendOverlay").getString("Opacity"));
                    data.setBlendOverlayDefaultFile(jsonObject.getJSONObject("BlendOverlay").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendScreenStatus(jsonObject.getJSONObject("BlendScreen").getString("Status"));
                    data.setBlendScreenOpacity(jsonObject.getJSONObject("BlendScreen").getString("Opacity"));
                    data.setBlendScreenDefaultFile(jsonObject.getJSONObject("BlendScreen").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendAlphaStatus(jsonObject.getJSONObject("BlendAlpha").getString("Status"));
                    data.setBlendAlphaOpacity(jsonObject.getJSONObject("BlendAlpha").getString("Opacity"));
                    data.setBlendAlphaDefaultFile(jsonObject.getJSONObject("BlendAlpha").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendColorStatus(jsonObject.getJSONObject("BlendColor").getString("Status"));
                    data.setBlendColorOpacity(jsonObject.getJSONObject("BlendColor").getString("Opacity"));
                    data.setBlendColorDefaultFile(jsonObject.getJSONObject("BlendColor").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendHueStatus(jsonObject.getJSONObject("BlendHue").getString("Status"));
                    data.setBlendHueOpacity(jsonObject.getJSONObject("BlendHue").getString("Opacity"));
                    data.setBlendHueDefaultFile(jsonObject.getJSONObject("BlendHue").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendSaturationStatus(jsonObject.getJSONObject("BlendSaturation").getString("Status"));
                    data.setBlendSaturationOpacity(jsonObject.getJSONObject("BlendSaturation").getString("Opacity"));
                    data.setBlendSaturationDefaultFile(jsonObject.getJSONObject("BlendSaturation").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendLuminosityStatus(jsonObject.getJSONObject("BlendLuminosity").getString("Status"));
                    data.setBlendLuminosityOpacity(jsonObject.getJSONObject("BlendLuminosity").getString("Opacity"));
                    data.setBlendLuminosityDefaultFile(jsonObject.getJSONObject("BlendLuminosity").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendLinearBurnStatus(jsonObject.getJSONObject("BlendLinearBurn").getString("Status"));
                    data.setBlendLinearBurnOpacity(jsonObject.getJSONObject("BlendLinearBurn").getString("Opacity"));
                    data.setBlendLinearBurnDefaultFile(jsonObject.getJSONObject("BlendLinearBurn").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendSoftLightStatus(jsonObject.getJSONObject("BlendSoftLight").getString("Status"));
                    data.setBlendSoftLightOpacity(jsonObject.getJSONObject("BlendSoftLight").getString("Opacity"));
                    data.setBlendSoftLightDefaultFile(jsonObject.getJSONObject("BlendSoftLight").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    data.setBlendSubtractStatus(jsonObject.getJSONObject("BlendSubtract").getString("Status"));
                    data.setBlendSubtractOpacity(jsonObject.getJSONObject("BlendSubtract").getString("Opacity"));
                    data.setBlendSubtractDefaultFile(jsonObject.getJSONObject("BlendSubtract").getString("DefaultFile"));
                } catch (Exception e) {
                }


                // Every mask entry adds one record, even when all of its effect lookups failed.
                arrayList.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any error during masking still closes the progress dialog here, since doMasking closes
        // it only on success.
        try {
            doMasking(name);
        } catch (Exception e) {
            Log.d("gjid", "ff2:  " + e);
            e.printStackTrace();
            myProgressDialog.dismiss();
        }
    }

    /**
     * Tints the original photo with a random tone curve, then finds the bg, m1 and frame images in
     * the selected frame's folder. It cuts the background with the mask and shows the result with
     * the frame on top. The folder comes from the itemName field, not from the name argument.
     */
    private void doMasking(String name) {
        bgImage.setVisibility(View.VISIBLE);
        frameImage1.setVisibility(View.VISIBLE);

        // A fresh filter and GPUImage are built on each call; the curve is loaded from a randomly
        // chosen raw resource.
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(
                getResources().openRawResource(
                        acvFiles[new Random().nextInt(acvFiles.length)]));

        GPUImage mGPUImage = new GPUImage(this);
        mGPUImage.setFilter(filter);
        // Filtering bitmap1 leaves the original untouched for a reset or a later frame.
        mainimg.setImageBitmap(mGPUImage.getBitmapWithFilterApplied(bitmap1));
        File mFolder = new File(MyConstClass.getSDCardDownloadPath() + MyConstClass.Frame_Cat_Id + "/" + itemName);
        File[] listOfFilesFrom = mFolder.listFiles();
        String bgPath = null, m1Path = null, f1Path = null;
        // bg and m1 are matched case-insensitively as png, jpg or jpeg, but the frame must be
        // named frame.png. If two files match, the last one listed wins.
        for (File file : listOfFilesFrom) {
            if (file.getName().equalsIgnoreCase("bg.png") || file.getName().equalsIgnoreCase("bg.jpg")
                    || file.getName().equalsIgnoreCase("bg.jpeg")) {
                bgPath = file.getAbsolutePath();
            }

            if (file.getName().equalsIgnoreCase("m1.png") || file.getName().equalsIgnoreCase("m1.jpg")
                    || file.getName().equalsIgnoreCase("m1.jpeg")) {
                m1Path = file.getAbsolutePath();
            }

            if (file.getName().equalsIgnoreCase("frame.png")) {
                f1Path = file.getAbsolutePath();
            }
        }

        Bitmap background = MyConstClass.getImage(this, bgPath);
        Bitmap mask = MyConstClass.getImage(this, m1Path);

        // The mask is applied to the background at the background's own size; the frame image is
        // shown unmasked above it.
        bgImage.setImageBitmap(createWithMask(background, mask));
        frameImage1.setImageBitmap(MyConstClass.getImage(this, f1Path));
        myProgressDialog.dismiss();

    }

    /**
     * One Paint is shared by every createWithMask call. It is created once when the class loads
     * and carries only the DST_OUT mode.
     */
    private static final Paint PAINT_FOR_MASK = createPaintForMask();

    // Draws the source, then erases it wherever the mask is opaque (DST_OUT).
    public Bitmap createWithMask(@NonNull Bitmap source, @NonNull Bitmap mask) {
        // The result takes the source's size and density. The mask is drawn at 0,0 without
        // scaling, so a smaller mask leaves the rest of the source intact and a larger one is
        // clipped.
        Bitmap maskedBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        maskedBitmap.setDensity(source.getDensity());
        Canvas canvas = new Canvas(maskedBitmap);
        canvas.drawBitmap(source, 0, 0, null);
        // DST_OUT keeps each source pixel's alpha multiplied by (1 − mask alpha). A mask alpha of
        // 255 gives 0, 128 leaves about half, and fully transparent mask areas keep the source
        // unchanged.
        canvas.drawBitmap(mask, 0, 0, PAINT_FOR_MASK);
        return maskedBitmap;
    }

    private static Paint createPaintForMask() {
        final Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        return paint;
    }

    @Override
    protected void onDestroy() {
        // Banner teardown and the other ad class's cleanup are wrapped so that a failure in either
        // cannot stop super.onDestroy from running.
        try {
            adView.destroy();
            ads1.FbinterstitialDistory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
