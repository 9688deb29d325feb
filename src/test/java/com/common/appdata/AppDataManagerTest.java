/*
 * Robolectric tests that call AppDataManager's static Call entry points. They check what
 * unity(name) returns for each callback, along with the shadowed toasts, dialogs, broadcasts,
 * clipboard, started activities and logs. Each call is followed by idle() before checking, so work
 * posted to the main looper has run. The last test checks HString's parsing rules directly.
 */
package com.common.appdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.fenbedor.Objects.HString;
import com.fenbedor.Util.HUtil;
import com.valravan.magicschool.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AppDataManagerTest extends AppTestBase {

	@Test
	public void gameLoadCompleteSendsPathsVersionAndFreeSpace() {
		// Registers 100 blocks in total, 20 free and 10 available for the data directory. The
		// expected free space is 10 × BLOCK_SIZE, so available blocks count, not free ones.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
		AppDataManager.CallGameLoadComplete();
		AppDataManager.CallGetHomeDirPath();
		idle();
		// The capture directory must already exist and be named 2Cats.
		File capture = new File(unity("OnCaptureDirPath").get(0));
		assertEquals("2Cats", capture.getName());
		assertTrue(capture.isDirectory());
		assertEquals(Arrays.asList("1.0"), unity("OnAppVersion"));
		assertEquals(Arrays.asList("" + ShadowStatFs.BLOCK_SIZE * 10), unity("OnDiskFreeSpace"));
		// The home path matches getFilesDir, the same directory that HUtil.GetHomeDirectory
		// returns.
		assertEquals(Arrays.asList(m_activity.getFilesDir().getAbsolutePath()), unity("OnHomeDirPath"));
	}

	@Test
	public void toastAndAlerts() {
		AppDataManager.CallToast("Saved");
		idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// Toasts are long, as with HToast.ShowToastLong.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		AppDataManager.CallSimpleAlert("Low mana");
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alert", shadowOf(alert).getTitle());
		assertEquals("Low mana", shadowOf(alert).getMessage());
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void yesNoAlertNeedsFiveFields() {
		// Four backquote-separated fields are too few, so no dialog appears.
		AppDataManager.CallYesNoAlert("a`b`Yes`No");
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		AppDataManager.CallYesNoAlert("a`b`Yes`No`Quit the game?");
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// With five fields, the fifth is the message and the third and fourth label the positive
		// and negative buttons.
		assertEquals("Quit the game?", shadowOf(alert).getMessage());
		assertEquals("Yes", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("No", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// The dialog can't be cancelled, so one of its buttons must answer it.
		assertFalse(shadowOf(alert).isCancelable());
	}

	@Test
	public void backButtonEndsSessionAndFinishesApp() {
		AppDataManager.CallBackButtonInMain();
		idle();
		assertTrue(m_activity.isFinishing());
		// Going back from the main screen finishes the activity and logs endSession under the tag
		// checked here.
		assertTrue(logs("IGAWorks").contains("endSession"));
	}

	@Test
	public void mediaScanBroadcastsFileAndSkipsEmptyPath() {
		// The empty path is skipped, so only the second call broadcasts and exactly one broadcast
		// is expected.
		AppDataManager.CallMediaScanFile("");
		AppDataManager.CallMediaScanFile("/sdcard/shot.jpg");
		idle();
		List<Intent> broadcasts = shadowOf(m_activity.getApplication()).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
		// The plain path becomes a file URI.
		assertEquals("file:///sdcard/shot.jpg", broadcasts.get(0).getDataString());
	}

	@Test
	public void shareImageOpensChooser() {
		// The path comes from a path tag, and the share intent is wrapped in a chooser.
		AppDataManager.CallShareImage("<path>/sdcard/shot.jpg</path>");
		idle();
		Intent chooser = shadowOf(m_activity.getApplication()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("image/*", share.getType());
		assertEquals(Uri.parse("file:///sdcard/shot.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void pushInfoDefaultsToYesAndKeepsSetting() {
		String strUuid = AppDataManager.shared().GetDataItem().strDeviceIDMD5;
		AppDataManager.CallGetPushInfo();
		AppDataManager.CallSetPushEnable("N");
		idle();
		// Push defaults to Y before any setting, and after SetPushEnable("N") the next report says
		// N. The key is empty, the uuid is the MD5 device ID, and both messages arrive in order.
		assertEquals(Arrays.asList("<root><enable>Y</enable><key></key><uuid>" + strUuid + "</uuid></root>",
				"<root><enable>N</enable><key></key><uuid>" + strUuid + "</uuid></root>"), unity("OnPushInfo"));
	}

	@Test
	public void clipboardCopiesTextUnderLabelAndToasts() {
		ClipboardManager clipboard = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Empty Text sets no clip at all.
		AppDataManager.CallSetClipboardText("<Text></Text><Toast>Copied</Toast>");
		idle();
		assertFalse(clipboard.hasPrimaryClip());

		AppDataManager.CallSetClipboardText("<Text>FRIEND7</Text><Label>code</Label><Toast>Copied</Toast>");
		idle();
		assertEquals("FRIEND7", clipboard.getPrimaryClip().getItemAt(0).getText());
		// Label becomes the clip's description label, and the text of the Toast tag is shown.
		assertEquals("code", clipboard.getPrimaryClip().getDescription().getLabel());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());

		AppDataManager.CallSetClipboardText("<Text>x</Text>");
		idle();
		// Without a Toast tag, a fixed default message is shown.
		assertEquals("클립보드에  복사되었습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userLoginKeepsUserId() {
		AppDataManager.CallUserLogin("wizard42");
		idle();
		// The login ID is kept on the shared data item.
		assertEquals("wizard42", AppDataManager.shared().GetDataItem().strUserID);
	}

	@Test
	public void selectImageCropsShrinksAndSavesPick() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 64x96 JPEG is served for the content URI that the picker reads.
		Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(m_activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));

		// Width 20 with a 1:1 crop: CropCenter keeps the centred 64x64 part, and that part is
		// saved at 20x20 even though h is 0.
		AppDataManager.CallSelectImage("<w>20</w><h>0</h><cx>1</cx><cy>1</cy>");
		Intent pick = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(m_activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
		// The saved file's path is read from the p tag of the OnSelectImage message.
		String strPath = HString.ParsingXml(unity("OnSelectImage").get(0), "p").ToString();
		Bitmap saved = BitmapFactory.decodeFile(strPath);
		assertEquals(20, saved.getWidth());
		assertEquals(20, saved.getHeight());

		AppDataManager.CallSelectImage("<w>20</w>");
		// A cancelled pick ends in the fixed failure toast.
		shadowOf(m_activity).receiveResult(shadowOf(m_activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("파일 불러오기에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceIdIsSavedAndReused() {
		String strDeviceID = AppDataManager.shared().GetDataItem().strDeviceID;
		// The device ID is stored under CUR_DEVICE_ID, and GetDeviceID returns the same value.
		assertEquals(strDeviceID, HUtil.LoadAppData(m_activity, "CUR_DEVICE_ID"));
		assertEquals(strDeviceID, AppDataManager.GetDeviceID());
	}

	@Test
	public void stringParsingRules() {
		assertArrayEquals(new String[] { "a", "", "b" }, new HString("a``b").ParsingString("`"));
		assertEquals("7", new HString("<w>7</w><w>8</w>").ParsingXml("w").ToString());
		// A missing close tag, or a tag that isn't there at all, gives an empty string.
		assertEquals("", HString.ParsingXml("<w>7", "w").ToString());
		assertEquals("", HString.ParsingXml("<h>7</h>", "w").ToString());
		assertEquals(0, new HString("seven").ToAtoi());
		// Text that isn't a number gives 0, and spaces are trimmed before parsing.
		assertEquals(-12, new HString(" -12 ").ToAtoi());
	}
}
