/*
 * A Dialog subclass that only passes its context to Dialog and adds nothing else.
 */
package com.fenbedor.Dialog;

import android.app.Dialog;
import android.content.Context;

public class HLoadingDialog extends Dialog {

	public HLoadingDialog(Context a_context) {

		super(a_context);

	}

}
