/*
 * Checks that multiple native interstitials load all given ids and show the first ready ad. It
 * also checks that the Unity and Egret bridges pass calls to the managers and pass callbacks back
 * to the game. Messages to the game are read from ShadowLog under the tags "Unity" and "Egret", so
 * each test compares the exact ordered list of strings the bridge sent. AppTest resets the
 * singletons after each test, so every test starts with no ads.
 */
package com.tendcloud.wd;

import android.app.Activity;
import android.widget.TextView;

import com.nearme.game.sdk.GameCenterSDK;
import com.tendcloud.wd.oppo.AppTest;
import com.tendcloud.wd.oppo.EWD4Oppo;
import com.tendcloud.wd.oppo.MultipleNativeInterstitialManager;
import com.tendcloud.wd.oppo.UWD4Oppo;
import com.tendcloud.wd.oppo.WdManager4Oppo;
import com.yx.ssdld.nearme.gamecenter.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Multiple native interstitials, recommendations, and the Unity and Egret bridges. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends AppTest {

    /** What reached the game through the engine stand-in's log under tag. */
    private static List<String> sent(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages come back in the order they were logged, which keeps the assertions
        // order-sensitive.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String shownTitle() {
        // Reads the title of the most recent dialog, which is the one the interstitial opened.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void multipleNativeInterstitialsShowTheFirstReadyAd() {
        Activity activity = gameActivity();
        WdManager4Oppo.$().initMultipleNativeInterstitialAd(activity, new String[]{"a", "b"}, "x", 5, -1, recorder);
        // Before the looper runs no load has finished, so the ad counts as hidden. After idle it
        // is ready.
        assertTrue(WdManager4Oppo.$().isMultipleNativeInterstitialAdHide(5));
        idle();
        assertFalse(WdManager4Oppo.$().isMultipleNativeInterstitialAdHide(5));
        // A repeated init for the same param 5 adds no onAdReady to the events, and the show still
        // picks ad a.
        WdManager4Oppo.$().initMultipleNativeInterstitialAd(activity, new String[]{"c"}, "x", 5, -1, recorder);
        idle();
        WdManager4Oppo.$().showMultipleNativeInterstitialAd(5);
        assertEquals("Native ad a", shownTitle());
        // One onAdReady per id of the first init, then the show's message "1" with param 5, then
        // onAdShow:5.
        assertEquals(Arrays.asList("onAdReady", "onAdReady", "onShowMsg:true,5,1", "onAdShow:5"), recorder.events);
    }

    @Test
    public void deprecatedManagerShowsMultipleNativeInterstitialsToo() {
        // The older entry point reaches the same ads: one id, param 6, shown after idle.
        MultipleNativeInterstitialManager.$().initMultipleNativeInterstitialAd(gameActivity(), new String[]{"a"}, "x", 6, -1, recorder);
        idle();
        MultipleNativeInterstitialManager.$().showMultipleNativeInterstitialAd(6);
        assertEquals("Native ad a", shownTitle());
    }

    @Test
    public void unityCallsReachTheAdsAndCallbacksReachUnity() {
        UWD4Oppo unity = Robolectric.buildActivity(UWD4Oppo.class).setup().get();
        unity.UInitMultipleNativeInterstitialAd(unity, new String[]{"a", "b"}, "x", 5, -1);
        assertTrue(unity.isMultipleNativeInterstitialAdHide(5));
        idle();
        assertFalse(unity.isMultipleNativeInterstitialAdHide(5));
        unity.UShowMultipleNativeInterstitialAd(5);
        idle();
        // A second show while the dialog is up opens no second dialog, as the count of 1 below
        // checks.
        unity.UShowMultipleNativeInterstitialAd(5);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.close_iv).performClick();
        unity.UInitNativeTempletBanner(unity, "203", "x", 1, -1);
        unity.UShowNativeTempletBanner();
        idle();
        unity.UCloseNativeTempletBanner();
        idle();
        // Interstitial calls carry param 5 in brackets, and the show message arrives as 5_1.
        // Banner calls carry no param. An onAdReady(5) follows the close, before the banner
        // messages.
        assertEquals(Arrays.asList("WdSDK.onAdReady(5)", "WdSDK.onAdReady(5)", "WdSDK.onShowMsg(5_1)",
                "WdSDK.onAdShow(5)", "WdSDK.onAdClose(5)", "WdSDK.onAdReady(5)", "WdSDK.onAdReady()", "WdSDK.onAdShow()",
                "WdSDK.onAdClose()"), sent("Unity"));
    }

    @Test
    public void egretScriptCallsReachTheAdsAndCallbacksReachTheScript() {
        EWD4Oppo egret = Robolectric.buildActivity(EWD4Oppo.class).setup().get();
        EgretNativeAndroid player = (EgretNativeAndroid) egret.mNativeandroid;
        // a_b-x-5 means ids a and b, openId x, param 5.
        player.callFromScript("EInitMultipleNativeInterstitialAd", "a_b-x-5");
        // Before idle this reaches the script as hideMultipleNativeInterstitialAdBtn(true). The
        // same query after the loads gives false.
        player.callFromScript("isMultipleNativeInterstitialAdHide", "5");
        idle();
        player.callFromScript("isMultipleNativeInterstitialAdHide", "5");
        player.callFromScript("EShowMultipleNativeInterstitialAd", "5");
        idle();
        assertEquals(Arrays.asList("hideMultipleNativeInterstitialAdBtn(true)", "onAdReady(5)", "onAdReady(5)",
                "hideMultipleNativeInterstitialAdBtn(false)", "onShowMsg(5_1)", "onAdShow(5)"), sent("Egret"));
    }

    @Test
    public void egretMalformedInitIsOnlyLogged() {
        EWD4Oppo egret = Robolectric.buildActivity(EWD4Oppo.class).setup().get();
        EgretNativeAndroid player = (EgretNativeAndroid) egret.mNativeandroid;
        // Only two dash-separated parts. After this and the next call, the show opens no dialog
        // and nothing is sent under the Egret tag.
        player.callFromScript("EInitMultipleNativeInterstitialAd", "a-x");
        player.callFromScript("EInitMultipleNativeInterstitialAd", "a-x-5");
        idle();
        player.callFromScript("EShowMultipleNativeInterstitialAd", "5");
        idle();
        assertEquals(Arrays.asList(), sent("Egret"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void popularizeOpensTheGameCentresRecommendations() {
        // The count is read first because the SDK instance is a singleton that other tests may
        // already have raised.
        int before = GameCenterSDK.getInstance().getRecommendCount();
        Robolectric.buildActivity(UWD4Oppo.class).setup().get().UPopularize();
        EWD4Oppo egret = Robolectric.buildActivity(EWD4Oppo.class).setup().get();
        ((EgretNativeAndroid) egret.mNativeandroid).callFromScript("EPopularize", "");
        // One recommendation comes from Unity's UPopularize and one from Egret's EPopularize.
        assertEquals(before + 2, GameCenterSDK.getInstance().getRecommendCount());
    }
}
