/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which can't run here.
 * It draws nothing: UnitySendMessage logs each message under the tag "Unity", so that a run or a
 * test sees what would have reached the game's scripts.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public static Activity currentActivity = null;

	public UnityPlayer(Context context) {
		super(context);
		if (context instanceof Activity) {
			currentActivity = (Activity) context;
		}
	}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + ": " + message);
	}
}
