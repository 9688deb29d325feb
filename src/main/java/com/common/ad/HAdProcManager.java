/*
 * Keeps one process-wide instance that runs the shared startup once, for the first activity handed
 * to Init, and tracks which activity is current as the app moves through its lifecycle. The main
 * activity is remembered by reference and compared in OnResume, OnPause and OnDestroy to run the
 * main-activity hooks. Startup initializes the helper managers, then fills the shared AppDataItem
 * with the device ID and its MD5 hash. After OnDestroy on the main activity clears that reference,
 * the next Init runs the startup again. Each resume starts an analytics session and each pause or
 * destroy ends it.
 */
package com.common.ad;

import android.app.Activity;
import android.content.Context;

import com.common.appdata.AppDataManager;
import com.fenbedor.Manager.HActivityManager;
import com.fenbedor.Manager.HProcManager;
import com.fenbedor.Objects.HToast;
import com.fenbedor.Util.HUtil;
import com.igaworks.IgawCommon;

public class HAdProcManager {
	
	/**
	 * Created lazily by shared() and kept for the life of the process.
	 */
	static HAdProcManager m_sharedInstance = null;
	public AppDataManager.AppDataItem m_appData = null;
	
	private Activity m_activity = null;
	/**
	 * Set only by the Init call that runs the startup. Compared by reference, not equals, to tell
	 * the main activity apart from others.
	 */
	private Activity m_activityMain = null;
	private Context m_context = null;
	private boolean m_bInitAdPopcorn = false;
	private boolean m_bInitTNK = false;
	private boolean m_bInitNAS = false;
	private boolean m_bInitTapjoy = false;
	private boolean m_bInitAdsync = false;
	
	//싱글톤 ////////////////////////////////////////////////////////////////////
	
	public static HAdProcManager shared() {
		
		// The class lock makes concurrent first calls create exactly one instance.
		synchronized (HAdProcManager.class) {
			
			if (m_sharedInstance == null) {
				m_sharedInstance = new HAdProcManager();
	        }
			
		}
		
		return m_sharedInstance;
	
	}
	
	//초기화 및 종료관련 ////////////////////////////////////////////////////////
	
	public void Init(Activity a_activity) {
		
		if (a_activity == null) return;
		
		// Only the first non-null activity, or the first after the main one is destroyed, runs the
		// setup. Later Init calls just switch the current activity and context.
		if (m_activityMain == null) {
			
			m_activityMain = a_activity;
			
			m_activity = a_activity;
			m_context = a_activity;
			
			// Order matters here: AppDataManager must be initialized before GetDeviceID runs,
			// because that method reads its context from AppDataManager.
			HProcManager.shared().Init(m_context);
	        AppDataManager.shared().Init(m_activity);
	        HActivityManager.shared().Init(m_activity);
	        HToast.Init(m_context);
	        HActivityManager.shared().setCurActivity(m_activityMain);
	        HUtil.CreateHomeDirectory(m_context);
	        
			// Uses the single AppDataItem shared with AppDataManager, so the ID fields written
			// below can be seen by every caller of GetDataItem.
			m_appData = AppDataManager.shared().GetDataItem();
			m_appData.strDeviceID = AppDataManager.GetDeviceID();
			// OnResume checks that this hash is non-empty before it asks for the reward check.
			m_appData.strDeviceIDMD5 = HUtil.MD5(m_appData.strDeviceID);
			
		} else {
	        
			m_activity = a_activity;
			m_context = a_activity;
	        
		}
		
	}
	
	public void OnResume(Activity a_activity) {
		
		if (a_activity == null) return;
		
		HActivityManager.shared().setCurActivity(a_activity);
		m_context = a_activity;
		m_activity = a_activity;
		
		// Reference comparison, so the hook runs only for the exact instance that ran the startup.
		if (m_activity == m_activityMain) this.OnResumeMainActivity();
		
		AppDataManager.AppDataItem dataItem = AppDataManager.shared().GetDataItem();
		if (dataItem.strDeviceIDMD5 != null && dataItem.strDeviceIDMD5.length() > 0) {
			AppDataManager.CallCheckFreeChargeReward();
		}
		
		// Every resume starts a session, including resumes of secondary activities. OnPause and
		// OnDestroy end it.
		IgawCommon.startSession(m_context);
		
	}
	
	public void OnPause() {
		
		if (m_activity == m_activityMain) this.OnPauseMainActivity();
	
		IgawCommon.endSession();
		
	}
	
	public void OnStart() {
		
	}
	
	public void OnStop() {
		
	}
	
	public void OnDestroy() {
		
		// Once the main activity is gone, the next Init (a recreated main activity) runs the setup again.
		if (m_activity == m_activityMain) {
			this.OnDestroyMainActivity();
			m_activityMain = null;
		}
		
		IgawCommon.endSession();
		
	}
	
	//메인엑티비티 관련 /////////////////////////////////////////////////////////
	
	public void OnResumeMainActivity() {
		
	}
	
	public void OnPauseMainActivity() {
		
	}
	
	public void OnDestroyMainActivity() {
	
	}
	
	public boolean OnFinishMainActivity() {
		
		// Runs the destroy path first so the main reference is cleared before the app is finished.
		// It always returns false.
		this.OnDestroy();
		HActivityManager.shared().finishapp();
		
		return false;
		
	}

	
}
