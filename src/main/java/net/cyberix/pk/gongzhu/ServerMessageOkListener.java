/*
 * Dialog handler that answers a server question: it builds the reply from the GameMessage kept at
 * construction and sends it through the activity.
 */
package net.cyberix.pk.gongzhu;

import android.content.DialogInterface;

import net.cyberix.pk.c.GameMessage;
import net.cyberix.pk.g.MessageFactory;

/* 回答服务器的询问(855) */
public class ServerMessageOkListener implements DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;
	private final GameMessage msg;

	public ServerMessageOkListener(PhoneMajiongActivity activity, GameMessage msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendBytes(MessageFactory.buildAnswerMessage(msg));
	}
}
