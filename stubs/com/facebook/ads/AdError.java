// Stand-in for the Facebook Audience Network SDK, which is not served: no ad ever fills.
package com.facebook.ads;

// The error a listener gets; every load ends in "no fill" here.
public class AdError {
    static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
