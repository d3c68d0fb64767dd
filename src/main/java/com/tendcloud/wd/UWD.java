/*
 * Sends each callback through UnityPlayer.UnitySendMessage, always to the same object, so method
 * names the script method and msg is its only argument.
 */
package com.tendcloud.wd;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity game's activity: the channel's calls from Unity land here, and their callbacks go back
 * to the Unity game object GAME_OBJECT.
 */
public class UWD extends UnityPlayerActivity {
    public static final String GAME_OBJECT = "WdSDK";

    protected void sendUnityCallBack(String method, String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg);
    }
}
