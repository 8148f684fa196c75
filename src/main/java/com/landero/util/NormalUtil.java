package com.landero.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.landero.R;

public class NormalUtil {

	/** A modal "loading" dialog, not yet shown. */
	public static Dialog getLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loading_dialog);
		dialog.setCancelable(false);
		return dialog;
	}
}
