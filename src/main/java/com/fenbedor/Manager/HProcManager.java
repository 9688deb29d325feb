package com.fenbedor.Manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Singleton that posts work to the main looper, so the caller returns before the work runs.
 */
public class HProcManager {

	static HProcManager m_sharedInstance = null;

	private Context m_context = null;
	private final Handler m_handler = new Handler(Looper.getMainLooper());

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

		m_context = a_context;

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

		m_handler.post(a_runnable);

	}

}
