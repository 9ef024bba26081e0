/*
 * Keeps at most one ProgressDialog across callers through a shared instance.
 */
package com.aldenia.checkcode.b;

import android.app.ProgressDialog;
import android.content.Context;

/* 加载中提示框 */
public class LoadingDialog {
	private static LoadingDialog instance;
	private Context context;
	private ProgressDialog dialog;

	public static LoadingDialog getInstance(Context context) {
		if (instance == null) {
			instance = new LoadingDialog();
		}
		// Each call replaces the context, so show uses whichever context was passed last.
		instance.context = context;
		return instance;
	}

	public void show(String text) {
		// Closes an earlier dialog first so only one is open at a time.
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(text);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
