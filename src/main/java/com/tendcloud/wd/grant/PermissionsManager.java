/*
 * One shared instance keeps a queue of actions waiting for the player's answer;
 * notifyPermissionsChange settles every waiting action with that single result.
 */
package com.tendcloud.wd.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and hands the player's answer, which reaches the activity's
 * onRequestPermissionsResult, to the actions that wait for it.
 */
public class PermissionsManager {
    /**
     * notifyPermissionsChange does not check this code, so any result passed to it settles the
     * queue.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager mInstance;
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * An empty array counts as all granted; the first missing permission ends the check.
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * With every permission already granted the action hears onGranted at once; otherwise the
     * player is asked and the action waits for notifyPermissionsChange.
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        if (hasAllPermissions(activity, permissions)) {
            action.onGranted();
        } else {
            // Queued before asking, so the action is there when the answer is passed back.
            mPendingActions.add(action);
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        String denied = null;
        // Stops at the first refusal; grantResults must be at least as long as permissions.
        for (int i = 0; i < permissions.length && denied == null; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
            }
        }
        // Copied and cleared before the calls, so an action that asks again during its callback
        // waits for the next answer rather than being settled twice.
        List<PermissionsResultAction> actions = new ArrayList<>(mPendingActions);
        mPendingActions.clear();
        for (PermissionsResultAction action : actions) {
            // Example: a grant for the first and a refusal for the second gives every action
            // onDenied with the second name.
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
