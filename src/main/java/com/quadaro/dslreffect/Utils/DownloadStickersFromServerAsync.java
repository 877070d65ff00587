/*
 * Runs in three stages on AsyncTask threads. onPreExecute reports the start, doInBackground
 * fetches and unpacks, reporting onTaskRunning once the server answers, and onPostExecute reports
 * success or failure from its boolean result. Every failure, from the HTTP status to the final
 * rename, ends in the same catch, which logs it, removes the work folder and returns false. Only
 * files are written, all into one flat folder.
 */
package com.quadaro.dslreffect.Utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads an item's zip and unpacks it into getSDCardDownloadPath() + catId + "/" + itemName + "/".
 * The files are unpacked beside that folder first and the folder appears only when all of them are
 * written, since the screens take an existing folder to mean "downloaded". The listener hears every
 * step on the UI thread.
 */
public class DownloadStickersFromServerAsync extends AsyncTask<Void, Void, Boolean> {

    public interface OnTaskStateListner {
        void onTaskStarted();

        void onTaskRunning();

        void onTaskCompleted();

        void onTaskFail();
    }

    private final String zipUrl;
    private final int catId;
    private final String itemName;
    private final OnTaskStateListner listener;

    public DownloadStickersFromServerAsync(Activity activity, String zipUrl, int catId, String itemName, OnTaskStateListner listener) {
        this.zipUrl = zipUrl;
        this.catId = catId;
        this.itemName = itemName;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onTaskStarted();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File folder = new File(MyConstClass.getSDCardDownloadPath() + catId + "/" + itemName + "/");
        // new File drops the trailing slash, so for the folder .../3/Hearts/ the work folder is
        // the sibling .../3/Hearts.part.
        File part = new File(folder.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(zipUrl).openConnection();
            // Any status other than 200 fails the download before any folder is touched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + zipUrl);
            }
            // Fires onTaskRunning once, on the UI thread, after the server has answered.
            publishProgress();
            // Clears a work folder left by an earlier attempt, so old files cannot mix into this
            // item.
            deleteAll(part);
            if (!part.mkdirs()) {
                throw new IOException("Cannot create " + part);
            }
            int count = 0;
            try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(connection.getInputStream()))) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Entries are plain file names; any folder part is dropped.
                    try (OutputStream out = new FileOutputStream(new File(part, new File(entry.getName()).getName()))) {
                        int n;
                        while ((n = zip.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Counts entries written, so two entries with the same file name count twice
                    // while the later one overwrites the earlier.
                    count++;
                }
            }
            // A zip that is empty or holds only folders fails here, rather than leaving an empty
            // item folder that would read as downloaded.
            if (count == 0) {
                throw new IOException("No files in " + zipUrl);
            }
            // The item folder appears only through this rename; if the rename fails, the catch
            // removes the work folder and the item stays absent.
            if (!part.renameTo(folder)) {
                throw new IOException("Cannot rename " + part + " to " + folder);
            }
            return true;
        } catch (Exception e) {
            Log.e("DownloadStickers", "Download failed", e);
            // Runs for every failure, including one thrown partway through unpacking, so no
            // half-written work folder stays behind.
            deleteAll(part);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        listener.onTaskRunning();
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // doInBackground returns only true or false, so unboxing here never meets null.
        if (done) {
            listener.onTaskCompleted();
        } else {
            listener.onTaskFail();
        }
    }

    /**
     * Deletes children before their folder, since delete removes only empty folders; listFiles is
     * null for a plain file or a missing path, and the results of delete are ignored.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
