/*
 * Robolectric tests that drive WdManager's game-side calls for the four interstitial kinds against
 * the stub Oppo ad classes. They check three things: the callback strings gathered by the
 * inherited recorder, the day's show counter in shared preferences, and the dialog that the native
 * kinds open. The stub loads answer through a main-looper Handler, so each test idles between
 * steps wherever a posted load or show must answer first. In the onShowMsg strings, code 1 means
 * shown, 2 means not ready and 3 means the day's limit is reached.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.wd.WdManager;
import com.tendcloud.wd.util.WdUtils;
import com.yx.ssdld.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interstitial, "only" interstitial, native interstitial and "only" native interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends AppTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh game
     * activity.
     */
    private final Activity activity = gameActivity();

    /**
     * Reads the show counter the SDK keeps per day in the "wd_share" preferences, keyed by the
     * current day joined to key (the day plus "_7" for param 7); a day with no shows gives 0.
     */
    private int shownToday(String key) {
        return activity.getSharedPreferences("wd_share", Context.MODE_PRIVATE).getInt(WdUtils.getCurrentDay() + key, 0);
    }

    @Test
    public void interstitialShowsUpToTheDailyLimit() {
        WdManager.$().initInterstitialAd(activity, "101", "open", 7, 2, recorder);
        idle();
        // Three shows against a limit of 2: the first two answer true with code 1, and the third
        // answers false with code 3 and shows nothing.
        for (int i = 0; i < 3; i++) {
            WdManager.$().showInterstitialAd(7);
            idle();
        }
        // Only one onAdReady appears, so the second show used the same loaded ad without a fresh
        // load.
        assertEquals(Arrays.asList("onAdReady", "onShowMsg:true,7,1", "onAdShow:7",
                "onShowMsg:true,7,1", "onAdShow:7", "onShowMsg:false,7,3"), recorder.events);
        // The counter stops at 2; the refused third show is not counted.
        assertEquals(2, shownToday("_7"));
    }

    @Test
    public void interstitialNotReadyLoadsAndCountsNothing() {
        WdManager.$().initInterstitialAd(activity, "101", "open", 7, -1, recorder);
        // There is no idle between init and show, so the posted load has not answered and the ad
        // is not ready.
        WdManager.$().showInterstitialAd(7);
        idle();
        // Code 2 means not ready; the two onAdReady come from the init's load and from the load
        // the refused show starts, and both answer at idle.
        assertEquals(Arrays.asList("onShowMsg:false,7,2", "onAdReady", "onAdReady"), recorder.events);
        // A refused show leaves the counter at 0.
        assertEquals(0, shownToday("_7"));
    }

    @Test
    public void interstitialsWithoutTheirActivityReportTheFailure() {
        InterstitialManager interstitial = new InterstitialManager.Builder().setAdId("101").setLimit(-1).setParam(7).build();
        interstitial.setAdListener(recorder);
        // showAd answers false at once, with no idle, when the manager was built without an
        // activity.
        assertFalse(interstitial.showAd());
        NativeInterstitialManager nativeInterstitial = new NativeInterstitialManager.Builder().setAdId("103").setLimit(-1).setParam(9).build();
        nativeInterstitial.setAdListener(recorder);
        assertFalse(nativeInterstitial.showAd());
        // The two kinds report the missing activity differently: the interstitial gives only
        // onAdFailed, while the native one gives an onShowMsg with a text message in place of a
        // code and no onAdFailed.
        assertEquals(Arrays.asList("onAdFailed", "onShowMsg:false,9,activity对象为空，广告展示失败"), recorder.events);
    }

    @Test
    public void onlyInterstitialShowsThroughItsOwnMap() {
        WdManager.$().initInterstitialAd2(activity, "102", "open", 8, -1, recorder);
        idle();
        // The plain show call looks in the other map, finds nothing for param 8 and records no
        // event at all.
        WdManager.$().showInterstitialAd(8);
        WdManager.$().showInterstitialAd2(8);
        idle();
        assertEquals(Arrays.asList("onAdReady", "onShowMsg:true,8,1", "onAdShow:8"), recorder.events);
    }

    @Test
    public void nativeInterstitialOpensTheAdInADialogUntilClosed() throws Exception {
        // Limit 1, so after one show the next is refused with code 3.
        WdManager.$().initNativeInterstitialAd(activity, "103", "open", 9, 1, recorder);
        idle();
        // The dialog opens within this call, so it exists without idling.
        WdManager.$().showNativeInterstitialAd(9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Title and description come from the stub NativeAd, which names them after posId 103.
        assertEquals("Native ad 103", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Description of native ad 103", ((TextView) dialog.findViewById(R.id.desc_tv)).getText().toString());
        ImageView image = dialog.findViewById(R.id.img_1_iv);
        // The image is set only after an asynchronous load of the PNG that the stub wrote to the
        // cache, so the test idles until a drawable appears.
        idleUntil(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // A click on the ad area reports onAdClick with the param; the close button then reports
        // onAdClose and dismisses the dialog.
        dialog.findViewById(R.id.rl_ad).performClick();
        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
        // Closing starts a new load, which answers here as the second onAdReady.
        idle();
        // Refused with code 3 because the one show allowed today is used; no onAdShow follows.
        WdManager.$().showNativeInterstitialAd(9);
        assertEquals(Arrays.asList("onAdReady", "onShowMsg:true,9,1", "onAdShow:9", "onAdClick:9", "onAdClose",
                "onAdReady", "onShowMsg:false,9,3"), recorder.events);
    }

    @Test
    public void nativeInterstitialShowsTheFailureImageWhenTheAdImageCannotLoad() throws Exception {
        WdManager.$().initNativeInterstitialAd(activity, "104", "open", 9, -1, recorder);
        idle();
        // Removes the PNG the stub wrote to the cache during load; the assert also proves the load
        // wrote it.
        assertTrue(new File(activity.getCacheDir(), "native_104.png").delete());
        WdManager.$().showNativeInterstitialAd(9);
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.img_1_iv);
        idleUntil(() -> image.getDrawable() != null);
        // With the file gone, the image view gets the bg_load_ad_failed drawable instead.
        assertEquals(R.drawable.bg_load_ad_failed, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nativeInterstitialWithAnEmptyPosIdFailsAndIsNotShown() {
        // An empty posId makes the stub's load fail, so onAdFailed is recorded at idle.
        WdManager.$().initNativeInterstitialAd(activity, "", "open", 9, -1, recorder);
        idle();
        // The ad is not ready, so the show gives code 2; the retry load it starts fails again,
        // which gives the second onAdFailed.
        WdManager.$().showNativeInterstitialAd(9);
        idle();
        assertEquals(Arrays.asList("onAdFailed", "onShowMsg:false,9,2", "onAdFailed"), recorder.events);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyNativeInterstitialShowsThroughItsOwnMap() {
        WdManager.$().initNativeInterstitialAd2(activity, "105", "open", 10, -1, recorder);
        idle();
        // Registered only through the 2 variant, so the plain show opens no dialog and records
        // nothing.
        WdManager.$().showNativeInterstitialAd(10);
        assertEquals(null, ShadowDialog.getLatestDialog());
        WdManager.$().showNativeInterstitialAd2(10);
        assertEquals("Native ad 105", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(Arrays.asList("onAdReady", "onShowMsg:true,10,1", "onAdShow:10"), recorder.events);
    }
}
