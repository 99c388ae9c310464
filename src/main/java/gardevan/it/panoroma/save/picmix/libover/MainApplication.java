/*
 * Stores itself in a static field when the process creates it, and lets any caller load an
 * interstitial ad for a placement id. The ad is shown from the load callback. getInstance returns
 * null until onCreate has run.
 */
package gardevan.it.panoroma.save.picmix.libover;

import android.app.Application;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The app's Application. It keeps the running instance, so that any screen can ask it for an
 * interstitial ad.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    /**
     * Holds only the latest ad: each show call replaces it, and it stays null until show is first
     * called.
     */
    InterstitialAd interstitialAd;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Loads an interstitial for the placement and shows it once it has loaded.
     */
    public void show(String placementId) {
        interstitialAd = new InterstitialAd(this, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                ((InterstitialAd) ad).show();
            }
        });
        interstitialAd.loadAd();
    }
}
