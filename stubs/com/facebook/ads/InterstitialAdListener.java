/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): it calls no network and serves no ad.
 */
package com.facebook.ads;

/**
 * Only onAdLoaded here; the SDK's listener also declares error, display and dismiss callbacks.
 */
public interface InterstitialAdListener {

    void onAdLoaded(Ad ad);
}
