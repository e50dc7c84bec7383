// Stand-in for the ad network's SDK (com.facebook.ads): a full-screen ad from a network that has no
// ad to give, so loadAd answers onError with "no fill" and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("no fill"));
        }
    }

    public boolean show() {
        return false;
    }
}
