/*
 * A runnable walk-through with no asserts: it starts the launcher activity with a launcher intent,
 * then follows each activity the current one starts, printing every step and every Log line. A
 * permission-request intent is answered in place by granting everything asked, and the loop stays
 * on the same activity. Any other intent is resolved through the package manager, and the matching
 * activity is built to take over. The walk ends when an activity starts nothing more, or starts an
 * intent that no activity resolves.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the Android launcher's part. It launches the app's launcher activity, grants
 * the permissions it asks for as a player would in the system dialog, and follows each activity
 * that is started, printing them and the SDK's log. Run: mvn -B -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() {
        // Sends Log output to standard output so the SDK's log is printed alongside the steps.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.yx.ssdld.nearme.gamecenter", USplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(USplashActivity.class, intent).setup().get();
        System.out.println("== started " + activity.getClass().getSimpleName());
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                System.out.println("== player grants " + Arrays.toString(asked));
                shadowOf(activity.getApplication()).grantPermissions(asked);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every permission is reported granted.
                int[] granted = new int[asked.length];
                activity.onRequestPermissionsResult(1, asked, granted);
                // The answer may start the next activity from this same activity, so the loop asks
                // that activity again.
                continue;
            }
            ResolveInfo next = activity.getPackageManager().resolveActivity(intent, 0);
            System.out.println("== " + activity.getClass().getSimpleName() + " -> "
                    + (next == null ? "nothing" : next.activityInfo.name) + " (" + intent + ")");
            if (next == null) {
                break;
            }
            try {
                // The resolved activity becomes the current one, so the next turn follows what it
                // starts.
                activity = Robolectric.buildActivity(Class.forName(next.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Runs the main looper's queued tasks, such as the stub ads' posted load answers,
            // before asking what was started.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
