// Stand-in for Egret's native player (the Egret engine is not rebuilt): it keeps the interfaces the
// app registers, logs under the tag "Egret" what the app sends to the game script, and plays the
// script's call of a registered interface with callFromScript.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid implements INativePlayer {
    private final Map<String, INativeInterface> mInterfaces = new HashMap<>();
    private final FrameLayout mRootFrameLayout;

    public EgretNativeAndroid(Context context) {
        mRootFrameLayout = new FrameLayout(context);
    }

    public FrameLayout getRootFrameLayout() {
        return mRootFrameLayout;
    }

    @Override
    public void setExternalInterface(String name, INativeInterface nativeInterface) {
        mInterfaces.put(name, nativeInterface);
    }

    @Override
    public void callExternalInterface(String name, String message) {
        // Only logged here, unlike Egret's player, which passes the message to the game script's
        // handler for that name.
        Log.i("Egret", name + "(" + message + ")");
    }

    /** The game script's call of the interface registered under name; false when none is. */
    public boolean callFromScript(String name, String message) {
        INativeInterface nativeInterface = mInterfaces.get(name);
        if (nativeInterface != null) {
            nativeInterface.callback(message);
        }
        return nativeInterface != null;
    }
}
