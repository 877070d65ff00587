/*
 * Shows the images saved in the app's gallery folder as a two-column grid, with open, share and
 * delete actions on each cell, plus a Facebook banner at the top. onCreate lists the folder once
 * into the static arListGallery, and the adapter reads that same list for its count, its cells and
 * each action. Tapping an image passes the whole list and the tapped index to
 * Gallery_myImagesubClass. Deleting removes the file and its list entry, then redraws the grid.
 * When the list is empty, the nodata view replaces the grid.
 */
package com.quadaro.dslreffect.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quadaro.dslreffect.Ad_class.AD_Class;
import com.quadaro.dslreffect.Ad_class.AD_Class1;
import com.bumptech.glide.Glide;
import com.quadaro.dslreffect.R;
import com.quadaro.dslreffect.Utils.MyConstClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Gallery_myImage extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds one file URI string per saved image, in listFiles order. It is rebuilt in each
     * onCreate and shrunk by deletes, and it is the list sent to the full-screen viewer.
     */
    public static ArrayList<String> arListGallery;
    ImageView imgButtonImage1;
    MyworkAdepter myworkAdepter;
    RecyclerView recycle1;
    SharedPreferences sharedPreferences;
    RelativeLayout nodata1;
    LinearLayout LL_Recycle;
    AdView adView;
    public com.facebook.ads.AdView fbAdview;
    RelativeLayout bannerAd,adswait,adView1;
    private static final int NATIVE_AD = 1;
    private static final int RECIPE = 0;
    AD_Class ads;
    private InterstitialAd mInterstitialAd;
    String ADMOB_NATIVE_ADVANCE, AM_BANNER_ID, AM_INTERSTITIAL_ID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_work);

        adswait=findViewById(R.id.adswait);

        adView1=findViewById(R.id.adView1);
        findcontrols();

        // The banner is put into adView1 only after it loads. On an error adView1 keeps its
        // current content, because onError does nothing.
        fbAdview = new com.facebook.ads.AdView(getApplicationContext(), getString(R.string.fbbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbAdview.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                adView1.removeAllViews();
                adView1.addView(fbAdview);
            }
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        fbAdview.loadAd();

        arListGallery = new ArrayList<String>();
        // The folder is the external storage root joined to the gallery subpath that MyConstClass
        // returns for this context.
        String path = Environment.getExternalStorageDirectory().toString() + MyConstClass.getSaveImagePathGallery(Gallery_myImage.this);
        Log.e("Final path", path);

        File directory = new File(path);
        // listFiles returns null when the folder is missing or cannot be read. The length check
        // then throws, and the catch below shows the same empty state as an empty folder.
        File[] files = directory.listFiles();
        try {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {

                    SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                    f.format(new Date(files[i].lastModified()));
                    ImageDetails imageDetails = new ImageDetails();
                    imageDetails.ImageName = files[i].getName();
                    imageDetails.uri = Uri.fromFile(files[i]);
                    arListGallery.add(imageDetails.uri.toString());
                }
            } else {
                nodata1.setVisibility(View.VISIBLE);
                LL_Recycle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            nodata1.setVisibility(View.VISIBLE);
            LL_Recycle.setVisibility(View.GONE);
        }
        getSharedPreferences("ads_data", MODE_PRIVATE);

        // Two columns: five images, for example, fill three rows, with a single cell in the last
        // row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(Gallery_myImage.this, 2);
        recycle1.setLayoutManager(mLayoutManager);

        myworkAdepter = new MyworkAdepter();
        recycle1.setAdapter(myworkAdepter);

    }

    /**
     * Must run before anything touches nodata1 or LL_Recycle, since onCreate's empty-state
     * branches use those fields.
     */
    public void findcontrols() {
        imgButtonImage1 = (ImageView) findViewById(R.id.btn_next);
        recycle1 = (RecyclerView) findViewById(R.id.recycle);
        nodata1 = findViewById(R.id.nodata);
        LL_Recycle = findViewById(R.id.LL_Recycle);

        imgButtonImage1.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Home_Screen_Activity to the front and removes
        // the activities above it in the task, and finish() closes this screen either way.
        Intent intent = new Intent(Gallery_myImage.this, Home_Screen_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the media scanner to index the folder, then redraws the grid from arListGallery.
        // The list itself is not re-read here, so files added since onCreate appear only after the
        // activity is created again.
        MediaScannerConnection.scanFile(Gallery_myImage.this, new String[]{Environment.getExternalStorageDirectory().toString() + "/PIC11/Gallery/"}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        myworkAdepter.notifyDataSetChanged();
    }

    /**
     * A temporary holder used while building arListGallery; only its uri ends up in the list.
     */
    public static class ImageDetails {
        Uri uri;
        String ImageName;
    }

     /**
      * Binds each cell to the entry of arListGallery at its adapter position. The click listeners
      * capture that position at bind time.
      */
     private class MyworkAdepter extends RecyclerView.Adapter<MyworkAdepter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mywork_row_layout, viewGroup, false);
            return new MyViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {

            Log.e("path", arListGallery.get(position));
            Glide.with(Gallery_myImage.this).load(arListGallery.get(position)).into(myViewHolder.Gallery_Img);
                // For example, tapping the fourth cell sends position 3 and the full list, so the
                // viewer opens on that same image.
                myViewHolder.Gallery_Img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), Gallery_myImagesubClass.class);
                        i.putExtra("position", position);
                        i.putStringArrayListExtra("Array", arListGallery);
                        startActivity(i);
                    }
                });
                myViewHolder.Img_Delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog deleteDialog = new Dialog(Gallery_myImage.this);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Gives the dialog the rounded background drawable in place of the default
                        // window frame.
                        deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);

                        deleteDialog.setContentView(R.layout.dialog_delete);

                        TextView txtad_back_reset = (TextView) deleteDialog.findViewById(R.id.txtad_back_reset);

                        LinearLayout btnNo = (LinearLayout) deleteDialog.findViewById(R.id.btnNo);
                        LinearLayout btnYes = (LinearLayout) deleteDialog.findViewById(R.id.btnYes);

                        RelativeLayout Load = (RelativeLayout) deleteDialog.findViewById(R.id.Load);
                        RelativeLayout native_ad = (RelativeLayout) deleteDialog.findViewById(R.id.native_ads);

                        AD_Class1 adClass1 = new AD_Class1();
                        // Hands the dialog's native_ads container to AD_Class1 to fill with a
                        // Facebook banner.
                        adClass1.Fb_Banner_AD_250(Gallery_myImage.this, native_ad);

                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                                deleteDialog.cancel();

                            }
                        });

                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Converts the stored file URI back to a filesystem path. If the
                                // file is already gone, nothing is removed and the dialog just
                                // closes.
                                File file1 = new File(Uri.parse(arListGallery.get(position)).getPath());
                                if (file1.exists()) {
                                    file1.delete();
                                    MediaScannerConnection.scanFile(Gallery_myImage.this, new String[]{Environment.getExternalStorageDirectory().toString() + MyConstClass.getSaveImagePathGallery(Gallery_myImage.this)}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                @Override
                                                public void onScanCompleted(String path, Uri uri) {
                                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                    // The list entry is removed only after the file check passes,
                                    // so the grid and the folder stay in step for files that
                                    // existed.
                                    arListGallery.remove(position);

                                    if (arListGallery.size() < 1) {
                                        nodata1.setVisibility(View.VISIBLE);
                                        LL_Recycle.setVisibility(View.GONE);
                                    }

                                    // Rebinds every visible cell, so each listener captures its
                                    // new index after the shift. Without this, cells after the
                                    // removed one would keep old positions and act on the wrong
                                    // image or go past the end of the list.
                                    notifyDataSetChanged();
                                }

                                deleteDialog.dismiss();
                            }
                        });

                        // Not cancelable, so only the Yes and No buttons close the dialog.
                        deleteDialog.setCancelable(false);
                        deleteDialog.show();

                    }
                });

                myViewHolder.Img_Share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareImage(Uri.parse(arListGallery.get(position)).getPath());
                    }
                });

        }


