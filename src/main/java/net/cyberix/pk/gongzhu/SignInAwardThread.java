/*
 * One-shot thread that sends the award request with the player's token, but only when coins are
 * ready and a player exists.
 */
package net.cyberix.pk.gongzhu;

import net.cyberix.pk.g.MessageFactory;

/* 进入大厅时领取签到奖励 */
public class SignInAwardThread extends Thread {
	private final PhoneMajiongActivity activity;

	public SignInAwardThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.coinReady && activity.player != null) {
			activity.sendBytes(MessageFactory.buildAwardMessage(activity.player.token));
		}
	}
}
