package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial. No ad service is reached: loading succeeds at once and
 * showing writes one log line naming the placement id.
 */
public class InterstitialAd implements Ad
{
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId)
    {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        listener.onAdLoaded(this);
    }

    public boolean show()
    {
        Log.d("InterstitialAd", "show " + placementId);
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
