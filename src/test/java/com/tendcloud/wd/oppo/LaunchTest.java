/*
 * Robolectric tests of the app's start path. The launcher activity asks for the SDK's permission
 * list and then opens either the splash or the app settings. The splash activity shows an Oppo
 * splash ad picked by the splashAd_id setting, then opens the main page. Helpers build each
 * activity with Robolectric, answer the permission request as the player would, and read the next
 * started intent from the activity's shadow.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.content.Intent;

import com.tendcloud.wd.WdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, splash ad and SDK init. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    /**
     * Builds the launcher activity and runs it through start-up with a launcher intent; flags lets
     * a test add one such as FLAG_ACTIVITY_BROUGHT_TO_FRONT.
     */
    private static USplashActivity launch(int flags) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).addFlags(flags);
        return Robolectric.buildActivity(USplashActivity.class, intent).setup().get();
    }

    /** Answers the launcher's permission request as the player would, and returns what opens next. */
    private static Intent answerPermissions(USplashActivity activity, int result) {
        // Reads the request first, then checks that it went out as a started permission intent
        // asking for exactly the SDK's permission list.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertArrayEquals(WdManager.$().getPermissionsArrays(), asked);
        // Only a grant changes the app's permissions; a denial just sends the results built for
        // DENIED.
        if (result == GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        activity.onRequestPermissionsResult(1, asked, results(asked, result));
        // Whatever the answer, the launcher finishes once it has opened its next page.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SplashAdActivity splash(Intent intent) {
        // Grants the permissions up front so the splash runs as it would after a granted launch,
        // then idles so the ad's posted load answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WdManager.$().getPermissionsArrays());
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static SplashAdActivity splash() {
        return splash(new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class));
    }

    private static void assertOpensMainPage(Activity activity) {
        // The main page is opened by action and limited to the app's own package, so only this app
        // can receive it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tendcloud.wd.sdk.action.MainPage", next.getAction());
        assertEquals(activity.getPackageName(), next.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherAsksForPermissionsThenOpensTheSplash() {
        Intent next = answerPermissions(launch(0), GRANTED);
        assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherOpensTheAppSettingsWhenAPermissionIsRefused() {
        Intent next = answerPermissions(launch(0), DENIED);
        // A refusal sends the player to this app's details page in system settings, named by a
        // package: URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), next.getDataString());
    }

    @Test
    public void launcherBroughtToFrontOnlyCloses() {
        // A launcher brought back to the front finishes at once, asking for nothing and starting
        // nothing.
        USplashActivity activity = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashShowsThePortraitAdThenOpensTheMainPage() {
        SplashAdActivity activity = splash();
        // With no setting changed, the ad is the portrait one with posId 100001.
        assertTrue(logged("SplashAd", "SplashAd posId:100001"));
        assertOpensMainPage(activity);
    }

    @Test
    public void splashTakesALandscapeId() throws Exception {
        // The L* prefix selects the landscape splash, and the number after the star becomes the
        // posId.
        setMetaData("splashAd_id", "L*200002");
        assertOpensMainPage(splash());
        assertTrue(logged("SplashAd", "LandSplashAd posId:200002"));
    }

    @Test
    public void splashWithAMalformedIdOpensTheMainPageWithoutAnAd() throws Exception {
        // Each id lacks a part: "P*" has no number after the star, "X*1" has a prefix letter that
        // is not accepted, and "100001" has no prefix at all; each still leads to the main page.
        for (String id : new String[]{"P*", "X*1", "100001"}) {
            setMetaData("splashAd_id", id);
            assertOpensMainPage(splash());
        }
        // No splash ad was created for any of them.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("SplashAd").isEmpty());
    }

    @Test
    public void splashFromUnityOnlyCloses() {
        Activity game = gameActivity();
        WdManager.$().initAdSDK(game, false, recorder);
        // showSplash from the game opens the splash activity, which is read here from the game
        // activity's started intents.
        WdManager.$().showSplash();
        SplashAdActivity activity = splash(shadowOf(game).getNextStartedActivity());
        assertTrue(logged("SplashAd", "SplashAd posId:100001"));
        // Opened from the game, the splash finishes after its ad and starts no main page.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adSdkInitReportsToTheListener() throws Exception {
        // GameCenterSDK.init was already logged before the test's own calls.
        assertTrue(logged("GameCenterSDK", "init"));
        Activity activity = gameActivity();
        WdManager.$().initAdSDK(activity, false, recorder);
        // Removing oppo_Appid makes the second init fail.
        setMetaData("oppo_Appid", null);
        WdManager.$().initAdSDK(activity, false, recorder);
        // Param -1 marks the init report; success carries an empty message and failure a non-empty
        // one.
        assertEquals("onShowMsg:true,-1,", recorder.events.get(0));
        assertTrue(recorder.events.get(1).startsWith("onShowMsg:false,-1,"));
    }
}
