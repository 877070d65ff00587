package com.quadaro.dslreffect.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shared constants (category ids, server URLs, storage folders) and the helpers the screens use to
 * load, capture and save images, read bundled or downloaded text, and confirm resets.
 */
public class MyConstClass {

    public static final int FILTER_CAT_ID = 1;
    public static final int TYPOGRAPHY_STICKERS = 2;
    public static final int PATTERN_CAT_ID = 3;
    public static final int SMILEY_CAT_ID = 4;
    public static final int FONT_STYLE_CAT_ID = 5;
    public static final int LIGHT_LEAK_CAT_ID = 6;
    public static final int Frame_Cat_Id = 7;
    public static final String FILTER_SUBCAT_ID = "1";
    public static final String Frame_SubCat_Id = "1";
    public static final String APP_KEY = "dslreffect";

    public static final String SINGLE_ITEM_DATA_URL = "http://store-host.example/api/single_item_data";
    public static final String MAIN_DATA_URL = "http://store-host.example/api/main_data";
    public static final String Frames_api = "http://frames.example/api/frames";
    public static final String More_app_cat_api = "http://moreapps.example/api/more_app_categories";
    public static final String More_app_api = "http://moreapps.example/api/more_apps/";

    /** Sub-folder of the download folder that holds the bundled store previews. */
    public static final String Store = "Store/";

    /** Font of the text sticker being edited; the font list marks it as selected. */
    public static String g_fontName;

    public interface OnResetListner {
        void onReset();
    }

    /** Root of downloaded items: each lands in catId + "/" + itemName + "/" below it. */
    public static String getSDCardDownloadPath() {
        return Environment.getExternalStorageDirectory() + "/PIC11/Download/";
    }

    /** Gallery folder, relative to the external storage root. */
    public static String getSaveImagePathGallery(Context context) {
        return "/PIC11/Gallery/";
    }

    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getImage(Context context, String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Opens the .acv tone-curve file at path. */
    public static InputStream getFilterFile(Context context, String path) throws IOException {
        return new FileInputStream(path);
    }

    /** The text of the file at path, or null if it can't be read. */
    public static String getJson(Context context, String path) {
        try {
            return readText(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the asset named name, or null if it can't be read. */
    public static String readJSONFromAsset(Context context, String name) {
        try {
            return readText(context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Draws the view as it stands into a bitmap of its size. */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a PNG into the app's private storage and returns the file path. */
    public static String saveToInternalStorage(Bitmap bitmap, Context context) {
        File file = new File(context.getDir("imageDir", Context.MODE_PRIVATE), "image.png");
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : null;
    }

    /** Writes the bitmap into the gallery folder under a new name and returns the file path. */
    public static String saveImageToSD(Context context, Bitmap bitmap, Bitmap.CompressFormat format) {
        File dir = new File(Environment.getExternalStorageDirectory() + getSaveImagePathGallery(context));
        dir.mkdirs();
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
        return writeBitmap(bitmap, file, format) ? file.getAbsolutePath() : null;
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int dp_to_px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Opens the store page of packageName, in the store app if there is one, else in a browser. */
    public static void getApp(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Asks before a reset; listener.onReset() runs only on Yes. */
    public static void ResetDialog(Activity activity, OnResetListner listener) {
        confirm(activity, "Reset", "Remove all changes and start again from the original photo?", listener);
    }

    /** Asks before leaving a screen; listener.onReset() runs only on Yes. */
    public static void showExitDialog(Activity activity, OnResetListner listener) {
        confirm(activity, "Exit", "Leave this screen? Unsaved changes will be lost.", listener);
    }

    private static void confirm(Activity activity, String title, String message, final OnResetListner listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onReset();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
