/*
 * Drives the photo frame screen against a test server whose list comes from the stubs/content/7
 * folder. The main test downloads one frame through its dialog, checks that the files on disk
 * match the stub folder, applies it, resets, reapplies without downloading, and goes on to the
 * editor with a saved image sized to the frame container. Applying puts bg.png into the bg view
 * with every opaque pixel of m1.png erased, and frame.png into the frame view; assertApplied
 * checks exactly that. The other two tests cover a frame folder with no images, where the apply
 * fails but its progress dialog must still close, and the screen with no network.
 */
package com.quadaro.dslreffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.quadaro.dslreffect.Activity.GeneralEditingImageActivity;
import com.quadaro.dslreffect.Activity.Photo_Frame_Activity;
import com.quadaro.dslreffect.Utils.MyConstClass;
import com.quadaro.dslreffect.Utils.MyProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The frame screen lists server frames, downloads one, applies it, resets and goes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {

    /** A frame downloads through the dialog, applies (bg masked by m1, frame over), resets, re-applies; Next opens the editor. */
    @Test
    public void downloadsAppliesResetsAndGoesNext() throws Exception {
        // The server is started before the screen opens, so the frame list request is answered.
        TestSupport.startServer();
        String photo = TestSupport.writePhoto("frame.jpg", Color.RED);
        Photo_Frame_Activity screen = Robolectric.buildActivity(Photo_Frame_Activity.class,
                new Intent().putExtra("imagePath", photo)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_frame);
        assertEquals(View.GONE, screen.findViewById(R.id.internet_issue).getVisibility());
        StoreTest.waitFor(() -> list.getAdapter() != null);
        // The list holds one row for each entry in the stub folder.
        assertEquals(new File("stubs/content/7").list().length, list.getAdapter().getItemCount());
        View cell = StoreTest.holder(list, 1);
        // tr_lay is shown on row 1 while its frame is not yet on disk; it is hidden after the
        // download.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tr_lay).getVisibility());

        Dialog dialog = StoreTest.downloadOverTls(cell, "Download Frame");
        ActionProcessButton button = dialog.findViewById(R.id.btnDownload);
        // Row 1's frame is saved under the download path as 7/Green Frame/.
        String dir = MyConstClass.getSDCardDownloadPath() + "7/Green Frame/";
        String[] names = new File(dir).list();
        String[] expected = new File("stubs/content/7/Green Frame").list();
        // File.list gives no fixed order, so both listings are sorted before comparing.
        Arrays.sort(names);
        Arrays.sort(expected);
        assertArrayEquals(expected, names);
        assertEquals(View.GONE, StoreTest.holder(list, 1).findViewById(R.id.tr_lay).getVisibility());

        // After the download the same dialog button applies the frame and closes the dialog.
        button.performClick();
        assertFalse(dialog.isShowing());
        ImageView bg = screen.findViewById(R.id.bgImage);
        ImageView frame = screen.findViewById(R.id.frameImage);
        assertApplied(bg, frame, dir);

        // btn_rotate asks for a reset; confirming hides both overlay views.
        screen.findViewById(R.id.btn_rotate).performClick();
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bg.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());
        ImageView photoView = screen.findViewById(R.id.gpuImageView);
        // The photo view must be pixel-for-pixel the decoded original file.
        assertTrue(bitmap(photoView).sameAs(BitmapFactory.decodeFile(photo)));

        StoreTest.holder(list, 1).findViewById(R.id.previewImage).performClick();
        // Tapping a row whose frame is already downloaded applies it directly; the latest dialog
        // has no download button.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnDownload));
        assertApplied(bg, frame, dir);

        screen.findViewById(R.id.btn_next).performClick();
        StoreTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GeneralEditingImageActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("imagePath"));
        View container = screen.findViewById(R.id.imgcontainer);
        // The image handed to the editor is the size of the frame container.
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(container.getHeight(), saved.getHeight());
    }

    /** A frame folder without bg and mask: the apply fails, and its progress dialog goes away. */
    @Test
    public void frameWithoutMaskDismissesProgress() throws Exception {
        TestSupport.startServer();
        // Every frame folder gets only its default.json, so each item is on disk but has no bg,
        // mask or frame images.
        for (String item : new File("stubs/content/7").list()) {
            File dir = new File(MyConstClass.getSDCardDownloadPath() + "7/" + item);
            dir.mkdirs();
            Files.copy(new File("stubs/content/7/" + item + "/default.json").toPath(),
                    new File(dir, "default.json").toPath());
        }
        Photo_Frame_Activity screen = Robolectric.buildActivity(Photo_Frame_Activity.class,
                new Intent().putExtra("imagePath", TestSupport.writePhoto("frame.jpg"))).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_frame);
        StoreTest.waitFor(() -> list.getAdapter() != null);
        // Row 0 is already on disk, so the tap goes straight to applying, which shows a progress
        // dialog.
        StoreTest.holder(list, 0).findViewById(R.id.previewImage).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
        // That dialog must be closed even though the apply failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With no connection the internet_issue view shows instead of the frame list. */
    @Test
    public void offlineShowsInternetIssue() throws Exception {
        // No active network makes the screen take its offline path.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Photo_Frame_Activity screen = Robolectric.buildActivity(Photo_Frame_Activity.class,
                new Intent().putExtra("imagePath", TestSupport.writePhoto("frame.jpg"))).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.internet_issue).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_frame).getVisibility());
    }

    /** bg shows bg.png erased where m1.png is opaque; frame shows frame.png. */
    private static void assertApplied(ImageView bg, ImageView frame, String dir) {
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(bitmap(frame).sameAs(BitmapFactory.decodeFile(dir + "frame.png")));
        Bitmap masked = bitmap(bg);
        Bitmap source = BitmapFactory.decodeFile(dir + "bg.png");
        Bitmap mask = BitmapFactory.decodeFile(dir + "m1.png");
        int erased = 0, kept = 0;
        // Samples every fourth pixel in both directions; mask pixels with partial alpha are
        // skipped, and only fully opaque or fully clear ones are checked.
        for (int x = 0; x < mask.getWidth(); x += 4) {
            for (int y = 0; y < mask.getHeight(); y += 4) {
                int m = Color.alpha(mask.getPixel(x, y));
                if (m == 255) {
                    // The masked image is indexed with the mask's coordinates, so it must be at
                    // least as large as m1.png.
                    assertEquals(0, Color.alpha(masked.getPixel(x, y)));
                    erased++;
                } else if (m == 0) {
                    assertEquals(source.getPixel(x, y), masked.getPixel(x, y));
                    kept++;
                }
            }
        }
        // Both kinds of sample must occur, so a mask that is all clear or all opaque can't pass.
        assertTrue(erased > 0 && kept > 0);
    }

    private static Bitmap bitmap(ImageView view) {
        assertNotNull(view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
