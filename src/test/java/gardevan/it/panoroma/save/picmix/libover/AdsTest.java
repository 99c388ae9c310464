/*
 * Launches SaveActivity with a checkad value and inspects the stub ads: the banner placed first in
 * banner_container and the interstitial kept on MainApplication. With show, the banner load is
 * asked and the interstitial, which the stub loads at once, is shown. With hide, neither is
 * requested.
 */
package gardevan.it.panoroma.save.picmix.libover;

import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gardevan.it.panoroma.save.picmix.R;
import gardevan.it.panoroma.save.picmix.app.SaveActivity;
import gardevan.it.panoroma.save.picmix.app.SaveActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static AdView banner(String checkad) {
        // The path need not exist; it is given only so that launch adds checkad.
        SaveActivity activity = SaveActivityTest.launch("saved.png", checkad);
        AdView adView = (AdView) ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0);
        assertEquals(activity.getString(R.string.fb_banner), adView.getPlacementId());
        // Asserted for both values, so the test device is registered whether or not ads are
        // requested.
        assertTrue(AdSettings.isTestDevice(activity.getString(R.string.deviceMI_id)));
        return adView;
    }

    @Test
    public void showLoadsTheBannerAndShowsTheInterstitial() {
        assertTrue(banner("show").isLoadAsked());
        MainApplication app = MainApplication.getInstance();
        assertEquals(app.getString(R.string.fb_interstial), app.interstitialAd.getPlacementId());
        assertTrue(app.interstitialAd.wasShown());
    }

    @Test
    public void anyOtherValueLeavesBothUnasked() {
        assertFalse(banner("hide").isLoadAsked());
        assertNull(MainApplication.getInstance().interstitialAd);
    }
}
