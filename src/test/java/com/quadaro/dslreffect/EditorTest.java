/*
 * Drives the app's two photo editors under Robolectric with native drawing, and checks the text
 * entry screen, StickerView, TextSticker sizing and FilterAdjuster on their own. The main test
 * runs one shared script, edit, against each editor class with the same photo. That script goes
 * through sliders, the filter strip, stickers, text, save, the save screen and reset, in a fixed
 * order, because later steps read what earlier ones left: the text sticker being edited, the
 * strip's adapter and the brightness value. Helpers at the end compare pixels within a tolerance,
 * count exact colours, wait for RecyclerView rows, check store launches, answer dialogs and send
 * taps.
 */
package com.quadaro.dslreffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.dslreffect.Activity.GeneralEditingImageActivity;
import com.quadaro.dslreffect.Activity.Home_Screen_Activity;
import com.quadaro.dslreffect.Activity.MyStore_Activity;
import com.quadaro.dslreffect.Activity.PhotoEditorAct;
import com.quadaro.dslreffect.Activity.SaveScreen;
import com.quadaro.dslreffect.Activity.TextEditActivity;
import com.quadaro.dslreffect.Adapter.FilterEffectAdp;
import com.quadaro.dslreffect.Adapter.GenralStickerAdepter;
import com.quadaro.dslreffect.Adapter.StickerAdapter;
import com.quadaro.dslreffect.Adapter.TextColorAdapter;
import com.quadaro.dslreffect.Adapter.TextStyleAdapter;
import com.quadaro.dslreffect.Utils.ImageFilter;
import com.quadaro.dslreffect.Utils.MyConstClass;
import com.quadaro.dslreffect.mystickerlib.DrawableSticker;
import com.quadaro.dslreffect.mystickerlib.StickerView;
import com.quadaro.dslreffect.mystickerlib.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Both editors, the text edit and save screens, and the sticker and filter rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class EditorTest {

    /**
     * The single colour of the test photo; checks go through near, so JPEG loss is tolerated:
     * rgb(35, 118, 205) against it differs by 5 + 2 + 5 = 12, under the limit of 30.
     */
    static final int PHOTO = Color.rgb(30, 120, 200);

    /** Each editor: sliders, downloaded filter, sticker, text edit/font/colour/opacity, store buttons, save, save screen, reset. */
    @Test
    public void editorsEditSaveAndReset() throws Exception {
        // Three store items are fetched before either editor opens, so the lists later hold the
        // rows that row expects: one filter, one sticker pack and two text styles.
        for (String item : new String[]{"1/Cool", "3/Hearts", "5/DejaVu Mono"}) {
            PhotoFilterTest.downloadItem(item);
        }
        String photo = TestSupport.writePhoto("editor.jpg", PHOTO);
        // Both editors get the same photo and the same checks, so a change to either one's layout
        // ids or behaviour fails here.
        edit(GeneralEditingImageActivity.class, photo);
        edit(PhotoEditorAct.class, photo);
    }

    /** A rescan fills a list of its own: the list that the shown filter strip reads changes only on the UI thread. */
    @Test
    public void filterRescanLeavesShownListAlone() throws Exception {
        PhotoFilterTest.downloadItem("1/Cool");
        // One filter is on disk when the strip first fills, so the adapter kept below holds
        // exactly one row.
        Activity a = Robolectric.buildActivity(GeneralEditingImageActivity.class,
                new Intent().putExtra("imagePath", TestSupport.writePhoto("rescan.jpg"))).setup().get();
        a.findViewById(R.id.LL_Curve).performClick();
        RecyclerView strip = a.findViewById(R.id.light_main_rView);
        row(strip, FilterEffectAdp.class, 1, 0);
        RecyclerView.Adapter<?> shown = strip.getAdapter();
        PhotoFilterTest.downloadItem("1/Warm Tone");
        // From here on, AsyncTask work is queued in this list instead of running, so the test
        // decides when the background half of the rescan runs.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Opening the filter tool again starts a rescan that now finds two filters.
        a.findViewById(R.id.LL_Curve).performClick();
        // Runs the queued background work on the test thread without idling the main looper, so
        // anything posted back has not yet been delivered; the old adapter must still report one
        // row.
        background.remove(0).run();
        assertEquals(1, shown.getItemCount());
        // Once the main looper is idled, the strip ends with two rows; index 1 is the newly found
        // filter.
        row(strip, FilterEffectAdp.class, 2, 1);
    }

    /**
     * The full editing script for one editor class; each step assumes the state the previous one
     * left, so steps can't be reordered freely.
     */
    private void edit(Class<? extends Activity> type, String photo) throws Exception {
        Activity a = Robolectric.buildActivity(type, new Intent().putExtra("imagePath", photo)).setup().get();
        ShadowActivity shadow = shadowOf(a);
        // The editor shows a dialog when it opens; every later click needs that dialog dismissed
        // first.
        assertTrue(TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        ImageView image = a.findViewById(R.id.mainImage);
        SeekBar bar = a.findViewById(R.id.effectSeekBar);
        TextView value = a.findViewById(R.id.txtProgressValue);
        // Paired by index with defaults: vignette opens at 75%, the other four at 50%.
        int[] sliders = {R.id.LL_Brightness, R.id.LL_Contrast, R.id.LL_Saturation, R.id.LL_Vignette, R.id.LL_Sharpness};
        int[] defaults = {50, 50, 50, 75, 50};
        for (int i = 0; i < sliders.length; i++) {
            a.findViewById(sliders[i]).performClick();
            assertEquals(View.VISIBLE, a.findViewById(R.id.seekBarLayout).getVisibility());
            assertEquals(defaults[i] + "%", value.getText().toString());
            Bitmap before = shown(image);
            // Moving the bar updates both the percentage label and the photo.
            bar.setProgress(20);
            assertEquals("20%", value.getText().toString());
            // The image view must hold a new bitmap object after the change, not the same one
            // redrawn.
            assertNotSame(before, shown(image));
            // seekBarImage resets the open slider to its default, both on the bar and in the
            // label.
            a.findViewById(R.id.seekBarImage).performClick();
            assertEquals(defaults[i], bar.getProgress());
            assertEquals(defaults[i] + "%", value.getText().toString());
            // Tapping the photo leaves the current tool; every step below does this before opening
            // the next one.
            image.performClick();
        }
        // A slider reopens at its own value, whatever maximum the previous slider left.
        a.findViewById(R.id.LL_Contrast).performClick();
        bar.setProgress(80);
        // Each pair is a tool and the percentage it must show when reopened: contrast was set to
        // 80, sharpness and vignette still open at 50 and 75, and contrast comes back at 80, so
        // each slider keeps its own value.
        int[][] steps = {{R.id.LL_Sharpness, 50}, {R.id.LL_Vignette, 75}, {R.id.LL_Sharpness, 50}, {R.id.LL_Contrast, 80}};
        for (int[] step : steps) {
            image.performClick();
            a.findViewById(step[0]).performClick();
            assertEquals(step[1] + "%", value.getText().toString());
        }
        // Puts contrast back to its default before leaving it.
        a.findViewById(R.id.seekBarImage).performClick();
        image.performClick();
        a.findViewById(R.id.LL_Brightness).performClick();
        // Brightness is left at 20 on purpose; the reset at the end must bring it back to 50.
        bar.setProgress(20);
        image.performClick();

        a.findViewById(R.id.LL_Curve).performClick();
        RecyclerView strip = a.findViewById(R.id.light_main_rView);
        Bitmap before = shown(image);
        // The one downloaded filter is row 0; tapping it sets the adapter's static pos and
        // replaces the shown bitmap.
        row(strip, FilterEffectAdp.class, 1, 0).performClick();
        assertEquals(0, FilterEffectAdp.pos);
        assertNotSame(before, shown(image));
        // The filter tool's more button opens the store for the filter category.
        assertStore(a, R.id.more, MyConstClass.FILTER_CAT_ID);
        image.performClick();

        a.findViewById(R.id.LL_Sticker).performClick();
        // The single sticker pack opens its sub list, which holds two stickers.
        row(strip, GenralStickerAdepter.class, 1, 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.LL_stickerlin).getVisibility());
        row(a.findViewById(R.id.SubSticker), StickerAdapter.class, 2, 0).performClick();
        StickerView stickers = a.findViewById(R.id.imageContainerLayout);
        // After the first sticker is added, the centre of the captured container no longer matches
        // the photo colour.
        assertFalse(near(PHOTO, centre(MyConstClass.getBitmapFromView(stickers))));
        assertStore(a, R.id.more, MyConstClass.PATTERN_CAT_ID);
        image.performClick();

        a.findViewById(R.id.LL_Text).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.textOperations).getVisibility());
        // getDeclaredField only sees fields declared on the editor class itself, so both editors
        // must declare currentTextSticker.
        Field current = type.getDeclaredField("currentTextSticker");
        current.setAccessible(true);
        TextSticker text = (TextSticker) current.get(a);
        a.findViewById(R.id.btn_edit_txt).performClick();
        // The edit button starts TextEditActivity; the test builds that screen from the same
        // intent, which must carry the current text.
        Intent started = shadow.getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), started.getComponent().getClassName());
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, started).setup().get();
        EditText field = editor.findViewById(R.id.editText);
        assertEquals("Your Name!", field.getText().toString());
        field.setText("Hello");
        editor.findViewById(R.id.btn_next).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Delivers the text screen's result back to the editor, which is how the sticker's text
        // becomes Hello.
        shadow.receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Hello", text.getText());

        a.findViewById(R.id.btn_textStyle).performClick();
        RecyclerView list = a.findViewById(R.id.sub_Cat_recyclerView);
        String[] fonts = {"DejaVuSansMono-BoldOblique.ttf", "DejaVuSansMono-Oblique.ttf"};
        // Starts with the default typeface, so each chosen font must give a typeface different
        // from the default and from every earlier choice.
        List<Typeface> faces = new ArrayList<>(Arrays.asList(Typeface.DEFAULT));
        for (int i = 0; i < fonts.length; i++) {
            row(list, TextStyleAdapter.class, 2, i).performClick();
            assertEquals(fonts[i], text.getFontName());
            assertFalse(faces.contains(text.getTypeface()));
            faces.add(text.getTypeface());
        }
        // In the text style panel the store button is store11, and it opens the font category.
        assertStore(a, R.id.store11, MyConstClass.FONT_STYLE_CAT_ID);

        a.findViewById(R.id.btn_txt_Color).performClick();
        // The colour list holds 20 rows; row 3 sets plain red.
        row(list, TextColorAdapter.class, 20, 3).performClick();
        assertEquals(Color.RED, text.getColor());
        a.findViewById(R.id.color_picker).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The swatch is the second child of the second child of the picker's view, and its tag
        // holds its colour.
        View swatch = ((ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).getChildAt(1);
        swatch.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Red is ruled out first, so the next check proves the picker changed the colour.
        assertNotEquals(Color.RED, swatch.getTag());
        assertEquals(swatch.getTag(), text.getColor());

        a.findViewById(R.id.btn_txt_opac).performClick();
        ((SeekBar) a.findViewById(R.id.opacitySeekBar)).setProgress(128);
        // Alpha takes the progress value directly, and the label shows it as a share of 255: 128 *
        // 100 / 255 ≈ 50.2, shown as 50%.
        assertEquals(128, text.getAlpha());
        assertEquals("50%", ((TextView) a.findViewById(R.id.txtProgress)).getText().toString());

        a.findViewById(R.id.imgButtonImage).performClick();
        // Saving goes through the looper, so the test waits until the next activity has been
        // started.
        assertTrue(TestSupport.idleUntil(() -> shadow.peekNextStartedActivity() != null));
        Intent saved = shadow.getNextStartedActivity();
        assertEquals(SaveScreen.class.getName(), saved.getComponent().getClassName());
        File file = new File(saved.getStringExtra("imagePath"));
        // The saved file lands in PIC11/Gallery under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PIC11/Gallery"), file.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // A pixel two rows from the top edge keeps the photo colour, while the centre, where the
        // sticker and text sit, does not.
        assertNear(PHOTO, jpeg.getPixel(jpeg.getWidth() / 2, 2));
        assertFalse(near(PHOTO, centre(jpeg)));

        SaveScreen screen = Robolectric.buildActivity(SaveScreen.class, saved).setup().get();
        Bitmap onScreen = shown(screen.findViewById(R.id.savedImage));
        assertEquals(jpeg.getWidth(), onScreen.getWidth());
        // The save screen shows the saved JPEG at full width with the same centre pixel.
        assertEquals(centre(jpeg), centre(onScreen));
        screen.findViewById(R.id.btn_home).performClick();
        assertEquals(Home_Screen_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A touched text sticker keeps its own font when its opacity changes.
        image.performClick();
        a.findViewById(R.id.LL_Text).performClick();
        TextSticker plain = (TextSticker) current.get(a);
        Typeface own = plain.getTypeface();
        // Tapping the middle of the sticker view selects the text sticker there before its opacity
        // is changed.
        tap(stickers, stickers.getWidth() / 2f, stickers.getHeight() / 2f);
        a.findViewById(R.id.btn_txt_opac).performClick();
        ((SeekBar) a.findViewById(R.id.opacitySeekBar)).setProgress(200);
        assertEquals(200, plain.getAlpha());
        assertEquals(own, plain.getTypeface());

        image.performClick();
        a.findViewById(R.id.imgReset).performClick();
        // Reset asks for confirmation; answer clicks the positive button and idles the looper so
        // the reset runs.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.LL_MainMenu).getVisibility());
        // With the stickers and text gone, the centre of the capture is back to the photo colour.
        assertNear(PHOTO, centre(MyConstClass.getBitmapFromView(stickers)));
        a.findViewById(R.id.LL_Brightness).performClick();
        // Reset also returns the brightness slider that was left at 20 to its default of 50.
        assertEquals(50, bar.getProgress());
    }

    /** Whitespace-only text is refused with a toast and the screen stays open. */
    @Test
    public void blankTextIsRefused() {
        // The text arrives in the intent's text extra; spaces and a newline alone count as blank.
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class,
                new Intent().putExtra("text", " \n ")).setup().get();
        editor.findViewById(R.id.btn_next).performClick();
        assertEquals("Please Add Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    /** StickerView: removeAllline leaves no border in a capture; a body tap selects, the delete corner removes and reports. */
    @Test
    public void stickerViewSelectsDeletesAndCapturesClean() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare StickerView in a plain activity, measured and laid out at exactly 200 by 200 so
        // taps land at known points.
        StickerView view = new StickerView(a);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each listener callback's name in call order, so the whole
        // interface needn't be written out.
        view.setOnStickerOperationListener((StickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.OnStickerOperationListener.class},
                (proxy, method, args) -> calls.add(method.getName())));
        // 40 × 40 gives 1600 green pixels.
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        view.addSticker(new DrawableSticker(new BitmapDrawable(a.getResources(), green)));
        // While the sticker is selected, the capture contains pure red pixels from its selection
        // drawing.
        assertTrue(count(MyConstClass.getBitmapFromView(view), Color.RED) > 0);
        view.removeAllline();
        Bitmap capture = MyConstClass.getBitmapFromView(view);

        assertEquals(0, count(capture, Color.RED) + count(capture, Color.WHITE));
        // All 1600 green pixels survive, so the sticker is drawn at its own size with nothing over
        // it.
        assertEquals(1600, count(capture, Color.GREEN));

        // With the 40-pixel sticker centred in 200, it spans 80 to 120 on each axis; a tap at the
        // centre must produce exactly these three callbacks in this order.
        tap(view, 100, 100);
        assertEquals(Arrays.asList("onTouch", "onStickerClicked", "Ontap"), calls);
        assertTrue(count(MyConstClass.getBitmapFromView(view), Color.GREEN) > 0);
        // The point (80, 80) is the sticker's top-left corner; a tap there deletes it, which is
        // the fourth callback.
        tap(view, 80, 80);
        assertEquals("onStickerDeleted", calls.get(3));
        assertEquals(0, count(MyConstClass.getBitmapFromView(view), Color.GREEN));
    }

    /** TextSticker.resizeText: the text stays inside its box on its own single line, as wide as fits. */
    @Test
    public void textFitsItsBox() {
        // One wide, short box and one narrow, tall box: the tall one shows the size is limited by
        // width, not height.
        for (int[] box : new int[][]{{270, 80}, {100, 200}}) {
            // Built with a null context, so the sticker sizes and draws without any activity.
            TextSticker sticker = new TextSticker(null);
            sticker.setWidth(box[0]);
            sticker.setHeight(box[1]);
            sticker.setText("Your Name!");
            sticker.setTextColor(Color.BLACK);
            sticker.resizeText();
            Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            sticker.draw(new Canvas(b));
            // Starts inverted, so the first ink pixel replaces it and later pixels only widen it.
            Rect ink = new Rect(400, 400, -1, -1);
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 400; y++) {
                    if (Color.alpha(b.getPixel(x, y)) > 0) {
                        ink.union(x, y);
                    }
                }
            }
            // The drawn text lies wholly inside the box, placed at the origin.
            assertTrue(ink.toString(), new Rect(0, 0, box[0], box[1]).contains(ink));
            // For the 270 box the ink must be wider than 216 pixels, and under 60 high even in the
            // 200-high box, so the text stays on one line.
            assertTrue(ink.toString(), ink.width() > box[0] * 0.8 && ink.height() < 60);
        }
    }

    /** FilterAdjuster maps each slider's default to the neutral value: brightness 0, contrast, saturation 1, sharpness 0, vignette past the corners. */
    @Test
    public void sliderDefaultsAreNeutral() {
        float[] got = new float[5];
        // Each filter overrides its setter to record the value handed to it, so the test sees what
        // adjust computes without running GPU code.
        GPUImageFilter[] filters = {
                new GPUImageBrightnessFilter(0f) { public void setBrightness(float v) { got[0] = v; } },
                new GPUImageContrastFilter(1f) { public void setContrast(float v) { got[1] = v; } },
                new GPUImageSaturationFilter(1f) { public void setSaturation(float v) { got[2] = v; } },
                new GPUImageSharpenFilter(0f) { public void setSharpness(float v) { got[3] = v; } },
                new GPUImageVignetteFilter(new PointF(.5f, .5f), new float[3], 0f, 1f) {
                    public void setVignetteStart(float v) { got[4] = v; } }};
        // Order follows the filters above, so here vignette is last and has the 75 default.
        int[] defaults = {50, 50, 50, 50, 75};
        for (int i = 0; i < filters.length; i++) {
            new ImageFilter.FilterAdjuster(filters[i]).adjust(defaults[i]);
        }
        assertArrayEquals(new float[]{0f, 1f, 1f, 0f}, Arrays.copyOf(got, 4), 1e-6f);
        // sqrt(0.5) ≈ 0.707 is the distance from the centre (0.5, 0.5) to a corner in unit
        // coordinates, so a start past it leaves every pixel undarkened.
        assertTrue(got[4] > Math.sqrt(0.5));
    }

    private static Bitmap shown(ImageView view) {
        // Fails with a ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static boolean near(int expected, int actual) {
        // Sums the absolute differences of red, green and blue, ignoring alpha; the total must be
        // under 30.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    private static void assertNear(int expected, int actual) {
        // On failure the message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                // Only exact matches count, alpha included.
                n += b.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    /** The row view at i, scrolled into view, once the list holds count rows of the given adapter. */
    private static View row(RecyclerView list, Class<?> adapter, int count, int i) throws Exception {
        // Waits until the list holds the given adapter class with exactly count rows, so an older
        // adapter or a partly filled list doesn't pass.
        assertTrue(TestSupport.idleUntil(() -> adapter.isInstance(list.getAdapter()) && list.getAdapter().getItemCount() == count));
        list.scrollToPosition(i);
        // Scrolling only asks for the position; the holder is bound later, so the test waits for
        // it.
        assertTrue(TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void assertStore(Activity a, int button, int catId) {
        a.findViewById(button).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(MyStore_Activity.class.getName(), store.getComponent().getClassName());
        // A missing cat_id extra reads as 0.
        assertEquals(catId, store.getIntExtra("cat_id", 0));
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs whatever the button's handler posted to the main thread before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point with no movement in between form a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
