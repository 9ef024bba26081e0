/*
 * Polls for credited coins by sending a token message at once, then again every 3000 ms. It keeps
 * going while the coin count matches its starting snapshot, the activity is running and the
 * payment timeout has not passed. When the loop ends, it posts message 151 to the static handler
 * unless the activity has stopped.
 */
package net.cyberix.pk.gongzhu;

/* 支付成功后每3秒领取一次金币, 直到金币变化或超时 */
public class PaymentThread extends Thread {
	private final PhoneMajiongActivity activity;

	public PaymentThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long coin = activity.player.coin;
		while (activity.running && activity.player.coin == coin
				&& System.currentTimeMillis() - activity.paymentStartTime < activity.timeoutMillis) {
			activity.sendTokenMessage();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				return;
			}
		}
		if (activity.running) {
			PhoneMajiongActivity.handler.sendEmptyMessage(151);
		}
	}
}
