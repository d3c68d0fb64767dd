/*
 * Base class for the Robolectric tests of the oppo SDK. It holds a Recorder, which tests pass as
 * the listener and then check through its ordered event list. It also provides helpers to build a
 * game activity, run the main looper, poll until a condition holds, edit the app's meta-data,
 * search the log and build permission results. After each test it nulls the static mInstance field
 * of each singleton manager by reflection.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tendcloud.wd.WdManager;
import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.listener.WBannerListener;
import com.tendcloud.wd.listener.WInterstitialAdListener;
import com.tendcloud.wd.listener.WPayListener;
import com.tendcloud.wd.listener.WRewardListener;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app as its manifest starts it, a game activity, and a listener that
 * records what it hears. The SDK's singletons are dropped after each test, so that the next app
 * start makes them anew.
 */
public abstract class AppTest {
    /**
     * JUnit makes a new test-class instance per test method, so each test starts with an empty
     * event list.
     */
    protected final Recorder recorder = new Recorder();

    @After
    public void dropSingletons() throws Exception {
        // Every listed class must declare a field named mInstance, or getDeclaredField throws and
        // the test fails in teardown.
        for (Class<?> type : new Class<?>[]{WdManager.class, WdManager4Oppo.class,
                MultipleNativeInterstitialManager.class, PermissionsManager.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("mInstance");
            field.setAccessible(true);
            // The target is null because the field is static.
            field.set(null, null);
        }
    }

    protected static Activity gameActivity() {
        // setup drives the activity through create, start and resume, so its window and decor view
        // exist when a banner attaches its frame.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the ad image, loaded on another thread, has arrived. */
    protected static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep and one idle, about two seconds. After that it
        // returns whether or not done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected static void setMetaData(String key, String value) throws Exception {
        // Edits the meta-data Bundle inside the package info that Robolectric's package manager
        // keeps for the app, so later lookups read the change.
        android.os.Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        // A null value removes the key, so a test can check the case where the meta-data is
        // missing.
        if (value == null) {
            metaData.remove(key);
        } else {
            metaData.putString(key, value);
        }
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Uses contains rather than equals, so the text may be any part of a logged message.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static int[] results(String[] permissions, int result) {
        // One result per permission, all the same. For example, results(p, GRANTED) answers a
        // request as fully granted.
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        return results;
    }

    protected static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    protected static final int DENIED = PackageManager.PERMISSION_DENIED;

    /** Records each callback as "name" or "name:args". */
    public static class Recorder implements WInterstitialAdListener, WBannerListener, WRewardListener, WPayListener {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onShowMsg(boolean showSuccess, int param, String msg) {
            // Keeps all three arguments, giving for example "onShowMsg:true,5,1".
            events.add("onShowMsg:" + showSuccess + "," + param + "," + msg);
        }

        @Override
        public void onAdReady() {
            events.add("onAdReady");
        }

        @Override
        public void onAdClose() {
            events.add("onAdClose");
        }

        @Override
        public void onAdShow(int param) {
            events.add("onAdShow:" + param);
        }

        @Override
        public void onAdShow() {
            events.add("onAdShow");
        }

        @Override
        public void onAdFailed(String errMsg) {
            // The error text is dropped, so tests match only the event name.
            events.add("onAdFailed");
        }

        @Override
        public void onAdClick(boolean hasClick, int param) {
            // hasClick is dropped and only param is kept, for example "onAdClick:5".
            events.add("onAdClick:" + param);
        }

        @Override
        public void onAdClick(boolean hasClick) {
            events.add("onAdClick");
        }

        @Override
        public void onReward(int param) {
            events.add("onReward:" + param);
        }

        @Override
        public void paySuccess(int productId, String msg) {
            events.add("paySuccess:" + productId);
        }

        @Override
        public void payFailed(int productId, String msg) {
            events.add("payFailed:" + productId);
        }

        @Override
        public void payCancel(int productId, String msg) {
            events.add("payCancel:" + productId);
        }
    }
}
