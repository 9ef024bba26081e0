/*
 * Click handler that shows the GiftPopup singleton centered over the activity window's decor view.
 */
package net.cyberix.pk.gongzhu;

import android.view.Gravity;
import android.view.View;
import net.cyberix.pk.a.GiftPopup;

/* 福袋 */
public class SafeboxClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public SafeboxClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GiftPopup.getInstance(activity).getPopup().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
