/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): it calls no network and serves no ad.
 * A load is reported to the listener as done at once; the load and the show are recorded.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loadAsked;
    private boolean shown;

    /**
     * The context is dropped, so nothing here starts the full-screen activity the SDK's show
     * opens.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAsked = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean show() {
        shown = loadAsked;
        return shown;
    }

    public boolean wasShown() {
        return shown;
    }
}
