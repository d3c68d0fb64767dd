/*
 * Robolectric tests of the remaining WdManager services against the stub Oppo SDKs: reward video,
 * single pay, quitting, the market jump and destroying every ad. Results are checked through three
 * sources: the callback strings gathered by the inherited recorder, the stubs' log lines, and the
 * intents and finishing state seen through Robolectric shadows. The pay test sets each answer of
 * the stub GameCenterSDK before the call with setNextPayResult.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.content.Intent;

import com.nearme.game.sdk.GameCenterSDK;
import com.tendcloud.wd.WdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reward video, pay, quit, market and destroy. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTest {
    private final Activity activity = gameActivity();

    @Test
    public void rewardVideoRewardsItsCountWithinTheDailyLimit() {
        // Param 5 with a limit of 1.
        WdManager.$().initReward(activity, "301", "open", 5, 1, recorder);
        idle();
        // The stub plays the whole video on show (start, complete, close), which the SDK passes on
        // as onAdShow, onReward with the param, and onAdClose.
        WdManager.$().showReward(5);
        idle();
        // After the close a new load answered (the second onAdReady), yet this show is refused
        // with code 3 because today's one show is used.
        WdManager.$().showReward(5);
        assertEquals(Arrays.asList("onAdReady", "onShowMsg:true,5,1", "onAdShow", "onReward:5", "onAdClose",
                "onAdReady", "onShowMsg:false,5,3"), recorder.events);
    }

    @Test
    public void rewardVideoNotReadyLoadsInstead() {
        WdManager.$().initReward(activity, "301", "open", 5, 1, recorder);
        // Shown before the load answers: code 2, then two onAdReady at idle, from the init's load
        // and from the load the refused show starts.
        WdManager.$().showReward(5);
        idle();
        assertEquals(Arrays.asList("onShowMsg:false,5,2", "onAdReady", "onAdReady"), recorder.events);
    }

    @Test
    public void payAnswersUnpaidPaidOrCancelled() {
        WdManager.$().setPayListener(recorder);
        // No result is set, so the stub answers with its unpaid code 1010, which is reported as
        // payFailed with order number 42.
        WdManager.$().pay(activity, "coins", "100 coins", 600, 42);
        // 0 makes the next pay succeed; the stub resets to unpaid after every pay, so this must be
        // set before each call.
        GameCenterSDK.getInstance().setNextPayResult(0);
        WdManager.$().pay(activity, "coins", "100 coins", 600, 43);
        // Failure code 1004 is reported as payCancel rather than payFailed.
        GameCenterSDK.getInstance().setNextPayResult(1004);
        WdManager.$().pay(activity, "coins", "100 coins", 600, 44);
        assertEquals(Arrays.asList("payFailed:42", "paySuccess:43", "payCancel:44"), recorder.events);
    }

    @Test
    public void quitExitsTheAdSdkAndFinishes() {
        // The stub's exit callback answers at once, so the ad SDK's exit is logged and the
        // activity finishes within the call.
        WdManager.$().onQuitGame(activity);
        assertTrue(logged("MobAdManager", "exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marketOpensTheAppsPageInTheOppoMarket() {
        // The intent is read from the application context, and starting an activity from outside
        // an activity needs the FLAG_ACTIVITY_NEW_TASK checked below.
        WdManager.$().jump2Market();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.yx.ssdld.nearme.gamecenter", intent.getDataString());
        // Restricted to the Oppo market package, so no other store handles the market link.
        assertEquals("com.oppo.market", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void destroyCleansEveryAd() {
        WdManager.$().initInterstitialAd(activity, "101", "open", 1, -1, recorder);
        WdManager.$().initInterstitialAd2(activity, "102", "open", 1, -1, recorder);
        WdManager.$().initNativeInterstitialAd(activity, "103", "open", 1, -1, recorder);
        WdManager.$().initNativeInterstitialAd2(activity, "104", "open", 1, -1, recorder);
        WdManager.$().initBanner(activity, "201", "open", 1, -1, recorder);
        WdManager.$().initNativeBanner(activity, "202", "open", 1, -1, recorder);
        WdManager.$().initReward(activity, "301", "open", 1, -1, recorder);
        // Destroyed before idling, so no load posted by the inits ever answers.
        WdManager.$().onDestroy(activity);
        idle();
        WdManager.$().showInterstitialAd(1);
        WdManager.$().showInterstitialAd2(1);
        WdManager.$().showNativeInterstitialAd(1);
        WdManager.$().showNativeInterstitialAd2(1);
        WdManager.$().showBanner();
        WdManager.$().showNativeBanner();
        WdManager.$().showReward(1);
        idle();
        // No event at all: neither the init loads nor any show after destroy reports anything.
        assertEquals(Arrays.asList(), recorder.events);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
