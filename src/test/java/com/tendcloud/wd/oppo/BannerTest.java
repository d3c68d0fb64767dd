/*
 * Tests the three banner kinds against a new game activity. Each init attaches a frame to the
 * decor view. The frame's gravity, children and visibility are then checked after shows, clicks
 * and closes. Each test sets a daily limit, checks that the show past it adds nothing, and
 * compares the Recorder's ordered events.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tendcloud.wd.WdManager;
import com.yx.ssdld.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Banner, native banner and native template banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest extends AppTest {
    /**
     * These are what WdUtils.getGravity gives for 1 and for any other value.
     */
    private static final int TOP = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private static final int BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * A field initialiser, so every test gets its own activity and decor view.
     */
    private final Activity activity = gameActivity();

    /** The frame that a banner put on the activity's decor view. */
    private FrameLayout frame() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The banner frame is taken as the last child, since attachFrame adds it after the decor's
        // own children.
        return (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void bannerShowsAtTheTopUntilClosedWithinTheDailyLimit() {
        // After the id and openId come gravity 1, meaning top, and a daily limit of 1.
        WdManager.$().initBanner(activity, "201", "open", 1, 1, recorder);
        FrameLayout frame = frame();
        assertEquals(TOP, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        WdManager.$().showBanner();
        idle();
        assertEquals("banner 201", text(frame.getChildAt(0)));
        WdManager.$().closeBanner();
        assertEquals(0, frame.getChildCount());
        WdManager.$().showBanner();
        idle();
        // With a limit of 1 the second show adds no view, and the event list below records no
        // message for it.
        assertEquals(0, frame.getChildCount());
        assertEquals(Arrays.asList("onAdReady", "onAdShow"), recorder.events);
    }

    @Test
    public void nativeBannerShowsTheAdAtTheBottomUntilClosedWithinTheDailyLimit() {
        // Gravity 2, meaning bottom, and a limit of 1. The idle lets the ad load before the show.
        WdManager.$().initNativeBanner(activity, "202", "open", 2, 1, recorder);
        FrameLayout frame = frame();
        assertEquals(BOTTOM, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        idle();
        WdManager.$().showNativeBanner();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Native ad 202", text(frame.findViewById(R.id.tv_title)));
        assertEquals("Description of native ad 202", text(frame.findViewById(R.id.tv_desc)));
        assertEquals("Open", text(frame.findViewById(R.id.tv_action)));
        // A click and then a close on the ad's own views give onAdClick and onAdClose. The close
        // hides the frame rather than emptying it.
        frame.findViewById(R.id.rl_native_ad_container).performClick();
        frame.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, frame.getVisibility());
        WdManager.$().showNativeBanner();
        assertEquals(View.GONE, frame.getVisibility());
        // onShowMsg:false,0,3 is the refused second show.
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdClick", "onAdClose", "onShowMsg:false,0,3"),
                recorder.events);
    }

    @Test
    public void templateBannerLoadsAnAdIntoTheFrameOnEachShowUntilClosed() {
        WdManager4Oppo.$().initNativeTempletBanner(activity, "203", "open", 1, 2, recorder);
        FrameLayout frame = frame();
        assertEquals(TOP, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        WdManager4Oppo.$().showNativeTempletBanner();
        idle();
        // The first show loads the ad, and its render places a single text view in the frame.
        assertEquals("template 203", text(frame.getChildAt(0)));
        frame.getChildAt(0).performClick();
        WdManager4Oppo.$().showNativeTempletBanner();
        idle();
        // The second show replaced the first view, so the frame still holds one child.
        assertEquals(1, frame.getChildCount());
        WdManager4Oppo.$().closeNativeTempletBanner();
        assertEquals(0, frame.getChildCount());
        WdManager4Oppo.$().showNativeTempletBanner();
        idle();
        // The third show passes the limit of 2, so nothing loads and onShowMsg:false,0,3 follows
        // onAdClose.
        assertEquals(0, frame.getChildCount());
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdClick", "onAdReady", "onAdShow", "onAdClose",
                "onShowMsg:false,0,3"), recorder.events);
    }

    @Test
    public void templateBannerWithAnEmptyPosIdFails() {
        // With this id the load fails. The frame stays empty and onAdFailed is the only event.
        WdManager4Oppo.$().initNativeTempletBanner(activity, "", "open", 2, -1, recorder);
        WdManager4Oppo.$().showNativeTempletBanner();
        idle();
        assertEquals(0, frame().getChildCount());
        assertEquals(Arrays.asList("onAdFailed"), recorder.events);
    }
}
