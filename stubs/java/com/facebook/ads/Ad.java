// Stand-in for the ad network's SDK (com.facebook.ads), which can't be had here: an ad that never
// fills, so that the app's ad code runs without a network.
package com.facebook.ads;

public interface Ad {
}
