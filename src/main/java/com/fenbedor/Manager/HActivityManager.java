/*
 * Singleton that holds the main activity given to Init and the latest activity given to
 * setCurActivity. finishapp finishes the current one first, and then the main one.
 */
package com.fenbedor.Manager;

import android.app.Activity;

/**
 * Singleton that keeps the main activity and the current one, and finishes both to end the app.
 */
public class HActivityManager {

	static HActivityManager m_sharedInstance = null;

	private Activity m_activityMain = null;
	private Activity m_activityCur = null;

	public static HActivityManager shared() {

		synchronized (HActivityManager.class) {

			if (m_sharedInstance == null) {
				m_sharedInstance = new HActivityManager();
			}

		}

		return m_sharedInstance;

	}

	public void Init(Activity a_activityMain) {

		m_activityMain = a_activityMain;

	}

	public void setCurActivity(Activity a_activity) {

		m_activityCur = a_activity;

	}

	public void finishapp() {

		// The current activity is skipped when it is the main one, so finish isn't called on it
		// twice.
		if (m_activityCur != null && m_activityCur != m_activityMain) {
			m_activityCur.finish();
		}

		if (m_activityMain != null) {
			m_activityMain.finish();
		}

	}

}
