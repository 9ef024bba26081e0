/*
 * Shows the activity's promotePopup centered on click.
 */
package net.cyberix.pk.gongzhu;

import android.view.Gravity;
import android.view.View;

/* 显示推广框 */
public class ExtendClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public ExtendClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The decor view serves only as the window token for the centered popup.
		activity.promotePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
