/*
 * Dialog handler that opens the modify screen through PhoneMajiongActivity.startModifyActivity,
 * whichever button fires.
 */
package net.cyberix.pk.gongzhu;

import android.content.DialogInterface;

/* 修改昵称和密码 */
public class ModifyConfirmListener implements DialogInterface.OnClickListener {
	final PhoneMajiongActivity activity;

	public ModifyConfirmListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhoneMajiongActivity.startModifyActivity(activity);
	}
}
