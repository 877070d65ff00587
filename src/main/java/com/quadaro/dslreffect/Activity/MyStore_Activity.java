/*
 * Shows a two-column grid of downloadable items for the category id passed in the launching
 * intent, then downloads the item the user taps. onCreate reads cat_id, loads a banner ad, records
 * the screen size and either posts a request through callMyAPI or shows the no-connection dialog.
 * LightLeakDownload parses the reply into one of three response objects, chosen by catId, and
 * fills previewPath before it creates the PreviewAdapter. The adapter reads catId, the parsed
 * response and previewPath by position, and on a tap it runs DownloadStickersFromServerAsync
 * inside a progress dialog. The adapter must not exist before the reply is parsed, which is why it
 * is only built in onSuccess.
 */
package com.quadaro.dslreffect.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.quadaro.dslreffect.Ad_class.AD_Class1;
import com.quadaro.dslreffect.R;
import com.quadaro.dslreffect.Response.Res_FilterEffectWebResponse;
import com.quadaro.dslreffect.Response.Res_FrameWebResponse;
import com.quadaro.dslreffect.Response.Res_LensWebResponse;
import com.quadaro.dslreffect.Response.Res_StickerCatWebResponse;
import com.quadaro.dslreffect.Utils.ConnectionDetector;
import com.quadaro.dslreffect.Utils.DownloadStickersFromServerAsync;
import com.quadaro.dslreffect.Utils.MyConstClass;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Its state is filled in stages: catId in onCreate, then one response object and previewPath in
 * the response handler, then itemName1 on each tap.
 */
public class MyStore_Activity extends AppCompatActivity {

    RecyclerView recyclerView1;
    RelativeLayout progressLay1, adView1, bannerAd;
    /**
     * Kept in a field so that a repeat call to callMyAPI can cancel requests still tied to this
     * activity before it starts a new client.
     */
    AsyncHttpClient asyncHttpClient1;
    Bundle extras;

    /**
     * Only one of these is filled per run, chosen by catId: filterEffectWebResponse for the filter
     * id, frameWebResponse for the frame id, and lensWebResponse for every other id.
     */
    Res_LensWebResponse lensWebResponse;
    Res_FilterEffectWebResponse filterEffectWebResponse;
    Res_FrameWebResponse frameWebResponse;
    Res_StickerCatWebResponse stkrWebResponse;


    /**
     * Bundle.getInt gives 0 when the key is absent, and that 0 then picks the request and parsing
     * branches like any other id.
     */
    int catId;
    SharedPreferences sharedPreferences;

    /**
     * Holds one absolute preview URL per parsed item, in response order, so an adapter position
     * indexes both this list and the matching response list.
     */
    ArrayList<String> previewPath = new ArrayList<>();
    String AM_INTERSTITIAL_ID, AM_BANNER_ID, ADMOB_NATIVE_ADVANCE;

    int displayWidth, displayHeight;
    /**
     * Set on each tap in the adapter and passed to the download task started by that same tap.
     */
    String itemName1;
    AdView adView; //create the admob banner view object

