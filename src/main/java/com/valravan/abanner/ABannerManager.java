/*
 * Static entry points that build a new ABannerDialog for each call, then either start the server
 * fetch or show a caller-supplied banner.
 */
package com.valravan.abanner;

import android.app.Activity;
import android.content.Context;

public class ABannerManager extends Activity{

	private static ABannerDialog aBannerDialog;

	public static void showABanner(Context mContext) {
		aBannerDialog = new ABannerDialog(mContext);
		aBannerDialog.requestABannerList();
		// Cleared at once; the request callback and the shown window keep the dialog alive.
		aBannerDialog = null;
	}
	

	public static void showABanner(Context _context, String _bannerImageURL, String _targetURL, String _target2URL, String _target3URL) {
		aBannerDialog = new ABannerDialog(_context);
		aBannerDialog.showABanner(_context, _bannerImageURL, _targetURL, _target2URL, _target3URL);
		aBannerDialog = null;
	}
	
}
