/*
 * Click handler that shows the RechargePopup singleton, built with the static handler, centered
 * over the activity window's decor view.
 */
package net.cyberix.pk.gongzhu;

import android.view.Gravity;
import android.view.View;
import net.cyberix.pk.a.RechargePopup;

/* 商城 */
public class ShopClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public ShopClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RechargePopup.getInstance(activity, PhoneMajiongActivity.handler).getPopup().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
