// Stand-in for Unity's player activity (the Unity engine is not rebuilt): a plain Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, unlike Unity's activity, which creates and shows the player view.
 */
public class UnityPlayerActivity extends Activity {
}