/**
 *  Shares the image at the given path together with a store link.
 *
 * @param imagePath path of the image to share
 */

        private void shareImage(String imagePath) {
            // Sends the image and a store link as one ACTION_SEND. If building the content URI or
            // starting the chooser throws, the exception is only printed and no chooser appears.
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                File f = new File(imagePath);
                // FileProvider uses the package name as its authority. A path outside the
                // provider's configured roots makes getUriForFile throw, which the catch absorbs.
                Uri uri = FileProvider.getUriForFile(Gallery_myImage.this, getPackageName(), f);

                // Lets the app chosen in the chooser read the content URI without holding storage
                // permission itself.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Image!"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // Reads the shared list, so removals from it show up after the next
            // notifyDataSetChanged.
            return arListGallery.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout nativeAdBanner;
            ImageView Gallery_Img, Img_Share, Img_Delete;


            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                Gallery_Img = itemView.findViewById(R.id.Gallery_Img);
                Img_Share = itemView.findViewById(R.id.Img_Share);
                Img_Delete = itemView.findViewById(R.id.Img_Delete);
                nativeAdBanner = itemView.findViewById(R.id.nativeAdBanner);

            }

        }

    }

    @Override
    protected void onDestroy() {

        // Each teardown call has its own try, so an exception from one does not stop the rest or
        // the final super.onDestroy.
        try {
            ads.Am_smartDestory();
        } catch (Exception e) {
        }
        try {
            ads.FbBannerDestory();
        } catch (Exception e) {
        }
        try {
            ads.AdmobNativeDestory();
        } catch (Exception e) {
        }
        try {
            ads.FbNativeDestory();
        } catch (Exception e) {
        }
        try {
            fbAdview.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();

    }
}
