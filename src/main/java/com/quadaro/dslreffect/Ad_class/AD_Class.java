package com.quadaro.dslreffect.Ad_class;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quadaro.dslreffect.R;

/**
 * AdMob ads for the screens: a medium banner put into a given container once it loads.
 */
public class AD_Class {

    AdView adView;

    public void Admob_medium_Banner(Activity activity, final RelativeLayout container) {
        final AdView banner = new AdView(activity);
        adView = banner;
        banner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        banner.setAdUnitId(activity.getString(R.string.admobbanner));
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(banner);
            }
        });
        banner.loadAd(new AdRequest.Builder().build());
    }

    /** Destroys the AdMob banner made by Admob_medium_Banner. */
    public void Am_smartDestory() {
        adView.destroy();
    }

    // This class makes no AdMob native ad and no Facebook ad, so these have nothing to destroy.
    public void AdmobNativeDestory() {
    }

    public void FbBannerDestory() {
    }

    public void FbNativeDestory() {
    }

    public void FbinterstitialDistory() {
    }
}
