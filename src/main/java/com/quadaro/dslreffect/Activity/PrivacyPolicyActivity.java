/*
 * Shows the privacy policy page in a JavaScript-enabled WebView, with a progress dialog that stays
 * up until a page finishes loading. Links open inside the same WebView. A load error shows both a
 * toast and an alert holding the error description.
 */
package com.quadaro.dslreffect.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.dslreffect.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private static final String TAG = "Main";
    private ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Built once and reused, so each later error overwrites its title and message and shows
        // the same dialog again.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Shown before loading starts. onPageFinished can fire for each page, so it and onDestroy
        // dismiss the dialog only while it is still showing.
        progressBar = ProgressDialog.show(this, "Privacy Policy", "Loading...");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                Toast.makeText(PrivacyPolicyActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The empty handler still closes the dialog, because dialog buttons dismiss on
                // click.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }
        });
        webView.loadUrl("https://policy.example/home");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog up; it is closed with the window it belongs to.
        if (progressBar.isShowing()) {
            progressBar.dismiss();
        }
        super.onDestroy();
    }
}
