package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player class: Unity itself is not rebuilt here. A message to a
 * game object is only logged, under the tag "Unity", so that a run or a test can see it.
 */
public class UnityPlayer {
    /**
     * Unity itself would call the named method on that game object with the argument.
     */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("Unity", gameObject + "." + method + "(" + argument + ")");
    }
}
