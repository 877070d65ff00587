package com.quadaro.dslreffect.Ad_class;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quadaro.dslreffect.R;

/**
 * Facebook ads for the dialogs: a 250 dp banner put into a given container once it loads.
 */
public class AD_Class1 {

    AdView fbAdView;

    public void Fb_Banner_AD_250(Activity activity, final RelativeLayout container) {
        final AdView banner = new AdView(activity, activity.getString(R.string.fbbanner), AdSize.RECTANGLE_HEIGHT_250);
        fbAdView = banner;
        banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(banner);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        banner.loadAd();
    }

    /** Destroys the banner made by Fb_Banner_AD_250. */
    public void FbBannerDestory() {
        fbAdView.destroy();
    }

    // This class makes no interstitial, so there is nothing to destroy.
    public void FbinterstitialDistory() {
    }
}
