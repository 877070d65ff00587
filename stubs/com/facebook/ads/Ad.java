// Stand-in for the Facebook Audience Network SDK, which is not served: no ad ever fills.
package com.facebook.ads;

// What a listener is told the event came from.
public interface Ad {
}
