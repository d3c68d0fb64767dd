/*
 * Plays a short session through both game bridges under Robolectric. The Unity activity inits and
 * shows a multiple native interstitial, closes its dialog, shows and closes a template banner and
 * opens recommendations. The Egret activity does the interstitial steps and recommendations
 * through callFromScript. Idling the main looper between steps lets queued callbacks run before
 * the next call. The output is the log lines under the Unity, Egret and GameCenterSDK tags,
 * printed at the end, and nothing is asserted.
 */
package com.tendcloud.wd;

import android.os.Looper;

import com.tendcloud.wd.oppo.EWD4Oppo;
import com.tendcloud.wd.oppo.UWD4Oppo;
import com.yx.ssdld.nearme.gamecenter.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * A game's part, as Unity's script and Egret's game script would play it, printing what reaches
 * Unity and the Egret script. Run: mvn -B -q test -Dtest=BridgeExample
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void play() {
        UWD4Oppo unity = Robolectric.buildActivity(UWD4Oppo.class).setup().get();
        unity.UInitMultipleNativeInterstitialAd(unity, new String[]{"1001", "1002"}, "open", 5, -1);
        shadowOf(Looper.getMainLooper()).idle();
        unity.UShowMultipleNativeInterstitialAd(5);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opened by the show is closed with its close button before the banner part.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_iv).performClick();
        unity.UInitNativeTempletBanner(unity, "2001", "open", 1, -1);
        unity.UShowNativeTempletBanner();
        shadowOf(Looper.getMainLooper()).idle();
        unity.UCloseNativeTempletBanner();
        unity.UPopularize();
        shadowOf(Looper.getMainLooper()).idle();

        EWD4Oppo egret = Robolectric.buildActivity(EWD4Oppo.class).setup().get();
        EgretNativeAndroid script = (EgretNativeAndroid) egret.mNativeandroid;
        // The argument reads as "ids-openId-param", with ids joined by "_". Here that is ids 3001
        // and 3002, openId open, and param 7.
        script.callFromScript("EInitMultipleNativeInterstitialAd", "3001_3002-open-7");
        shadowOf(Looper.getMainLooper()).idle();
        // Called before the show, so its answer reaches the script as a hide or show of the
        // button.
        script.callFromScript("isMultipleNativeInterstitialAdHide", "7");
        script.callFromScript("EShowMultipleNativeInterstitialAd", "7");
        script.callFromScript("EPopularize", "");
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Unity") || item.tag.equals("Egret") || item.tag.equals("GameCenterSDK")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
