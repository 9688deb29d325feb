/*
 * Bridges the Unity game and the Android side. Static Call* entry points mostly post their work to
 * the main thread through HProcManager.RunInMainThread. Those tasks read the context stored by
 * Init and the one lazily created AppDataItem, and several answer Unity through UnitySendMessage
 * to the "NativeManager" object. Init must have run before any entry point that uses the context,
 * and HAdProcManager does this during its startup. String arguments are split on backticks or read
 * as tagged fields through HString. Most failures are caught and discarded, so Unity gets a
 * default value or no reply.
 */
package com.common.appdata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.valravan.magicschool.UnityPlayerActivity;
import com.valravan.magicschool.ViewAndroidMain;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.fenbedor.Dialog.HLoadingDialog;
import com.fenbedor.Manager.HProcManager;
import com.fenbedor.Objects.HPhotoPicker;
import com.fenbedor.Objects.HString;
import com.fenbedor.Objects.HToast;
import com.fenbedor.Util.HImageUtil;
import com.fenbedor.Util.HUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class AppDataManager {
	
	static boolean m_bStarted = false;
	
	private Activity m_activity = null;
	private Context m_context = null;
	
	/**
	 * Created on the first GetDataItem call and then returned to every caller, HAdProcManager
	 * included, so all of them share one set of fields.
	 */
	private AppDataItem m_itemData = null;
	
	

	// 싱글톤 ///////////////////////////////////////////////////////////////////
	
	public static AppDataManager shared() {
		
		// The class lock makes concurrent first calls create exactly one instance.
		synchronized (AppDataManager.class) {
			
			if (m_sharedInstance == null) {
				m_sharedInstance = new AppDataManager();
	        }
			
		}
		
		return m_sharedInstance;
	
	}
	
	/**
	 * Declared after shared() but still starts as null, so the first shared() call creates the
	 * instance.
	 */
	static AppDataManager m_sharedInstance = null;
	public AppDataManager() {
		
	}
	
	// 초기화 및 종료 관련 /////////////////////////////////////////////////////

	public void Init(Activity a_activityMain) {
		
		// Each Init call replaces the stored activity and context. The static entry points use
		// whatever was stored last.
		m_activity = a_activityMain;
		m_context = a_activityMain;
		
	}
	
	public Context getContext() {
		
		// Null until Init runs. Tasks that call methods on this context would then fail with
		// NullPointerException unless they catch it.
		return m_context;
		
	}
	
	public Activity getActivity() {
		
		return m_activity;
		
	}
	
	// app data 구조체 접근 ////////////////////////////////////////////////////
	
	public class AppDataItem {
		
		/**
		 * Reference layout of 450 by 800, with scale factors that start at 1 until something else
		 * sets them.
		 */
		public int nBasisScreenWidth = 450;
		public int nBasisScreenHeight = 800;
		public float fScaleSizeX = 1.0F;
		public float fScaleSizeY = 1.0F;
		public float fScaleSizeCenter = 1.0F;
		
		public int nScreenWidth = 0;
		public int nScreenHeight = 0;
		
		/**
		 * String fields start as empty strings, not null, so code that concatenates or measures
		 * them works before they are filled.
		 */
		public String strPushDeviceID = "";
		public int nType = 0;
		public String strUserID = "";	// 사용자계정ID
		
		public String strDeviceID = "";
		/**
		 * Filled by HAdProcManager.Init. OnResume gates the reward check on it being non-empty,
		 * and CallGetPushInfo sends it as the uuid.
		 */
		public String strDeviceIDMD5 = "";
		
		public boolean bGameLoadedComplete = false;
		
		public UnityPlayer unityPlayer = null;
		public UnityPlayerActivity unityMainActivity = null;
		public ViewAndroidMain viewAndroidMain = null;
		public HLoadingDialog dialogLoading = null;
		
		/**
		 * Destroys the main view and clears the reference. The back-button handler checks for
		 * null, and the purchase and login bridges then fail inside their try blocks and do
		 * nothing.
		 */
		public void OnDestroy() {
			
			if (viewAndroidMain != null) {
				viewAndroidMain.onDestroy();
				viewAndroidMain = null;
			}
			
		}
		
		public AppDataItem() {
			nType = 0;
		}
		
	}
	
	public AppDataItem GetDataItem() {
		
		if (m_itemData == null) {
			m_itemData = new AppDataItem();
		}
		
		return m_itemData;
		
	}
	
	// 유니티 게임 로딩작업 완료 /////////////////////////////////////////////////
	
	public static void CallGameLoadComplete() {
		
		// Each of these three calls posts its own main-thread task and answers Unity with its own
		// message.
		AppDataManager.CallGetCaptureDirPath();	// 캡쳐경로 유니티로 보내기.
		AppDataManager.CallGetAppVersion();		// 버젼보내기.
		AppDataManager.CallGetDiskFreeSpace();	// 저장공간 보내기
		
	}
	
	// 치트 체크 ///////////////////////////////////////////////////////////
	
	public static void CallCheckCheat() {
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			
			@Override
			public void onMainThreadProc() {
			}
		});
		
	}
	
	// 토스트 메세지 ////////////////////////////////////////////////////////////
	
	public static void CallToast(final String a_strArg) {
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			
			@Override
			public void onMainThreadProc() {
				Context context = AppDataManager.shared().getContext();
				HToast.Init(context);
				HToast.ShowToastLong(a_strArg);
			}
		});
		
	}
	
	// 일반 알림창 ///////////////////////////////////////////////////////////////
	
	public static void CallSimpleAlert(final String a_strArg) {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				HUtil.ShowSimpleAlert(AppDataManager.shared().getContext(), a_strArg);
			}
		});
		
	}
	
	public static void CallYesNoAlert(final String a_strArg) {
		
		// Needs at least five backtick-separated fields: index 2 is the positive label, 3 the
		// negative label and 4 the message. Indexes 0 and 1 are not read. With fewer fields no
		// dialog is shown.
		final String[] arrParsed = new HString(a_strArg).ParsingString("`");
		if (arrParsed.length >= 5) {
			
			HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
				
				@Override
				public void onMainThreadProc() {
					
					Context context = AppDataManager.shared().getContext();
					
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle("알림");
					alert.setMessage(arrParsed[4]);
					alert.setPositiveButton(arrParsed[2], new DialogInterface.OnClickListener() {
		
						@Override
						public void onClick(DialogInterface dialog, int which) {}
							
					});
					alert.setNegativeButton(arrParsed[3], new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) { }
						
					});
					// The dialog cannot be closed with back or an outside tap, so it stays until a
					// button is pressed. Both button handlers are empty, so a press only closes
					// it.
					alert.setCancelable(false);
					alert.show();
					
				}
				
			});
			
		}
		
	}
	
	// 뒤로가기 ////////////////////////////////////////////////////////////////
	
	public static void CallBackButtonInMain() {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				
				// viewAndroidMain is set elsewhere and cleared by AppDataItem.OnDestroy, hence the
				// null check before forwarding the back event.
				if (AppDataManager.shared().GetDataItem().viewAndroidMain != null) {
					AppDataManager.shared().GetDataItem().viewAndroidMain.onProcessBackEvent();
				}
				
			}
		});
		
	}
	
	// 미디어 스캔 ////////////////////////////////////////////////////////////
	
	public static void CallMediaScanFile(final String a_strArg) {
		
		// Null or empty paths are dropped before anything is posted.
		if (a_strArg == null || a_strArg.length() < 1) return;
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				Context context = AppDataManager.shared().getContext();
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + a_strArg)));
			}
			
		});
		
	}
	
	public static void CallShareImage(final String a_strArg) {
		
		if (a_strArg == null || a_strArg.length() < 1) return;
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				
				// The argument is tagged text. Only the content of its path tag is used, and any
				// other tags are ignored.
				String strPath = new HString(a_strArg).ParsingXml("path").ToString();
				
				Context context = AppDataManager.shared().getContext();
				
				// 인텐트 생성.
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				
				// 이미지 공유 인텐트 설정.
				intent.setType("image/*");
				
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + strPath));
				
				// 공유할 앱 선택창.
				Intent chooser = Intent.createChooser(intent, "Share");
								
				// 선택창 실행.
				context.startActivity(chooser);
				
			}
			
		});

		
	}
	
	// 푸시정보 ////////////////////////////////////////////////////////////////
	
	public static void CallSetPushEnable(final String a_strArg) {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				
				Context context = AppDataManager.shared().getContext();
				
				// Stores the raw argument, then sends the push info again right away so Unity sees
				// the new setting without a separate request.
				HUtil.SaveAppData(context, "PUSH_ENABLE", a_strArg);
				AppDataManager.CallGetPushInfo();
				
			}
		});
		
	}
	
	public static void CallGetPushInfo() {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				
				Context context = AppDataManager.shared().getContext();
				AppDataItem dataItem = AppDataManager.shared().GetDataItem();
				
				// Push stays enabled ("Y") until a value has been saved.
				String strPushEnable = HUtil.LoadAppData(context, "PUSH_ENABLE", "Y");
				// Values are concatenated unescaped. For example, enable "Y" with no push key
				// gives <root><enable>Y</enable><key></key><uuid>…hash…</uuid></root>.
				String strData = "<root><enable>" + strPushEnable + "</enable><key>" + dataItem.strPushDeviceID + "</key><uuid>" + dataItem.strDeviceIDMD5 + "</uuid></root>";
				
				try {
					// Any failure while sending to Unity is swallowed, so no reply arrives.
					UnityPlayer.UnitySendMessage("NativeManager", "OnPushInfo", strData);
				} catch (Exception e) {}
				
			}
			
		});
		
	}
	
	// 각종 정보 콜백보내기 ////////////////////////////////////////////////////////
	
	public static void CallGetHomeDirPath() {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				
				Context context = AppDataManager.shared().getContext();
				String strDirPath = HUtil.GetHomeDirectory(context);
				
				try {
					UnityPlayer.UnitySendMessage("NativeManager", "OnHomeDirPath", strDirPath);
				} catch (Exception e) {}
				
			}
			
		});
		
	}
	
	public static void CallGetCaptureDirPath() {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				
				Context context = AppDataManager.shared().getContext();
				// The capture directory is resolved under a fixed folder name passed to HUtil.
				String strDirPath = HUtil.GetCaptureDirectory(context, "2Cats");
				
				try {
					UnityPlayer.UnitySendMessage("NativeManager", "OnCaptureDirPath", strDirPath);
				} catch (Exception e) {}
				
			}
			
		});
		
	}
	
	public static void CallGetAppVersion() {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@Override
			public void run() {
				
				Context context = AppDataManager.shared().getContext();
				
				// Stays empty if the package lookup fails, and Unity then receives an empty
				// version string.
				String strAppVersion = "";
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					strAppVersion = packageInfo.versionName;
				} catch (Exception e) {}
				
				try {
					UnityPlayer.UnitySendMessage("NativeManager", "OnAppVersion", strAppVersion);
				} catch (Exception e) {}
				
			}
			
		});
		
	}
	
	public static void CallGetDiskFreeSpace() {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
				
				File path = Environment.getDataDirectory();
				StatFs stat = new StatFs(path.getPath());
				
				long blockSize = 0L;
				long availableBlocks = 0L;
				
				try {
					
					// API 18 and later use the long getters. Older versions use the int getters,
					// which are widened into the long locals.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						blockSize = stat.getBlockSizeLong();
						availableBlocks = stat.getAvailableBlocksLong();
					} else {
						blockSize = stat.getBlockSize();
						availableBlocks = stat.getAvailableBlocks();
					}
					
				} catch (Exception e) {}
				
				try {
					// Free bytes are block size times available blocks. For example, 4096 ×
					// 1,000,000 = 4,096,000,000, which fits only because both operands are long.
					// If the getters threw, both stay 0 and Unity receives "0".
					UnityPlayer.UnitySendMessage("NativeManager", "OnDiskFreeSpace", HString.ToLtoA(blockSize*availableBlocks));
				} catch (Exception e) {}
				
			}
			
		});
		
	}
	
	// 클립보드 카피 기능 ///////////////////////////////////////////////////////
	
	public static void CallSetClipboardText(final String a_strArg) {
		
		HProcManager.shared().RunInMainThread(new Runnable() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
				
				HString str = new HString(a_strArg);
				// Reads the Text, Label and Toast tags. Nothing is copied and no toast is shown
				// when Text is empty.
				String strCopyText = str.ParsingXml("Text").ToString();
				String strLabel = str.ParsingXml("Label").ToString();
				String strToastMessage = str.ParsingXml("Toast").ToString();
				
				if (strCopyText.length() > 0) {
					
					Context context = AppDataManager.shared().getContext();
					
					try {
						ClipboardManager clipBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData cdText = ClipData.newPlainText(strLabel, strCopyText);
						clipBoard.setPrimaryClip(cdText);
						
						HToast.Init(context);
						// The default toast message is used when the Toast tag is empty.
						if (strToastMessage.length() <= 0) strToastMessage = "클립보드에  복사되었습니다.";
						HToast.ShowToastLong(strToastMessage);
						
					} catch (Exception e) {}
					
		        }
				
			}
		});
		
	}
	
	// 무료충전 리워드 체크 //////////////////////////////////////////////////////
	
	public static void CallCheckFreeChargeReward() {
		
	}
	
	// 사용자 로그인 ///////////////////////////////////////////////////////////
	
	public static void CallUserLogin(final String a_strArg) {
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			
			@Override
			public void onMainThreadProc() {
				
				try {
					// The user ID is stored as given, with no validation, then the reward check is
					// requested.
					AppDataItem dataItem = AppDataManager.shared().GetDataItem();
					dataItem.strUserID = a_strArg;
					AppDataManager.CallCheckFreeChargeReward();
				} catch (Exception e) {}
				
			}
		});
		
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////          tapjoy sdk                   ////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void CallTapjoy() {
		
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////          광고배너                        ////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// 광고배너 show , hide
	public static void CallShowAdBanner() {
		
	}
	
	public static void CallHideAdBanner() {
		
	}
	
	// 배너타입 선택
	public static void CallSetBannerPriority(String a_strArg) {
				
	}
	
	public static void CallSetBannerKey(String a_strArgData) {
		
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////          IAB                         //////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// 아이템 리스트 가져오기 /////////////////////////////////////////////////
	
	public static void CallCheckIabInventory() {
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			
			@Override
			public void onMainThreadProc() {
				
				try {
					AppDataItem dataItem = AppDataManager.shared().GetDataItem();
					// If viewAndroidMain is null, the call throws inside the try and the request
					// silently does nothing. The same pattern holds for the purchase and login
					// bridges below.
					dataItem.viewAndroidMain.CheckIabInventory();
				} catch (Exception e) {}
				
			}
		});
		
	}
	
	// 아이템 구매 시작 //////////////////////////////////////////////////////
	
	public static void CallBuyItemIAB(final String a_strArg) {
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			
			@Override
			public void onMainThreadProc() {
				
				try {
					AppDataItem dataItem = AppDataManager.shared().GetDataItem();
					// The raw argument is passed through unparsed to the view's purchase method.
					dataItem.viewAndroidMain.BuyItem(a_strArg);
				} catch (Exception e) {}
				
			}
		});
		
	}
	
	// 구글 플레이 로그인 /////////////////////////////////////////
	
	public static void CallGoogleLogin() {
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			@Override
			public void onMainThreadProc() {
				try {
					AppDataItem dataItem = AppDataManager.shared().GetDataItem();
					dataItem.viewAndroidMain.TryGooglePlusLogin();
				} catch (Exception e) {}
			}
		});
		
	}
	
	// 구글 플레이 로그아웃 /////////////////////////////////////////
	
	public static void CallGoogleLogout() {
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			@Override
			public void onMainThreadProc() {
				try {
					AppDataItem dataItem = AppDataManager.shared().GetDataItem();
					dataItem.viewAndroidMain.TryGooglePlusLogout();
				} catch (Exception e) {}
			}
		});
		
	}
	
	// 구글 플레이 회원탈퇴 /////////////////////////////////////////
	
	public static void CallGoogleWithdraw() {
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			@Override
			public void onMainThreadProc() {
				try {
					AppDataItem dataItem = AppDataManager.shared().GetDataItem();
					dataItem.viewAndroidMain.TryGooglePlusWithdraw();
				} catch (Exception e) {}
			}
		});
		
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////          사진 선택             //////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void CallSelectImage(final String a_strData) {
		
		// The w, h, cx and cy tags are read as integers. A zero or negative w or h leaves that
		// axis unlimited, and crop applies only when both cx and cy are positive.
		final int nWidth = HString.ParsingXml(a_strData, "w").ToAtoi();
		final int nHeight = HString.ParsingXml(a_strData, "h").ToAtoi();
		int nCropX = HString.ParsingXml(a_strData, "cx").ToAtoi();
		int nCropY = HString.ParsingXml(a_strData, "cy").ToAtoi();
		
		AppDataItem dataItem = AppDataManager.shared().GetDataItem();
		// The picker is started from the Unity activity kept in the data item, not from the stored
		// context.
		Activity activityParent = dataItem.unityMainActivity;
		
		HPhotoPicker.HPhotoPickerListener listener = new HPhotoPicker.HPhotoPickerListener() {

			@Override
			public void onSelectedPhotoFromPath(String a_strFilePath) {
			}

			@Override
			public void onSelectedPhotoFromCamera(Bitmap a_bitmapSelected,
					boolean a_bAppliedCrop) {
			}

			@Override
			public void onSelectedPhotoFromAlbum(Bitmap a_bitmapSelected,
					boolean a_bAppliedCrop, long a_nSelectedFileSize) {
				
				try {
					
					Context context = AppDataManager.shared().getContext();
					
					// The temporary JPEG in the cache directory is named by the current
					// millisecond time.
					final String strTmpImagePath = context.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
					
					// 크기재설정.
					int nResizeWidth = 0;
					int nResizeHeight = 0;
					float fScaleX = 1.0F;
					float fScaleY = 1.0F;
					float fScale = 1.0F;
					// A scale factor is computed per axis only when the bitmap exceeds that limit,
					// and the larger one is taken so both limits hold. For example, 2000×1000 with
					// w=500 and h=500 gives factors 4 and 2, so the output is 500×250.
					if (nWidth > 0 && a_bitmapSelected.getWidth() > nWidth) fScaleX = (float)a_bitmapSelected.getWidth() / nWidth;
					if (nHeight > 0 && a_bitmapSelected.getHeight() > nHeight) fScaleY = (float)a_bitmapSelected.getHeight() / nHeight;
					if (fScaleX > fScaleY) fScale = fScaleX;
					else fScale = fScaleY;
					// When neither axis exceeds its limit, the factor stays 1 and the resize size
					// stays 0, so the original bitmap is saved unchanged.
					if (fScale != 1.0F)
					{
						nResizeWidth = (int)(a_bitmapSelected.getWidth() / fScale);
						nResizeHeight = (int)(a_bitmapSelected.getHeight() / fScale);
					}
					
					// 이미지 리사이징
					Bitmap imageResized = a_bitmapSelected;
					if (nResizeWidth > 0 && nResizeHeight > 0) {
						imageResized = HImageUtil.resizeBitmap(a_bitmapSelected, nResizeWidth, nResizeHeight);
					}
					
					// On a failed save the user gets a toast. On success Unity receives the
					// temporary path wrapped in <p> tags. Both are posted to the main thread.
					if (!HImageUtil.SaveBitmapToFilePath(imageResized, strTmpImagePath))
					{
						HProcManager.shared().RunInMainThread(new Runnable() {
							
							@Override
							public void run() {
								Context context = AppDataManager.shared().getContext();
								HToast.Init(context);
								HToast.ShowToastLong("파일 불러오기에 실패하였습니다.");
							}
						});
					}
					else
					{
						HProcManager.shared().RunInMainThread(new Runnable() {
							
							@Override
							public void run() {
								String strParam = "<p>"+strTmpImagePath+"</p>";
								UnityPlayer.UnitySendMessage("NativeManager", "OnSelectImage", strParam);
							}
						});
					}
					
				} catch (Exception e) {
					// Any exception in the resize or save path is routed to the same failure toast
					// with ERROR_LOAD_FAILED.
					onFailedLoadPhoto(HPhotoPicker.ERROR_LOAD_FAILED);
				}
				
			}

			@Override
			public void onFailedLoadPhoto(int a_nErrorCode) {
				
				HProcManager.shared().RunInMainThread(new Runnable() {
					
					@Override
					public void run() {
						
						Context context = AppDataManager.shared().getContext();
						HToast.Init(context);
						HToast.ShowToastLong("파일 불러오기에 실패하였습니다.");
						
					}
				});
				
			}
			
		};
		
		// The cropping picker is used only when both crop sizes are positive. Otherwise the plain
		// album picker runs.
		if (nCropX > 0 && nCropY > 0) {
			HPhotoPicker.shared().PickPhotoFromAlbumApplyCrop(activityParent, nCropX, nCropY, listener);
		} else {
			HPhotoPicker.shared().PickPhotoFromAlbum(activityParent, listener);
		}
		
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////          기타               ///////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////

	// 광고 ID를 우선 사용하고, 없으면 저장된 값이나 현재 시각으로 만든 값을 사용.
	public static String GetDeviceID() {
		
		// Reads the context from AppDataManager, so Init must have run first.
		Context context = AppDataManager.shared().getContext();
		String strUserID = null;
		
		if (strUserID == null || strUserID.length() < 5) {
			try {
				// Any exception from the advertising ID lookup leaves the value null, and the
				// stored fallback below is used instead.
				strUserID = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
			} catch (Exception e) {}
		}
		if (strUserID == null || strUserID.length() < 1) {
			// A previously saved ID is reused, so the fallback stays stable across launches.
			strUserID = HUtil.LoadAppData(context, "CUR_DEVICE_ID");
			if (strUserID == null || strUserID.length() < 1) {
				// On first use without an advertising ID, the current millisecond time as a
				// decimal string becomes the ID and is saved for later launches.
				strUserID = "" + System.currentTimeMillis();
				HUtil.SaveAppData(context, "CUR_DEVICE_ID", strUserID);
			}
		}
		
		return strUserID;
		
	}
	
	

}
