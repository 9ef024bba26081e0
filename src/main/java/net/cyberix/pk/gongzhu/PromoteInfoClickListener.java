/*
 * Click handler that shows the ExtendPopup singleton centered over the activity window's decor
 * view.
 */
package net.cyberix.pk.gongzhu;

import android.view.Gravity;
import android.view.View;
import net.cyberix.pk.a.ExtendPopup;

/* 推广说明 */
public class PromoteInfoClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public PromoteInfoClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExtendPopup.getInstance(activity).getPopup().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
