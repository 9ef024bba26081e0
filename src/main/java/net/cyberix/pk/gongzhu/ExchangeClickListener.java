/*
 * Button handler that sends a bare exchange frame, cmd 850, with no arguments.
 */
package net.cyberix.pk.gongzhu;

import android.view.View;
import net.cyberix.pk.g.MessageFactory;

/* 兑换: 服务器回复850 */
public class ExchangeClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public ExchangeClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBytes(MessageFactory.buildExchangeMessage());
	}
}
