/*
 * PermissionsManager calls exactly one of these two for each queued action.
 */
package com.tendcloud.wd.grant;

/**
 * The answer to a permission request: all granted, or the first permission refused.
 */
public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
