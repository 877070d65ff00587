/*
 * Checks that the launcher intent opens the home screen, writes a PNG of that screen, and then
 * taps each home entry in turn. The first four entries go through an image pick: the test answers
 * the pick with a file Uri, then checks that the screen opened receives that file's path as
 * "imagePath" and shows a picture once built. The other three entries open their screens directly.
 * writeScreen renders the window's decor view into an ARGB bitmap and saves it as a PNG under
 * target.
 */
package com.quadaro.dslreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.quadaro.dslreffect.Activity.Gallery_myImage;
import com.quadaro.dslreffect.Activity.Home_Screen_Activity;
import com.quadaro.dslreffect.Activity.LightsLeakActivity;
import com.quadaro.dslreffect.Activity.MoreAdsActivity;
import com.quadaro.dslreffect.Activity.PhotoEditorAct;
import com.quadaro.dslreffect.Activity.PhotoFilterActivity;
import com.quadaro.dslreffect.Activity.Photo_Frame_Activity;
import com.quadaro.dslreffect.Activity.PrivacyPolicyActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The app starts from the launcher, and each entry of the home screen opens its screen, with the picked photo shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensHomeAndEachEntryItsScreen() throws Exception {
        // The package manager resolves the launcher entry from the manifest, so this checks how
        // the app is declared to start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quadaro.dslreffect");
        assertNotNull(launch);
        assertEquals(Home_Screen_Activity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(Home_Screen_Activity.class, launch).setup().get();
        // The home screen is drawn after setup has laid it out, so the decor view already has a
        // size.
        writeScreen(home, "target/home_screen.png");
        ShadowActivity shadow = shadowOf(home);

        // The four photo screens: the picker's result becomes the "imagePath" file path.
        String photo = TestSupport.writePhoto("picked.jpg");
        // The three arrays run in parallel by index: an entry button, the screen it should open,
        // and that screen's image view.
        int[] photoEntries = {R.id.btn_filter, R.id.btn_light_leak, R.id.btn_frame, R.id.btn_editor};
        Class<? extends Activity>[] photoScreens = new Class[]{PhotoFilterActivity.class, LightsLeakActivity.class,
                Photo_Frame_Activity.class, PhotoEditorAct.class};
        int[] photoViews = {R.id.mainimg, R.id.mainImageView, R.id.gpuImageView, R.id.mainImage};
        for (int i = 0; i < photoEntries.length; i++) {
            home.findViewById(photoEntries[i]).performClick();
            // The start is taken off the shadow's queue, so each loop round sees only its own
            // pick.
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());
            // The result is delivered to onActivityResult with the request code of the captured
            // intent, as a real picker would return it.
            shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(photo))));
            Intent opened = shadow.getNextStartedActivity();
            assertEquals(photoScreens[i].getName(), opened.getComponent().getClassName());
            assertEquals(photo, opened.getStringExtra("imagePath"));
            // Each screen is built with the forwarded intent, so it must load its image from the
            // file path alone.
            View shown = Robolectric.buildActivity(photoScreens[i], opened).setup().get().findViewById(photoViews[i]);
            // A GPUImageView keeps its picture in its GPUImage rather than in a drawable, so it is
            // read through the filtered bitmap.
            assertNotNull(shown instanceof GPUImageView ? ((GPUImageView) shown).getGPUImage().getBitmapWithFilterApplied()
                    : ((ImageView) shown).getDrawable());
        }

        // These entries start their screens directly, without a pick result.
        int[] entries = {R.id.btn_gallery, R.id.btn_more_apps, R.id.btn_privacy};
        Class<?>[] screens = {Gallery_myImage.class, MoreAdsActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Draws the activity's window into a PNG file. */
    static void writeScreen(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height,
        // for example before layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent folder is created first, because FileOutputStream does not create missing
        // folders.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(new File(path).length() > 0);
    }
}
