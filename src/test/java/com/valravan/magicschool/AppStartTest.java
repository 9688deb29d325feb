/*
 * Checks what launching UnityPlayerActivity leaves in AppDataManager's shared item, and that a
 * browsable deep link is routed to that activity and its recfrom value reaches Unity.
 */
package com.valravan.magicschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.common.appdata.AppDataManager;
import com.fenbedor.Util.HUtil;

import org.junit.Test;

import java.util.Arrays;

public class AppStartTest extends AppTestBase {

	@Test
	public void startJoinsViewUnityAndManagers() {
		AppDataManager.AppDataItem item = AppDataManager.shared().GetDataItem();
		assertSame(m_activity, item.unityMainActivity);
		// The Unity player is placed in the activity's layoutActivity view, which is the same
		// object as the view holder's Unity view.
		assertSame(m_activity.findViewById(R.id.layoutActivity), item.unityPlayer.getParent());
		assertSame(item.viewAndroidMain.getUnityView(), item.unityPlayer.getParent());
		assertFalse(item.strDeviceID.isEmpty());
		assertEquals(HUtil.MD5(item.strDeviceID), item.strDeviceIDMD5);
	}

	@Test
	public void deepLinkSendsRecCode() throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("magicschool://open?recfrom=FRIEND7")).addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolving the intent checks that the manifest filter sends the magicschool scheme to
		// this activity before the test relaunches it with that intent.
		ActivityInfo info = m_activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
		assertEquals(UnityPlayerActivity.class.getName(), info.name);
		launch(intent.setClassName(info.packageName, info.name));
		assertEquals(Arrays.asList("FRIEND7"), unity("OnRecCode"));
	}
}
