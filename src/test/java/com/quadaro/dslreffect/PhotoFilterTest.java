/*
 * Tests the photo filter screen and holds helpers that the light-leak tests reuse. The helpers
 * copy stub content into the download folder, wait for list rows, rerun resume scans with only
 * their background part, answer the latest alert and follow Next and Back. PHOTO is the colour
 * given when a test photo is written, and distance sums per-channel RGB differences so a test can
 * tell how far a saved image strayed from it. The tests copy the category "1" stubs and check a
 * filter tap, reset only on Yes, the store button, Next and Back. They also check a rescan on
 * resume and that a tap hands the listener the .acv file that lies beside the tapped preview.
 */
package com.quadaro.dslreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.dslreffect.Activity.GeneralEditingImageActivity;
import com.quadaro.dslreffect.Activity.Home_Screen_Activity;
import com.quadaro.dslreffect.Activity.MyStore_Activity;
import com.quadaro.dslreffect.Activity.PhotoFilterActivity;
import com.quadaro.dslreffect.Adapter.Filter_Adepter;
import com.quadaro.dslreffect.Utils.MyConstClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The photo filter screen with the tone-curve filters a store download leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterTest {

    /**
     * The colour for test photos; as RGB it is (30,120,200), and the distance checks measure
     * against it.
     */
    static final int PHOTO = Color.rgb(30, 120, 200);

    /** Copies stubs/content/cat/* where a store download unzips them. */
    static void download(String cat) throws Exception {
        // File.list returns null when stubs/content/<cat> does not exist, so a wrong category
        // makes this loop throw NullPointerException.
        for (String item : new File("stubs/content/" + cat).list()) {
            downloadItem(cat + "/" + item);
        }
    }

    /** Copies stubs/content/<cat>/<item> where a store download leaves it. */
    static void downloadItem(String item) throws Exception {
        // The destination path mirrors the stub path under the app's download root, for example
        // <root>/1/Cool/.
        File dest = new File(MyConstClass.getSDCardDownloadPath() + item);
        // mkdirs also creates any missing parents, and it returns false without failing when the
        // folder already exists.
        dest.mkdirs();
        for (File f : new File("stubs/content/" + item).listFiles()) {
            // Files.copy throws FileAlreadyExistsException if the target exists, so the same item
            // cannot be copied twice into one storage.
            Files.copy(f.toPath(), new File(dest, f.getName()).toPath());
        }
    }

    /**
     * Returns the drawable's own bitmap object, so tests can use identity to tell whether the
     * screen swapped images; a drawable that is not a BitmapDrawable throws ClassCastException.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The row view at i once the list holds count rows and is laid out. */
    static RecyclerView.ViewHolder row(RecyclerView list, int count, int i) throws Exception {
        // All three conditions must hold together: an adapter is set, its count equals count
        // exactly, and row i has been laid out. A list that overshoots the count never matches, so
        // idleUntil gives false and the assertion fails.
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(i) != null));
        return list.findViewHolderForAdapterPosition(i);
    }

    /** Pauses, resumes, and runs only the scans' background part: the shown adapter still counts rows. */
    static void rescan(ActivityController<?> screen, RecyclerView list, int rows) {
        List<Runnable> scans = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        // Pause and then resume make the screen start its scans again, and they are captured in
        // the list instead of running.
        screen.pause().resume();
        ShadowPausedAsyncTask.overrideExecutor(null);
        scans.forEach(Runnable::run);
        // The check runs before the main looper is idled, so it proves the background part alone
        // did not change the adapter on screen.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    static void answer(int button) {
        // The latest alert is the one most recently shown, so this must follow the click that
        // opened the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs whatever the button's click posted to the main thread before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens what Next saved, checks that it is the photo, and returns its centre colour. */
    static int nextOpensEditor(Activity activity, int next) throws Exception {
        activity.findViewById(next).performClick();
        // Saving can finish off the main thread, so the looper is idled until an activity has been
        // started.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralEditingImageActivity.class.getName(), editor.getComponent().getClassName());
        // decodeFile gives null for a missing or unreadable file, which assertNotNull then
        // reports.
        Bitmap saved = BitmapFactory.decodeFile(editor.getStringExtra("imagePath"));
        assertNotNull(saved);
        // The centre pixel is used; for a 160-wide image, x is 80.
        return saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
    }

    static void backAsksThenGoesHome(Activity activity) {
        // The first Back only opens the confirm dialog, so no activity may be started yet.
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Yes starts the home screen and finishes the current one.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Home_Screen_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Manhattan distance over the red, green and blue channels, ignoring alpha. For example,
     * (30,120,200) against (40,110,200) gives 10+10+0 = 20.
     */
    static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** Photo shown, downloaded filters listed, tap applies, reset only on Yes, store, Next, Back. */
    @Test
    public void filterScreen() throws Exception {
        download("1");
        String photo = TestSupport.writePhoto("photo.jpg", PHOTO);
        PhotoFilterActivity activity = Robolectric.buildActivity(PhotoFilterActivity.class,
                new Intent().putExtra("imagePath", photo)).setup().get();
        ImageView image = activity.findViewById(R.id.mainimg);
        Bitmap original = shown(image);
        assertEquals(160, original.getWidth());

        RecyclerView list = activity.findViewById(R.id.recycler_frame);
        // Two rows are listed for category "1", and the second one is tapped.
        row(list, 2, 1).itemView.performClick();
        Filter_Adepter adapter = (Filter_Adepter) list.getAdapter();
        assertEquals(1, adapter.select);
        Bitmap filtered = shown(image);
        // The filtered image must be a new bitmap object, not the original one changed in place.
        assertNotSame(original, filtered);

        activity.findViewById(R.id.btn_rotate).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No leaves the same bitmap object on screen and keeps the selection.
        assertSame(filtered, shown(image));
        assertEquals(1, adapter.select);
        activity.findViewById(R.id.btn_rotate).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes puts a different bitmap on screen and clears the selection to -1.
        assertNotSame(filtered, shown(image));
        assertEquals(-1, adapter.select);

        activity.findViewById(R.id.store).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyStore_Activity.class.getName(), store.getComponent().getClassName());
        assertEquals(MyConstClass.FILTER_CAT_ID, store.getIntExtra("cat_id", 0));

        // Because reset ran before Next, the saved centre lies within 30 of PHOTO.
        assertTrue(distance(PHOTO, nextOpensEditor(activity, R.id.btn_next)) < 30);
        backAsksThenGoesHome(activity);
    }

    /** A filter downloaded while away shows on resume, and the list shown meanwhile is left alone. */
    @Test
    public void resumeScanLeavesShownListAlone() throws Exception {
        download("1");
        ActivityController<PhotoFilterActivity> screen = Robolectric.buildActivity(PhotoFilterActivity.class,
                new Intent().putExtra("imagePath", TestSupport.writePhoto("photo.jpg"))).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_frame);
        // Waits for the two rows of the first listing.
        row(list, 2, 0);
        String cool = MyConstClass.getSDCardDownloadPath() + "1/Cool/";
        // A second png in Cool makes the next listing hold three rows.
        Files.copy(new File(cool + "preview.png").toPath(), new File(cool + "more.png").toPath());
        // Right after the background scan, the adapter on screen still has two rows.
        rescan(screen, list, 2);
        row(list, 3, 0);
    }

    /** A tap hands on the .acv beside the tapped preview; an item without one is ignored. */
    @Test
    public void tapHandsTheCurveFile() throws Exception {
        download("1");
        // Plain gets a preview but no curve file, so a tap on it has nothing to hand on.
        new File(MyConstClass.getSDCardDownloadPath() + "1/Plain").mkdirs();
        File plain = new File(MyConstClass.getSDCardDownloadPath() + "1/Plain/preview.png");
        Files.copy(new File("stubs/content/1/Cool/preview.png").toPath(), plain.toPath());
        // This screen is built without an imagePath extra, because this test only needs its list
        // view as a parent.
        PhotoFilterActivity activity = Robolectric.buildActivity(PhotoFilterActivity.class).setup().get();
        ArrayList<String> handed = new ArrayList<>();
        // The adapter is built directly with two preview paths and a listener that records each
        // path it receives.
        Filter_Adepter adapter = new Filter_Adepter(activity, new ArrayList<>(), new ArrayList<>(Arrays.asList(
                MyConstClass.getSDCardDownloadPath() + "1/Cool/preview.png", plain.getPath())),
                (path, isLocal) -> handed.add(path));
        RecyclerView list = activity.findViewById(R.id.recycler_frame);
        // Each row is created, bound and clicked by hand, so no layout or looper idling is needed.
        for (int i = 0; i < 2; i++) {
            Filter_Adepter.MyViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.performClick();
        }
        // Only Cool's .acv arrives; the tap on Plain calls no listener.
        assertEquals(Arrays.asList(MyConstClass.getSDCardDownloadPath() + "1/Cool/cool.acv"), handed);
        // Selection stays on row 0, so the ignored tap on row 1 did not move it.
        assertEquals(0, adapter.select);
    }
}
