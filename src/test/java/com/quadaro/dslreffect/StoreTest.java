/*
 * Exercises the store activity against the content server started before each test. open builds
 * the store for a category id and idles the main looper until its grid has an adapter. holder lays
 * a list out at a fixed size so that row views exist, and waitFor moves the looper clock on in
 * steps while it polls. The tests cover the listing for every category, a download over TLS
 * followed by the "Already Downloaded" path, a download whose target folder is a plain file, and
 * the offline error dialog.
 */
package com.quadaro.dslreffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.quadaro.dslreffect.Activity.MyStore_Activity;
import com.quadaro.dslreffect.Utils.MyConstClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The store lists each category's items from the content server and downloads them. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so each store request has a server to reach.
        TestSupport.startServer();
    }

    /** Every category id the app sends lists its server items, marked not downloaded, in two columns. */
    @Test
    public void eachCategoryListsItsItems() throws Exception {
        // Every category id constant the store is opened with; each one's expected item count
        // comes from its stub folder.
        int[] cats = {MyConstClass.FILTER_CAT_ID, MyConstClass.TYPOGRAPHY_STICKERS, MyConstClass.PATTERN_CAT_ID,
                MyConstClass.SMILEY_CAT_ID, MyConstClass.FONT_STYLE_CAT_ID, MyConstClass.LIGHT_LEAK_CAT_ID,
                MyConstClass.Frame_Cat_Id};
        for (int cat : cats) {
            MyStore_Activity store = open(cat);
            RecyclerView grid = store.findViewById(R.id.recyclerView);
            // The expected count is the number of entries in the stub folder, so the test relies
            // on the server listing one item per stub entry.
            assertEquals(new File("stubs/content/" + cat).list().length, grid.getAdapter().getItemCount());
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(View.GONE, store.findViewById(R.id.ProgressLay).getVisibility());
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                View cell = holder(grid, i);
                // A visible tr_lay marks an item as not yet downloaded; after a download the same
                // view is GONE.
                assertEquals(View.VISIBLE, cell.findViewById(R.id.tr_lay).getVisibility());
                ImageView preview = cell.findViewById(R.id.previewImage);
                // Previews load asynchronously, so each cell is polled until its image is set.
                waitFor(() -> preview.getDrawable() != null);
            }
        }
    }

    /** A tap downloads and unzips the item through the dialog; "Finish" closes; a later tap says it is there. */
    @Test
    public void tapDownloadsThenSaysAlreadyDownloaded() throws Exception {
        int cat = MyConstClass.FILTER_CAT_ID;
        MyStore_Activity store = open(cat);
        // Cell 1 of the filter category is the one that unzips to "Warm Tone" in the checks below.
        Dialog dialog = downloadOverTls(holder(store.findViewById(R.id.recyclerView), 1), "Download Filter");
        ActionProcessButton button = dialog.findViewById(R.id.btnDownload);

        File folder = new File(MyConstClass.getSDCardDownloadPath() + cat + "/Warm Tone/");
        File source = new File("stubs/content/1/Warm Tone");
        String[] names = folder.list();
        // File.list gives no fixed order, so both name lists are sorted before they are compared.
        Arrays.sort(names);
        String[] expected = source.list();
        Arrays.sort(expected);
        assertArrayEquals(expected, names);
        for (String name : names) {
            // Files.mismatch returns -1 only when the two files have identical bytes.
            assertEquals(-1, Files.mismatch(new File(folder, name).toPath(), new File(source, name).toPath()));
        }
        // By now the button reads "Finish", so this click closes the dialog and finishes the
        // store.
        button.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(store.isFinishing());

        store = open(cat);
        RecyclerView grid = store.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, holder(grid, 0).findViewById(R.id.tr_lay).getVisibility());
        // Only the downloaded item, row 1, loses its not-downloaded mark.
        assertEquals(View.GONE, holder(grid, 1).findViewById(R.id.tr_lay).getVisibility());
        holder(grid, 1).findViewById(R.id.previewImage).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        // The same dialog object is still the latest one, so the second tap opened no new download
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** A download that cannot be written closes the dialog and leaves the item not downloaded. */
    @Test
    public void failedDownloadClosesDialog() throws Exception {
        int cat = MyConstClass.SMILEY_CAT_ID;
        File catFolder = new File(MyConstClass.getSDCardDownloadPath() + cat);
        // mkdirs returns true only if it created the parent, so the download root must start out
        // empty.
        assertTrue(catFolder.getParentFile().mkdirs());
        // A plain file takes the category folder's path, so the download cannot create its folder
        // there.
        assertTrue(catFolder.createNewFile());
        MyStore_Activity store = open(cat);
        holder(store.findViewById(R.id.recyclerView), 0).findViewById(R.id.previewImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog closes on its own once the download fails.
        waitFor(() -> !dialog.isShowing());
        assertTrue(catFolder.isFile());
        // Unlike a finished download, the failure leaves the store open.
        assertFalse(store.isFinishing());
    }

    /** With no connection the error dialog shows, asks for nothing, and its OK button closes it. */
    @Test
    public void offlineShowsErrorDialog() throws Exception {
        // With a null active network, the app finds no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyStore_Activity store = Robolectric.buildActivity(MyStore_Activity.class,
                new Intent().putExtra("cat_id", MyConstClass.FILTER_CAT_ID)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_okay).performClick();
        assertFalse(dialog.isShowing());
        RecyclerView grid = store.findViewById(R.id.recyclerView);
        // The pause gives any background request time to act before idling, so an adapter set late
        // would still be caught.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid.getAdapter());
    }

    private static MyStore_Activity open(int cat) throws Exception {
        MyStore_Activity store = Robolectric.buildActivity(MyStore_Activity.class,
                new Intent().putExtra("cat_id", cat)).setup().get();
        RecyclerView grid = store.findViewById(R.id.recyclerView);
        // Polls until the grid gets its adapter, which happens once the item list has arrived.
        waitFor(() -> grid.getAdapter() != null);
        return store;
    }

    /**
     * Taps the cell's preview with the cleartext port closed, since the zip comes over TLS: the download
     * dialog shows the title, ignores its button until done, and is returned once it says "Finish".
     */
    static Dialog downloadOverTls(View cell, String title) throws Exception {
        return TestSupport.withoutCleartext(() -> {
            cell.findViewById(R.id.previewImage).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            assertEquals(title, ((TextView) shown.findViewById(R.id.hedarText)).getText().toString());
            ActionProcessButton button = shown.findViewById(R.id.btnDownload);
            // The first tap on the button starts the download, and the dialog must stay open while
            // it runs.
            button.performClick();
            assertTrue(shown.isShowing());
            // The dialog is returned only after the button text changes to "Finish".
            waitFor(() -> button.getText().toString().equals("Finish"));
            return shown;
        });
    }

    /** Lays the list out and returns the view of row i. */
    static View holder(RecyclerView list, int i) {
        // An exact 480 by 2000 size makes the RecyclerView bind the rows that fit. A row below
        // that height gets no holder, and assertNotNull fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Idles the main looper, moving its clock on, until done holds. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // The poll limit is left to idleUntil; this lambda only adds one clock step before each
        // check.
        assertTrue(TestSupport.idleUntil(() -> {
            // Moving the clock forward 100 ms at a time also runs messages posted with a delay,
            // which plain idling would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        }));
    }
}
