/*
 * Checks the gallery of saved images: images saved through saveImageToSD show as a grid in
 * Gallery_myImage, tapping one opens the ViewPager viewer at that position, and each row can share
 * or delete its file. Gallery_myImage.arListGallery is a static list of URI strings, and both the
 * grid and the test read it, so listed(i) names the file behind row i. Back from either screen
 * must start the previous screen with FLAG_ACTIVITY_CLEAR_TOP and finish. A last test covers a
 * missing gallery folder and an empty one.
 */
package com.quadaro.dslreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quadaro.dslreffect.Activity.Gallery_myImage;
import com.quadaro.dslreffect.Activity.Gallery_myImagesubClass;
import com.quadaro.dslreffect.Activity.Home_Screen_Activity;
import com.quadaro.dslreffect.Utils.MyConstClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** The gallery of saved images, its viewer, share and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** Gallery_Img of row i once the grid holds count rows and Glide has filled row i. */
    private static View row(RecyclerView grid, int count, int i, int id) throws Exception {
        // Waits for the row count, a bound holder and a loaded image in Gallery_Img, even when a
        // different child id is returned.
        assertTrue(TestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == count
                && grid.findViewHolderForAdapterPosition(i) != null && ((ImageView) grid
                .findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.Gallery_Img)).getDrawable() != null));
        return grid.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static File listed(int i) {
        // The list holds URI strings; only their path part is used to find the file.
        return new File(Uri.parse(Gallery_myImage.arListGallery.get(i)).getPath());
    }

    /** Two saved images: grid, viewer from the tapped one, share, delete to the no-data view, Back. */
    @Test
    public void galleryOfSavedImages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int color : new int[]{Color.RED, Color.GREEN}) {
            bitmap.eraseColor(color);
            // Each save must succeed; the gallery later expects exactly these two images.
            assertNotNull(MyConstClass.saveImageToSD(context, bitmap, Bitmap.CompressFormat.JPEG));
            Thread.sleep(5);
        }
        Gallery_myImage gallery = Robolectric.buildActivity(Gallery_myImage.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycle);
        row(grid, 2, 0, R.id.Gallery_Img);
        row(grid, 2, 1, R.id.Gallery_Img).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery_myImagesubClass.class.getName(), open.getComponent().getClassName());
        // The viewer gets the tapped position and the whole list.
        assertEquals(1, open.getIntExtra("position", -1));
        assertEquals(Gallery_myImage.arListGallery, open.getStringArrayListExtra("Array"));

        // startActivity hands the viewer a copy of the list, as a device's parcelling does.
        open.putStringArrayListExtra("Array", new ArrayList<>(open.getStringArrayListExtra("Array")));
        Activity viewer = Robolectric.buildActivity(Gallery_myImagesubClass.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        // The viewer opens at the tapped image, with one page for each image.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        // Waits until a page view exists and its image has loaded.
        assertTrue(TestSupport.idleUntil(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null));
        viewer.onBackPressed();
        assertBackTo(viewer, Gallery_myImage.class);

        row(grid, 2, 0, R.id.Img_Share).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose stream extra holds the image's URI.
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The URI is a content URI under the package name, ends with the file's name, and opens to
        // a decodable image.
        assertEquals(context.getPackageName(), shared.getAuthority());
        assertEquals(listed(0).getName(), shared.getLastPathSegment());
        assertNotNull(BitmapFactory.decodeStream(context.getContentResolver().openInputStream(shared)));

        View nodata = gallery.findViewById(R.id.nodata);
        // Deletes row 0 twice; left is the number of rows after each delete: 1, then 0.
        for (int left = 1; left >= 0; left--) {
            File file = listed(0);
            row(grid, left + 1, 0, R.id.Img_Delete).performClick();
            // Deletion waits for btnYes in the confirmation dialog; idling lets the delete finish
            // before the checks.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(file.exists());
            assertEquals(left, grid.getAdapter().getItemCount());
            // The no-data view shows only once the last image is gone.
            assertEquals(left == 0 ? View.VISIBLE : View.GONE, nodata.getVisibility());
        }

        gallery.onBackPressed();
        assertBackTo(gallery, Home_Screen_Activity.class);
    }

    /** Back closes the screen and clears down to the one it opened: nothing piles up. */
    private static void assertBackTo(Activity screen, Class<?> target) {
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), back.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked; other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(screen.isFinishing());
    }

    /** No folder, or an empty one: the no-data view shows at once. */
    @Test
    public void noImagesShowsNoData() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/PIC11/Gallery/");
        // First pass: the gallery folder doesn't exist; after mkdirs the second pass sees it
        // empty, and both must show no data.
        for (int i = 0; i < 2; i++) {
            Activity gallery = Robolectric.buildActivity(Gallery_myImage.class).setup().get();
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.nodata).getVisibility());
            assertEquals(View.GONE, gallery.findViewById(R.id.LL_Recycle).getVisibility());
            folder.mkdirs();
        }
    }
}
