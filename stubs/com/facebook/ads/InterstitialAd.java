// Stand-in for the Facebook Audience Network SDK, which is not served: no ad ever fills.
// The screens only destroy their (never loaded) interstitial.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void destroy() {
    }
}
