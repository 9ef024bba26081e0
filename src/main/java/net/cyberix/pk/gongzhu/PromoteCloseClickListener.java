/*
 * Click handler that dismisses the activity's promotePopup, which must already exist.
 */
package net.cyberix.pk.gongzhu;

import android.view.View;

/* 关闭推广框 */
public class PromoteCloseClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public PromoteCloseClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.promotePopup.dismiss();
	}
}
