/*
 * Opens the privacy policy screen and checks the page it loads and its progress dialog, then
 * drives the WebView client's callbacks by hand to show a failed host lookup and a finished load.
 */
package com.quadaro.dslreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadaro.dslreffect.Activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The policy page loads in the WebView with a progress dialog; a load error shows an alert. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void policyPageLoadsAndReportsErrors() {
        String url = "https://policy.example/home";
        WebView web = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get().findViewById(R.id.webView);
        // The shadow records the URL given to loadUrl, so this checks what was asked for without
        // any network access.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling the client directly runs the error path that a failed DNS lookup would trigger.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host not found", url);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The alert shows the description string that was passed to onReceivedError.
        assertEquals("host not found", shadowOf(alert).getMessage().toString());
        // A finished load closes the progress dialog, even after an error.
        client.onPageFinished(web, url);
        assertFalse(progress.isShowing());
    }
}
