/*
 * Initialises the SDK once per process, with debug logging turned on exactly when the app was
 * built debuggable.
 */
package com.tendcloud.wd;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The app's Application: initialises the SDK when the app starts.
 */
public class WdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WdManager.$().init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
