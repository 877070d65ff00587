/*
 * Shows the gallery images full screen in a swipeable pager, opening on the image that was tapped.
 * The image list and start index come from the launching intent's "Array" and "position" extras.
 * An AdMob smart banner is requested on create and added to bannerAd once it loads. Back returns
 * to Gallery_myImage, which re-reads the folder.
 */
package com.quadaro.dslreffect.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quadaro.dslreffect.Ad_class.AD_Class1;
import com.quadaro.dslreffect.Adapter.MyworkViewPagerAdapter;
import com.quadaro.dslreffect.R;

import java.util.ArrayList;

public class Gallery_myImagesubClass extends AppCompatActivity {
    MyworkViewPagerAdapter myworkViewPagerAdapter1;
    ViewPager viewPager;
    AD_Class1 ads1;
    AdView adView;
    private InterstitialAd interstitialAd;
    ArrayList<String> images = new ArrayList<>();
    RelativeLayout bannerAd,adswait;
    ViewPager.OnPageChangeListener vListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_work_sub_screen);
        adswait=findViewById(R.id.adswait);

        // Sets bannerAd, which the banner's onAdLoaded callback below writes into.
        findControls();
        adView = new AdView(Gallery_myImagesubClass.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbanner));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Only onAdLoaded changes the screen, by replacing bannerAd's content with the banner. The
        // other callbacks only log under the tag test2.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("test2", "adFail");

            }

            @Override
            public void onAdOpened() {
                Log.e("test2", "adOpen");
            }

            @Override
            public void onAdClicked() {
                Log.e("test2", "adClick");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("test2", "adleftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("test2", "adClose");

            }

        });


        viewPager = (ViewPager) findViewById(R.id.pager);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so the pager then opens on the first image.
        int Position = intent.getIntExtra("position", 0);
        myworkViewPagerAdapter1 = new MyworkViewPagerAdapter(Gallery_myImagesubClass.this, intent.getStringArrayListExtra("Array"));

        viewPager.setAdapter(myworkViewPagerAdapter1);

        // Must follow setAdapter, because the pager can only move to a page once it has an adapter
        // that supplies pages.
        viewPager.setCurrentItem(Position);

    }

    private void findControls() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        bannerAd = findViewById(R.id.bannerAd);


    }

    @Override
    protected void onDestroy() {
        // Each ad object is released only when it is non-null.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Clears this viewer and the Gallery_myImage under it, which opens again and re-reads the
        // folder in onCreate.
        Intent intent = new Intent(Gallery_myImagesubClass.this, Gallery_myImage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