    AD_Class1 ads1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_store);

        recyclerView1 = findViewById(R.id.recyclerView);
        progressLay1 = findViewById(R.id.ProgressLay);
        adView1 = findViewById(R.id.adView1);

        // Kept in a field so onDestroy can release the banner it manages.
        ads1 = new AD_Class1();

        // Extras can be null when the activity is started without any, and catId then stays 0.
        extras = getIntent().getExtras();
        if (extras != null) {
            catId = extras.getInt("cat_id");

        }

        // Builds a smart-size banner using the unit id from resources and requests an ad. The
        // listener below only logs each ad event under one tag.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbanner));
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            //Functionality when the ad finishes loading.
            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");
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

        // Screen size in pixels. displayWidth later sizes each grid card; for example, a 1080 px
        // wide screen gives 540 px square cards.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;


        // The request is sent only when a connection is detected. Otherwise the dialog appears,
        // nothing retries, and the grid stays empty.
        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
        if (connectionDetector.isConnectingToInternet()) {
            callMyAPI();

        } else showConnectionDialog();
    }

    /**
     * Posts cat_id and app_key to one of three endpoints. The filter and frame ids also add their
     * own subcategory id and URL, and every other id goes to the main data URL. All three branches
     * use LightLeakDownload, which branches on catId the same way when it parses the reply.
     */
    private void callMyAPI() {
        // Drops any request still running for this activity, so two replies cannot both append to
        // previewPath.
        if (asyncHttpClient1 != null) {
            asyncHttpClient1.cancelRequests(MyStore_Activity.this, true);
        }

        RequestParams params = new RequestParams();
        params.put("cat_id", catId);
        params.put("app_key", MyConstClass.APP_KEY);

        if (catId == MyConstClass.FILTER_CAT_ID) {
            params.put("subcat_id", MyConstClass.FILTER_SUBCAT_ID);
            asyncHttpClient1 = new AsyncHttpClient();
            asyncHttpClient1.post(MyConstClass.SINGLE_ITEM_DATA_URL, params, new LightLeakDownload());
        } else if (catId == MyConstClass.Frame_Cat_Id) {
            params.put("subcat_id", MyConstClass.Frame_SubCat_Id);
            asyncHttpClient1 = new AsyncHttpClient();
            asyncHttpClient1.post(MyConstClass.Frames_api, params, new LightLeakDownload());
        } else {
            asyncHttpClient1 = new AsyncHttpClient();
            asyncHttpClient1.post(MyConstClass.MAIN_DATA_URL, params, new LightLeakDownload());
        }

    }

    /**
     * The dialog cannot be dismissed with back or an outside touch; only the okay card closes it,
     * and closing it does not resend the request.
     */
    private void showConnectionDialog() {
        final Dialog dialog = new Dialog(MyStore_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.interner_error_dialog);
        CardView cardView = dialog.findViewById(R.id.btn_okay);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Binds previewPath to the grid and reads the response object that matches catId. That object
     * must already be parsed, because the adapter is only created after parsing.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {


        public class MyViewHolder extends RecyclerView.ViewHolder {

            CardView cardView;
            ImageView imageView;
            RelativeLayout tr_lay;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                imageView = itemView.findViewById(R.id.previewImage);
                tr_lay = itemView.findViewById(R.id.tr_lay);


                // Cards are square and half the screen width, so two fit side by side in the
                // two-column grid set up in onSuccess.
                int lay_height = (int) (displayWidth / 2.0f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lay_height, lay_height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                cardView.setLayoutParams(params);
                cardView.setCardElevation(0);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_light_leak_cat, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            // Loads the remote preview URL for this position into the card image.
            Glide.with(MyStore_Activity.this)
                    .load(previewPath.get(position))
                    .into(holder.imageView);

            // The expected local copy is the download folder plus catId plus "/" plus the item
            // name. tr_lay is shown only while that path does not exist, so it marks items not yet
            // downloaded.
            File file;
            if (catId == MyConstClass.FILTER_CAT_ID) {
                file = new File(MyConstClass.getSDCardDownloadPath() + catId + "/" + filterEffectWebResponse.stickerSingleData.get(position).itemName);
            } else if (catId == MyConstClass.Frame_Cat_Id) {
                file = new File(MyConstClass.getSDCardDownloadPath() + catId + "/" + frameWebResponse.frameData.get(position).itemName);
            } else if (catId == MyConstClass.LIGHT_LEAK_CAT_ID) {
                file = new File(MyConstClass.getSDCardDownloadPath() + catId + "/" + lensWebResponse.stickerData.get(position).itemName);
            } else {
                file = new File(MyConstClass.getSDCardDownloadPath() + catId + "/" + lensWebResponse.stickerData.get(position).itemName);
            }
            // The check runs on every bind, so a download that finishes hides the marker the next
            // time that row is bound.
            if (file.exists()) {
                holder.tr_lay.setVisibility(View.GONE);
            } else {
                holder.tr_lay.setVisibility(View.VISIBLE);
            }


            // position is captured as final, so the click handler reads the data at the position
            // this row had when it was bound.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The item name is chosen by the same catId branches as in binding and stored
                    // in the field the download task receives.
                    if (catId == MyConstClass.FILTER_CAT_ID) {
                        itemName1 = filterEffectWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConstClass.Frame_Cat_Id) {
                        itemName1 = frameWebResponse.frameData.get(position).itemName;
                    } else if (catId == MyConstClass.LIGHT_LEAK_CAT_ID) {
                        itemName1 = lensWebResponse.stickerData.get(position).itemName;
                    } else {
                        itemName1 = lensWebResponse.stickerData.get(position).itemName;
                    }

                    File file;
                    if (catId == MyConstClass.FILTER_CAT_ID) {
                        file = new File(MyConstClass.getSDCardDownloadPath() + catId + "/" + itemName1);
                    } else if (catId == MyConstClass.Frame_Cat_Id) {
                        file = new File(MyConstClass.getSDCardDownloadPath() + catId + "/" + itemName1);
                    } else {

                        file = new File(MyConstClass.getSDCardDownloadPath() + catId + "/" + itemName1);

                    }

                    // The comparison uses canonical paths, so a name containing ".." or separators
                    // that resolves outside the category folder ends the tap silently.
                    if (!isInsideFolder(new File(MyConstClass.getSDCardDownloadPath() + catId), file)) {
                        return;
                    }

                    if (file.exists()) {
                        Toast.makeText(getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();

                    } else {

                        // The dialog is built here but shown only in onTaskStarted, once the task
                        // reports that it has begun.
                        final Dialog dialog = new Dialog(MyStore_Activity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.download_dialog);

                        TextView headerText = dialog.findViewById(R.id.hedarText);
                        RelativeLayout Load = dialog.findViewById(R.id.Load);

                        // Fills the dialog's ad area with a banner from a new AD_Class1 local to
                        // this tap; the field of the same name is not used here.
                        RelativeLayout native_ads = dialog.findViewById(R.id.native_ads);
                        AD_Class1 ads1 = new AD_Class1();
                        ads1.Fb_Banner_AD_250(MyStore_Activity.this, native_ads);

                        // Only the listed ids get a header text; any other id, including the frame
                        // id, keeps the text from the layout.
                        if (catId == MyConstClass.FILTER_CAT_ID)
                            headerText.setText("Download Filter");
                        else if (catId == MyConstClass.LIGHT_LEAK_CAT_ID)
                            headerText.setText("Download Light Leak");
                        else if (catId == MyConstClass.TYPOGRAPHY_STICKERS)
                            headerText.setText("Download Typography");
                        else if (catId == MyConstClass.PATTERN_CAT_ID)
                            headerText.setText("Download Sticker");
                        else if (catId == MyConstClass.SMILEY_CAT_ID)
                            headerText.setText("Download Smileys");
                        else if (catId == MyConstClass.FONT_STYLE_CAT_ID)
                            headerText.setText("Download Font");

                        final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);

                        // The button does nothing until its text equals "Finish", which
                        // onTaskCompleted sets. The press then closes both the dialog and this
                        // activity.
                        apb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (apb.getText().equals("Finish")) {
                                    dialog.dismiss();
                                    MyStore_Activity.this.finish();
                                }
                            }
                        });
                        // The zip URL is the fixed base plus the item's zipFile path with spaces
                        // replaced by %20; for example, "packs/a b.zip" becomes "packs/a%20b.zip".
                        String zip_file;
                        try {
                            String baseUrl = "https://store-host.example/admin/";
                            if (catId == MyConstClass.FILTER_CAT_ID) {
                                zip_file = baseUrl + filterEffectWebResponse.stickerSingleData.get(position).zipFile.replace(" ", "%20");
                            } else if (catId == MyConstClass.Frame_Cat_Id) {
                                zip_file = baseUrl + frameWebResponse.frameData.get(position).zipFile.replace(" ", "%20");
                            } else {
                                zip_file = baseUrl + lensWebResponse.stickerData.get(position).zipFile.replace(" ", "%20");
                            }

                            Log.d("ANDRO_ASYNC", ">>>Category: " + catId);
                            // The listener callbacks drive the dialog: started shows it at 5
                            // percent progress, running switches to the progress text, completed
                            // leads to Finish, and fail closes it.
                            new DownloadStickersFromServerAsync(MyStore_Activity.this, zip_file, catId, itemName1, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                @Override
                                public void onTaskStarted() {
                                    dialog.show();
                                    apb.setProgress(5);
                                }

                                @Override
                                public void onTaskRunning() {
                                    apb.setText(R.string.text_progress);
                                }

                                @Override
                                public void onTaskCompleted() {

                                    // Waits 3000 ms after completion before showing Finish and 100
                                    // percent, so the user cannot press Finish any sooner.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            apb.setText(R.string.text_finish);
                                            apb.setProgress(100);
                                        }
                                    }, 3000);

                                }

                                @Override
                                public void onTaskFail() {

                                    dialog.dismiss();
                                }
                            }).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

        }

        /**
         * The count follows previewPath. If parsing threw part-way, it equals the number of items
         * added before the exception.
         */
        @Override
        public int getItemCount() {

            Log.e("dksdksf-->", String.valueOf(previewPath.size()));
            return previewPath.size();
        }
    }


    /**
     * Appending the separator rejects a sibling folder that merely starts with the base name (base
     * /d/12 against file /d/123/a), as well as the base folder itself. An IOException while
     * resolving either path counts as outside.
     */
    private boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Exceptions from releasing the banner are ignored so that super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
        try {
            ads1.FbBannerDestory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Handles the reply to callMyAPI. Both outcomes hide the progress layer, and only success
     * builds the grid.
     */
    public class LightLeakDownload extends AsyncHttpResponseHandler {

        /**
         * Runs once the request succeeds; the grid adapter is created only here, after the data it
         * indexes has been parsed.
         */
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            Log.d("opopopopopo", "Success");
            try {
                // Decodes the body with the platform default charset before Gson reads it.
                String str = new String(responseBody);
                // Parses into the same response class that callMyAPI's branch implies for this
                // catId. Each item's preview path is prefixed with the host and has spaces turned
                // into %20.
                if (catId == MyConstClass.FILTER_CAT_ID) {
                    Gson gson = new Gson();
                    filterEffectWebResponse = gson.fromJson(str, Res_FilterEffectWebResponse.class);

                    for (int i = 0; i < filterEffectWebResponse.stickerSingleData.size(); i++) {
                        String previewImage = filterEffectWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://store-host.example/admin/" + previewImage.replace(" ", "%20"));
                        Log.d("filters", "Success: http://store-host.example/admin/" + previewImage.replace(" ", "%20"));
                    }
                } else if (catId == MyConstClass.Frame_Cat_Id) {
                    Gson gson = new Gson();
                    frameWebResponse = gson.fromJson(str, Res_FrameWebResponse.class);

                    for (int i = 0; i < frameWebResponse.frameData.size(); i++) {
                        String previewImage = frameWebResponse.frameData.get(i).previewImage;
                        previewPath.add("http://store-host.example/admin/" + previewImage.replace(" ", "%20"));

                    }
                } else {
                    Gson gson = new Gson();
                    lensWebResponse = gson.fromJson(str, Res_LensWebResponse.class);

                    for (int i = 0; i < lensWebResponse.stickerData.size(); i++) {
                        String previewImage = lensWebResponse.stickerData.get(i).previewImage;
                        previewPath.add("http://store-host.example/admin/" + previewImage.replace(" ", "%20"));
                        Log.d("opopopopopo", "Success: http://store-host.example/admin/" + previewImage.replace(" ", "%20"));
                    }
                }

            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }

            getSharedPreferences("ads_data", MODE_PRIVATE);

            // Two columns, matching the half-width cards sized in MyViewHolder.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyStore_Activity.this, 2);
            recyclerView1.setLayoutManager(gridLayoutManager);

            PreviewAdapter previewAdapter = new PreviewAdapter();
            recyclerView1.setAdapter(previewAdapter);

            // Hides the loading layer only after the adapter is attached.
            progressLay1.setVisibility(View.GONE);

        }

        /**
         * Hides the loading layer and offers the connection dialog, but skips the dialog once the
         * activity is destroyed, because a dialog cannot attach to a destroyed activity's window.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            Log.d("opopopopopo", "Failed");
            progressLay1.setVisibility(View.GONE);
            if (!isDestroyed()) {
                showConnectionDialog();
            }
        }
    }


}
