/*
 * Starts the activity's second login animation before every draw pass and returns true so drawing
 * goes ahead.
 */
package net.cyberix.pk.gongzhu;

import android.view.ViewTreeObserver;

/* 登录等待动画 */
public class SecondAnimPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final PhoneMajiongActivity activity;

	public SecondAnimPreDrawListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.loginAnim2Drawable.start();
		return true;
	}
}
