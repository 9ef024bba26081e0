/*
 * Starts the login animation on each pre-draw pass; returning true lets drawing go on.
 */
package net.cyberix.pk.gongzhu;

import android.view.ViewTreeObserver;

/* 登录等待动画 */
public class FirstAnimPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final PhoneMajiongActivity activity;

	public FirstAnimPreDrawListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.loginAnim1Drawable.start();
		return true;
	}
}
