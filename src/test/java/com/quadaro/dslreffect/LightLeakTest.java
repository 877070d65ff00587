/*
 * Drives the light-leak screen under Robolectric with native graphics, after the stub overlays for
 * category "6" are copied to where a store download would unzip them. The first test holds back
 * the screen's AsyncTask scans until setup has finished and then runs them. It taps an overlay,
 * checks the half-transparent overlay and the blended preview, and then follows reset, store and
 * Back through helpers shared from PhotoFilterTest. The second test adds a leak file on disk after
 * the first listing and checks that pause and resume list it without changing the adapter already
 * shown.
 */
package com.quadaro.dslreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.dslreffect.Activity.LightsLeakActivity;
import com.quadaro.dslreffect.Activity.MyStore_Activity;
import com.quadaro.dslreffect.Adapter.LightLeakMainAdapter;
import com.quadaro.dslreffect.Utils.MyConstClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The light-leak screen with the overlays a store download leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightLeakTest {

    /** Each overlay listed once after both scans, a tap blends it into photo and save, reset, store, Next, Back. */
    @Test
    public void lightLeakScreen() throws Exception {
        PhotoFilterTest.download("6");
        String photo = TestSupport.writePhoto("photo.jpg", PhotoFilterTest.PHOTO);
        // Each AsyncTask started during setup is added to this list instead of running, so setup
        // completes before any scan has run.
        List<Runnable> scans = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        LightsLeakActivity activity = Robolectric.buildActivity(LightsLeakActivity.class,
                new Intent().putExtra("imagePath", photo)).setup().get();
        // The default executor is restored before the queued scans run, so any task started later
        // runs normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Only the background part of each scan runs here on the test thread; its result still
        // reaches the screen through the main looper, which row() idles later.
        scans.forEach(Runnable::run);
        ImageView overlay = activity.findViewById(R.id.overlayImage);
        ImageView third = activity.findViewById(R.id.thirdimage);
        // The preview bitmap from before any tap; it is compared by identity below to see that
        // blending replaced it.
        Bitmap plain = PhotoFilterTest.shown(third);

        RecyclerView list = activity.findViewById(R.id.light_main_rView);
        // Exactly four rows are expected, so an overlay listed twice by the repeated scans would
        // fail here.
        PhotoFilterTest.row(list, 4, 0).itemView.performClick();
        assertEquals(0, LightLeakMainAdapter.pos);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(0.5f, overlay.getAlpha(), 0f);
        assertEquals(200, PhotoFilterTest.shown(overlay).getWidth());
        // Blending finishes asynchronously, so the looper is idled until the third image holds a
        // bitmap object other than the plain one.
        assertTrue(TestSupport.idleUntil(() -> PhotoFilterTest.shown(third) != plain));
        // The saved centre pixel must differ from PHOTO by more than 60 in summed RGB difference,
        // which shows the leak was baked into the saved file. For example, (30,120,200) against
        // (60,150,230) gives 90.
        assertTrue(PhotoFilterTest.distance(PhotoFilterTest.PHOTO, PhotoFilterTest.nextOpensEditor(activity, R.id.btn_next)) > 60);

        // The rotate button acts as reset here and only takes effect after the confirmation dialog
        // is answered Yes.
        activity.findViewById(R.id.btn_rotate).performClick();
        PhotoFilterTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0f, overlay.getAlpha(), 0f);
        // -1 means no row is selected after the reset.
        assertEquals(-1, LightLeakMainAdapter.pos);
        // After reset, the saved centre lies within 30 of PHOTO, so no leak remains in the saved
        // image.
        assertTrue(PhotoFilterTest.distance(PhotoFilterTest.PHOTO, PhotoFilterTest.nextOpensEditor(activity, R.id.btn_next)) < 30);

        activity.findViewById(R.id.store).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyStore_Activity.class.getName(), store.getComponent().getClassName());
        // The default of 0 makes the check fail if the extra is missing.
        assertEquals(MyConstClass.LIGHT_LEAK_CAT_ID, store.getIntExtra("cat_id", 0));
        PhotoFilterTest.backAsksThenGoesHome(activity);
    }

    /** A leak downloaded while away shows on resume, and the list shown meanwhile is left alone. */
    @Test
    public void resumeScanLeavesShownListAlone() throws Exception {
        PhotoFilterTest.download("6");
        ActivityController<LightsLeakActivity> screen = Robolectric.buildActivity(LightsLeakActivity.class,
                new Intent().putExtra("imagePath", TestSupport.writePhoto("photo.jpg"))).setup();
        RecyclerView list = screen.get().findViewById(R.id.light_main_rView);
        // Waits for the four rows of the first listing before the disk changes.
        PhotoFilterTest.row(list, 4, 0);
        String rose = MyConstClass.getSDCardDownloadPath() + "6/Rose/";
        // A copy under a new name adds a fifth overlay file to the Rose folder while the screen
        // stays open.
        Files.copy(new File(rose + "leak1.png").toPath(), new File(rose + "leak3.png").toPath());
        // The adapter on screen must still count four rows right after the background scan, before
        // the main looper delivers the new list.
        PhotoFilterTest.rescan(screen, list, 4);
        // Once the looper is idled, the new listing with five rows replaces the old one.
        PhotoFilterTest.row(list, 5, 0);
    }
}
