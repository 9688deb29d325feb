/*
 * Singleton around one Handler on the context's main looper. The Runnable overload posts directly,
 * and the MainThreadProc overload wraps the proc in a Runnable first.
 */
package com.fenbedor.Manager;

import android.content.Context;
import android.os.Handler;

/**
 * Singleton that posts work to the main looper, so the caller returns before the work runs. Init
 * must run first.
 */
public class HProcManager {

	static HProcManager m_sharedInstance = null;

	private Handler m_handler = null;

	public interface MainThreadProc {
		void onMainThreadProc();
	}

	public static HProcManager shared() {

		synchronized (HProcManager.class) {

			if (m_sharedInstance == null) {
				m_sharedInstance = new HProcManager();
			}

		}

		return m_sharedInstance;

	}

	public void Init(Context a_context) {

		m_handler = new Handler(a_context.getMainLooper());

	}

	public void RunInMainThread(final MainThreadProc a_proc) {

		RunInMainThread(new Runnable() {

			@Override
			public void run() {
				a_proc.onMainThreadProc();
			}
		});

	}

	public void RunInMainThread(Runnable a_runnable) {

		// Posts even when already on the main thread, so the work always runs later, in queue
		// order.
		m_handler.post(a_runnable);

	}

}
