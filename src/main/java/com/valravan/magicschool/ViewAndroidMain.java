/*
 * Hosts the layout that holds the Unity content and bridges Android to Unity for activity
 * lifecycle events, Google sign-in and in-app billing, with every result sent to the Unity object
 * "NativeManager" through UnityPlayer.UnitySendMessage. The constructor inflates the layout, fills
 * the shared screen-scale data once, forwards a "recfrom" launch-link parameter, creates the login
 * manager and starts the ad manager. The activity is expected to forward its lifecycle callbacks
 * and activity results to the matching methods here, which pass them on to HAdProcManager,
 * GLoginManager and IABManager. Results are tag-formatted strings led by an <rc> code. Billing is
 * lazy: BuyItem and CheckIabInventory rebuild IABManager while init has not succeeded, and a
 * purchase requested before init finishes is parked in m_strBuyingItemID and replayed by the init
 * callback on the main thread.
 */
package com.valravan.magicschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.billing.util.IabResult;
import com.android.billing.util.Purchase;
import com.common.ad.HAdProcManager;
import com.common.appdata.AppDataManager;
import com.common.appdata.GLoginManager;
import com.common.appdata.IABManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.Person;
import com.fenbedor.Manager.HProcManager;
import com.unity3d.player.UnityPlayer;

public class ViewAndroidMain extends RelativeLayout {

	final private static String TAG = "ViewAndroidMain";

	private final static int VIEW_SUB_VIEW_MAIN = 0;

	/**
	 * Set true by the constructor and false by onDestroy, so it reflects whether an instance is
	 * between those two calls.
	 */
	public static boolean APP_RUNNING = false;

	private LayoutInflater m_inflater = null;

	private Activity m_activity = null;

	private Context m_context = null;

	private AppDataManager.AppDataItem m_appData = null;

	/**
	 * VIEW_SUB_VIEW_MAIN is the only value ever assigned, and updateView takes no action for it.
	 */
	private int m_nSelectedSubView = VIEW_SUB_VIEW_MAIN;

	// Google Plus Login Manager
	public GLoginManager m_gloginManager = null;

	// 인앱결제 관리자 초기화 여부
	public boolean m_bInitIAB = false;

	// 구매 대기 아이템 ID
	public String m_strBuyingItemID = "";

	// 인앱결제 관리자
	public IABManager m_iabManager = null;
	
	/**
	 * Found once after inflation; getUnityView and getContentView both return this same container.
	 */
	FrameLayout m_layoutActivity;
	
	/**
	 * 생성자 - AndroidMain View를 표시할 Activity를 파라메터로 넘겨야 함.
	 * 
	 * @param a_activity
	 */
	public ViewAndroidMain(Activity a_activity) {

		// The superclass constructor must run before the inflate below can attach children to this
		// view.
		super(a_activity);
		APP_RUNNING = true;

		m_activity = a_activity;
		m_context = a_activity;
		// The item comes from the AppDataManager singleton, so screen values written by initLayout
		// stay there after this view is released.
		m_appData = AppDataManager.shared().GetDataItem();

		m_inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// xml 생성
		m_inflater.inflate(R.layout.view_android_main, this, true);

		// The lookup has to come after inflate, because the child exists only once the layout has
		// been attached.
		m_layoutActivity = (FrameLayout)findViewById(R.id.layoutActivity);
		
		
		// Resource ID Load
		initRIDs();
		
		// 레이아웃 초기화
		initLayout();

		// 기초 데이터 셋팅
		initValue();

		// 초기화
		initView();
		
		// This needs m_activity, so it must run after the assignments above; the ad manager is
		// started last.
		InitGooglePlusLogin();
		
		HAdProcManager.shared().Init(m_activity);
	}

	@Override
	public void destroyDrawingCache() {

		super.destroyDrawingCache();
	}

	/**
	 * The activity and context are nulled here, so a later call to initLayout, initValue or
	 * InitIAB would fail on a null reference.
	 */
	public void releaseView() {

		setVisibility(View.GONE);

		m_activity = null;
		m_context = null;
		m_inflater = null;
		m_appData = null;
	}

	/**
	 * Unity 뷰를 담는 레이아웃 컨테이너 리턴
	 * 
	 * @return
	 */
	public FrameLayout getUnityView()
	{
		return m_layoutActivity;
	}
	
