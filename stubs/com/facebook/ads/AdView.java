/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): it calls no network and serves no ad.
 * The banner is an empty view that records whether a load was asked.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private boolean loadAsked;

    /**
     * The size is ignored here, whereas the SDK's AdView lays the banner out at that size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        loadAsked = true;
    }

    // The stand-in holds no ad to release; it drops the asked load.
    public void destroy() {
        loadAsked = false;
    }

    public boolean isLoadAsked() {
        return loadAsked;
    }
}
