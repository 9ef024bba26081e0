/*
 * Singleton that only holds a context; release clears both the context and the shared instance, so
 * a later getInstance builds a new one.
 */
package net.cyberix.pk.a;

import android.content.Context;

/* 比赛奖池: 只保存context, 没有窗口 */
public class MatchPricePool {
	private static MatchPricePool instance;
	private Context context;

	private MatchPricePool(Context context) {
		this.context = context;
	}

	public static MatchPricePool getInstance(Context context) {
		if (instance == null) {
			instance = new MatchPricePool(context);
		}
		return instance;
	}

	public void release() {
		context = null;
		instance = null;
	}
}
