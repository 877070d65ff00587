package com.quadaro.dslreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.dslreffect.Activity.MoreAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** More apps lists categories and their apps from the server and opens an app's store page. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /** The strip and category "2"'s apps load; a category tap reloads the list; an app tap opens its store page. */
    @Test
    public void listsCategoriesAndAppsAndOpensStorePage() throws Exception {
        TestSupport.startServer();
        MoreAdsActivity screen = Robolectric.buildActivity(MoreAdsActivity.class).setup().get();
        RecyclerView cats = screen.findViewById(R.id.appCatRecyclereView);
        RecyclerView apps = screen.findViewById(R.id.appItemRecyclerView);
        StoreTest.waitFor(() -> cats.getAdapter() != null && apps.getAdapter() != null);
        assertEquals(2, cats.getAdapter().getItemCount());
        assertEquals("Fun", text(StoreTest.holder(cats, 0), R.id.cat_tv));
        assertEquals("Photo", text(StoreTest.holder(cats, 1), R.id.cat_tv));
        assertApps(apps, "App Three", "App Four", "App Five");
        ImageView logo = StoreTest.holder(apps, 0).findViewById(R.id.img_Logo);
        StoreTest.waitFor(() -> logo.getDrawable() != null);

        tapCategory(cats, 1, apps);
        assertApps(apps, "App One", "App Two");
        assertEquals(View.INVISIBLE, StoreTest.holder(cats, 0).findViewById(R.id.sel_Bar).getVisibility());
        assertEquals(View.VISIBLE, StoreTest.holder(cats, 1).findViewById(R.id.sel_Bar).getVisibility());
        tapCategory(cats, 0, apps);
        assertApps(apps, "App Three", "App Four", "App Five");
        // Two quick taps: only the last category's apps ever show. Holding the main queue stops
        // each request at its start message, so both taps come before either is sent.
        RecyclerView.Adapter<?> old = apps.getAdapter();
        View first = StoreTest.holder(cats, 1).findViewById(R.id.click);
        View last = StoreTest.holder(cats, 0).findViewById(R.id.click);
        synchronized (Looper.getMainLooper().getQueue()) {
            first.performClick();
            last.performClick();
            Thread.sleep(200);
        }
        // One message at a time, so a list that shows only briefly is caught too.
        for (int i = 0; i < 1500 && apps.getAdapter() == old; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertApps(apps, "App Three", "App Four", "App Five");
        Thread.sleep(300);
        StoreTest.waitFor(() -> true);
        assertApps(apps, "App Three", "App Four", "App Five");

        StoreTest.holder(apps, 1).findViewById(R.id.cardViewClick).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.appfour", store.getDataString());
    }

    /** With no connection the error dialog shows, nothing is listed, and OK closes it. */
    @Test
    public void offlineShowsErrorDialog() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MoreAdsActivity screen = Robolectric.buildActivity(MoreAdsActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_okay).performClick();
        assertFalse(dialog.isShowing());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) screen.findViewById(R.id.appItemRecyclerView)).getAdapter());
    }

    private static void tapCategory(RecyclerView cats, int i, RecyclerView apps) throws Exception {
        RecyclerView.Adapter<?> old = apps.getAdapter();
        StoreTest.holder(cats, i).findViewById(R.id.click).performClick();
        StoreTest.waitFor(() -> apps.getAdapter() != old);
    }

    private static void assertApps(RecyclerView apps, String... names) {
        assertEquals(names.length, apps.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(StoreTest.holder(apps, i), R.id.tv_appName));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
