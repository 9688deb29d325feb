/*
 * Forwards the lifecycle to ViewAndroidMain after super on start and resume, and before super on
 * pause and stop. The shared AppDataItem gets the player, this activity and the view. Activity
 * results go to the photo picker first and to the view only when the picker declines them.
 */
package com.valravan.magicschool;

import android.content.Intent;
import android.os.Bundle;

import com.common.appdata.AppDataManager;
import com.fenbedor.Objects.HPhotoPicker;
import com.valravan.unity.plugin.AvocadoSDK_Android_Unity_Plugin;

/**
 * Launcher activity: puts the Unity player into ViewAndroidMain's frame and hands the activity's
 * lifecycle and results to the view.
 */
public class UnityPlayerActivity extends AvocadoSDK_Android_Unity_Plugin {

	private ViewAndroidMain m_viewAndroidMain = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		m_viewAndroidMain = new ViewAndroidMain(this);
		setContentView(m_viewAndroidMain);
		// mUnityPlayer is used only after super.onCreate has run.
		m_viewAndroidMain.getUnityView().addView(mUnityPlayer);

		// Stored in the shared data item so other code can reach the player, the activity and the
		// view.
		AppDataManager.AppDataItem dataItem = AppDataManager.shared().GetDataItem();
		dataItem.unityPlayer = mUnityPlayer;
		dataItem.unityMainActivity = this;
		dataItem.viewAndroidMain = m_viewAndroidMain;
	}

	@Override
	protected void onStart() {
		super.onStart();
		m_viewAndroidMain.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_viewAndroidMain.onResume();
	}

	@Override
	protected void onPause() {
		m_viewAndroidMain.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		m_viewAndroidMain.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The data item is released before the activity itself is torn down.
		AppDataManager.shared().GetDataItem().OnDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Because the picker returns false when it has no pending pick, a stray result with its
		// code also reaches the view.
		if (!HPhotoPicker.shared().onActivityResult(requestCode, resultCode, data)) {
			m_viewAndroidMain.onProcessActivityResult(requestCode, resultCode, data);
		}
	}
}
