/*
 * Starts the Egret native player as the activity's content view, then hands over to the subclass
 * to register the interfaces its game script calls.
 */
package com.tendcloud.wd;

import android.app.Activity;
import android.os.Bundle;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * The Egret game's activity: it shows the Egret player and lets the channel register the named
 * interfaces that the game script calls.
 */
public abstract class EWD extends Activity {
    protected INativePlayer mNativeandroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EgretNativeAndroid nativeAndroid = new EgretNativeAndroid(this);
        mNativeandroid = nativeAndroid;
        setContentView(nativeAndroid.getRootFrameLayout());
        // Runs last, so the subclass already finds mNativeandroid set and the view in place.
        setChannelExternalInterfaces();
    }

    protected abstract void setChannelExternalInterfaces();
}