	/**
	 * layout 기초 데이터 설정
	 */
	private void initLayout() {
		// Guarded so the display is measured only while the width is still unset (below 1); values
		// already stored in the shared item are kept.
		if (m_appData.nScreenWidth < 1) {
			Display display = ((WindowManager) m_activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			m_appData.nScreenWidth = display.getWidth();
			m_appData.nScreenHeight = display.getHeight();

			// The float cast avoids integer division. Example: a 1080x2160 display with a 720x1280
			// basis gives X 1.5 and Y 1.6875.
			m_appData.fScaleSizeX = ((float) display.getWidth()) / m_appData.nBasisScreenWidth;
			m_appData.fScaleSizeY = ((float) display.getHeight()) / m_appData.nBasisScreenHeight;

			// The smaller factor is kept so uniform scaling fits both axes; in the example above
			// that is 1.5.
			m_appData.fScaleSizeCenter = (m_appData.fScaleSizeX < m_appData.fScaleSizeY) ? m_appData.fScaleSizeX : m_appData.fScaleSizeY;
		}
	}

	/**
	 * 뷰를 사용자에게 표시할 레이아웃 컨테이너 리턴
	 * 
	 * @return
	 */
	public FrameLayout getContentView() {
		return m_layoutActivity;
	}

	/**
	 * layout 기초 데이터를 생성한다.
	 */
	public void initValue() {
		// getData is null when the activity was not launched from a URI, and then nothing is sent.
		Uri linkUri = m_activity.getIntent().getData();
		if (linkUri != null) {
			String recvCode = linkUri.getQueryParameter("recfrom");
			if (recvCode != null) {
				// The raw "recfrom" query value is passed to Unity unchanged; a link without that
				// parameter sends nothing.
				UnityPlayer.UnitySendMessage("NativeManager", "OnRecCode", recvCode);
			}
		}
	}

	/**
	 * layout 초기화
	 */
	public void initView() {
		// 로그인 페이지 보여주기(처음시작 페이지)
		m_nSelectedSubView = VIEW_SUB_VIEW_MAIN;
		updateView();
	}

	/**
	 * 서브화면 상태에 따라 변경
	 */
	public void updateView() {
		switch (m_nSelectedSubView) {
		case VIEW_SUB_VIEW_MAIN:
			break;
		}
	}

	/**
	 * 레이아웃 컨텐츠 ID 설정
	 */
	private void initRIDs() {
	}

	/**
	 * 백버튼 처리 - call from activity
	 */
	public boolean onProcessBackEvent() {

		// The ad manager is told the main activity is finishing, and the method always returns
		// true.
		HAdProcManager.shared().OnFinishMainActivity();
		return true;
	}

	public void onCreate()
	{}
	
	/**
	 * Activity onPause Listener
	 */
	public void onPause() {

		HAdProcManager.shared().OnPause();
	}

	/**
	 * Activity onStart Listener
	 */
	public void onStart() {
		
		// The login manager is null only if InitGooglePlusLogin has not run, so the check keeps
		// the start signal from failing.
		if (m_gloginManager != null) {
			m_gloginManager.onStart();
		}

		HAdProcManager.shared().OnStart();
	}

	/**
	 * Activity onStop Listener
	 */
	public void onStop() {

		if (m_gloginManager != null) {
			m_gloginManager.onStop();
		}

		HAdProcManager.shared().OnStop();
	}

	/**
	 * Activity onResume Listener
	 */
	public void onResume() {

		// Any exception from the ad manager's resume handling is swallowed, so resuming continues.
		try {
			HAdProcManager.shared().OnResume(m_activity);
		}
		catch (Exception ex) {
		}
	}

	/**
	 * Activity onDestory Listener
	 */
	public void onDestroy() {

		// The billing manager is destroyed and nulled, so a later InitIAB builds a new one instead
		// of reusing it.
		if (m_iabManager != null) {
			m_iabManager.OnDestroy();
			m_iabManager = null;
		}

		HAdProcManager.shared().OnDestroy();
		
		APP_RUNNING = false;
	}

	/**
	 * Activity onActivityResult Listener
	 */
	public boolean onProcessActivityResult(int requestCode, int resultCode, Intent data) {

		// 로그인 요청에 대한 응답 처리
		try {
			// The login manager is asked first, and billing only sees the result if login did not
			// claim it. Exceptions are swallowed and the method returns true in every case.
			if (m_gloginManager != null && m_gloginManager.onActivityResult(requestCode, resultCode, data) == true) {

			}
			else if (m_iabManager != null && m_iabManager.onActivityResult(requestCode, resultCode, data) == true) {

			}
			else {

			}
		}
		catch (Exception ex) {
		}

		return true;
	}

	public void InitGooglePlusLogin() {
		
		// The null guard means repeated calls keep the first manager and its listener.
		if (m_gloginManager == null) {
			
			m_gloginManager = new GLoginManager();
			
			m_gloginManager.Init(m_activity, new GLoginManager.GLoginManagerListener() {
				
				@Override
				public void OnConnectionFailed(ConnectionResult a_connectionResult) {
					
					// A failure message reads like "<rc>0</rc><err>...</err>", with an empty err
					// tag when no connection result was supplied.
					String strParam = "<rc>" + "0" + "</rc>"
							+ "<err>" + (a_connectionResult == null ? "" : a_connectionResult.toString()) + "</err>";
					UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleLoginResult", strParam);
				}
				
				@Override
				public void OnConnected(String a_strUserID, String a_strUserEmail, Person a_person) {
					
					// Google+ Account ID
					String strParam = "<rc>" + "1" + "</rc>"
							+ "<uid>" + a_strUserID + "</uid>"
							+ "<email>" + a_strUserEmail + "</email>";
					UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleLoginResult", strParam);
				}

				@Override
				public void OnLogout() {
					
					String strParam = "<rc>" + "1" + "</rc>";
					UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleLogoutResult", strParam);
				}

				@Override
				public void OnWithdraw() {
					
					String strParam = "<rc>" + "1" + "</rc>";
					UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleWithdrawResult", strParam);
				}

				@Override
				public void OnWithdrawFailed() {
					
					String strParam = "<rc>" + "0" + "</rc>";
					UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleWithdrawResult", strParam);
				}
			});
		}
	}
	
	public void TryGooglePlusLogin() {
		
		// Without a login manager, the failure with err "not init" is sent at once on the same
		// result channel a real login attempt would use.
		if (m_gloginManager == null) {
			String strParam = "<rc>" + "0" + "</rc>"
					+ "<err>" + "not init" + "</err>";
			UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleLoginResult", strParam);
		}
		else {
			m_gloginManager.TryLogin();
		}
	}
	
	public void TryGooglePlusLogout() {
		
		if (m_gloginManager == null) {
			String strParam = "<rc>" + "0" + "</rc>"
					+ "<err>" + "not init" + "</err>";
			UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleLogoutResult", strParam);
		}
		else {
			m_gloginManager.TryLogout();
		}
	}
	
	public void TryGooglePlusWithdraw() {
		
		if (m_gloginManager == null) {
			String strParam = "<rc>" + "0" + "</rc>"
					+ "<err>" + "not init" + "</err>";
			UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleWithdrawResult", strParam);
		}
		else {
			m_gloginManager.TryWithdraw();
		}
	}
	
	
	public void InitIAB()
	{
		// A new manager is created only when the field is null, which is why BuyItem and
		// CheckIabInventory destroy and null it before calling this.
		if (m_iabManager == null) {
			
			m_iabManager = new IABManager();
			
			m_iabManager.Init(m_activity,
					// App_Key
					m_context.getString(R.string.IAB_PUBLIC_KEY), new IABManager.IABManagerListener() {

						@Override
						public void OnInitComplete(final boolean a_bSuccess) {

							// The callback is posted to the main thread, so m_bInitIAB and the
							// pending item id are updated and replayed there.
							HProcManager.shared().RunInMainThread(new Runnable() {

								@Override
								public void run() {

									// 결과 설정
									m_bInitIAB = a_bSuccess;

									// 구매 대기 아이템이 있을 경우
									if (m_strBuyingItemID.length() > 0) {

										// 초기화에 성공했을 경우
										if (m_bInitIAB == true) {

											// 구매 대기 아이템 착수
											BuyItem(m_strBuyingItemID);
										}
										else {

											// Failed init with a pending item is reported to Unity
											// as a consume failure. In both branches the pending
											// id is then cleared, and a replayed BuyItem takes its
											// initialized branch, so it cannot loop back here.
											String strParam = "<rc>" + "99999" + "</rc>";
											UnityPlayer.UnitySendMessage("NativeManager", "OnIABConsumeFailed", strParam);
										}
									}

									// 아이템 구매 대기 삭제
									m_strBuyingItemID = "";
								}
							});
						}

						@Override
						public void OnConsumeSuccess(final Purchase purchase, final IabResult result) {

							HProcManager.shared().RunInMainThread(new Runnable() {

								@Override
								public void run() {
									
									// 구매영수증 정보
									String strResult = "<rc>" + result.getResponse() + "</rc>";
									
									// With no purchase object, only the rc tag is sent.
									if (purchase != null) {
										
										/*
										 * purchase.getOrderId() 손님이 언급하기로 getOrderId가 null로 리턴될 수
										 * 있음. 이때, 사양에는 리턴값이 unique string이어야하는데 다른 값이 되버리기
										 * 때문에 따로 처리한다. 이렇한 현상은 테스트용 아이템을 사용했을 때 발생하는것이며
										 * 따라서 실제 사용자가 애용하는 과정에는 null판정이 되지 않아야 할것이다.
										 */
										String strOrderID = purchase.getOrderId();
										if (strOrderID == null || strOrderID.length() < 1) {
											// A missing or empty order id becomes "noid_" followed
											// by the current epoch milliseconds, for example
											// "noid_1234567890123".
											strOrderID = "noid_" + String.valueOf(System.currentTimeMillis());
										}
										
										strResult += "<orderid>" + strOrderID + "</orderid>";
										strResult += "<pid>" + purchase.getSku() + "</pid>";
										strResult += "<ptoken>" + purchase.getToken() + "</ptoken>";
										// Only the consume-success message carries the signature
										// tag.
										strResult += "<signature>" + purchase.getSignature() + "</signature>";
									}
									UnityPlayer.UnitySendMessage("NativeManager", "OnProcessIABResult", strResult);
								}
							});
						}

						@Override
						public void OnConsumeFailed(final Purchase purchase, final IabResult result) {

							HProcManager.shared().RunInMainThread(new Runnable() {

								@Override
								public void run() {
									
									// 구매영수증 정보
									
									// 300인 상점로고가 뜰때 rc는 0으로 넘어오니 이때에는 rc값으로 클라쪽에서 판정을 해야하기때문에 따로 처리
									int nResultCode = result.getResponse();
									// rc 0 here must not be read as success, so it is remapped
									// and a failure never reaches Unity as 0.
									if (nResultCode == 0) {
										nResultCode = 999999;
									}
									
									String strResult = "<rc>" + nResultCode + "</rc>";
									
									if (purchase != null) {
										// Unlike the success path, the failure path applies no
										// order-id fallback, so a null id is concatenated as
										// "null".
										strResult += "<orderid>" + purchase.getOrderId() + "</orderid>";
										strResult += "<pid>" + purchase.getSku() + "</pid>";
										strResult += "<ptoken>" + purchase.getToken() + "</ptoken>";
									}
									UnityPlayer.UnitySendMessage("NativeManager", "OnProcessIABResult", strResult);
									
								}
							});
						}

						@Override
						public void OnPurchaseSuccess(final Purchase purchase, final IabResult result) {

							HProcManager.shared().RunInMainThread(new Runnable() {

								@Override
								public void run() {
									
									// 구매영수증 정보
									String strResult = "<rc>" + result.getResponse() + "</rc>";
									if (purchase != null) {
										strResult += "<orderid>" + purchase.getOrderId() + "</orderid>";
										strResult += "<pid>" + purchase.getSku() + "</pid>";
										strResult += "<ptoken>" + purchase.getToken() + "</ptoken>";
									}
									
									// Purchase success goes to OnProcessIABReport, while both
									// consume outcomes go to OnProcessIABResult.
									UnityPlayer.UnitySendMessage("NativeManager", "OnProcessIABReport", strResult);
								}
							});
						}
					});
		}
	}

	/**
	 * 구매 가능한 아이템들을 조회 한다.
	 */
	public void CheckIabInventory() {
		
		// Before init succeeds, this call restarts initialization and does not query inventory
		// itself.
		if (m_bInitIAB == false) {
			if (m_iabManager != null) {
				
				m_iabManager.OnDestroy();
				m_iabManager = null;
			}
			InitIAB();
		}
		else {
			if (m_iabManager != null) {
				
				m_iabManager.CheckInventory();
			}
		}
	}

	/**
	 * 아이템 구매 전에 초기화를 처리 한다.
	 * 
	 * @param a_strItemID
	 */
	public void BuyItem(String a_strItemID) {

		// The item is parked and init restarted; OnInitComplete buys it on success. A second call
		// before completion overwrites the parked id and restarts init again.
		if (m_bInitIAB == false) {
			if (m_iabManager != null) {
				m_iabManager.OnDestroy();
				m_iabManager = null;
			}

			// 아이템 구매 대기 등록
			m_strBuyingItemID = a_strItemID;
			InitIAB();
		}
		else {

			if (m_iabManager != null) {
				m_iabManager.BuyItem(a_strItemID);
			}
		}
	}
}
