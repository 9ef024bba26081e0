/*
 * Main-looper handler that dispatches numbered messages from the socket side, popups and listeners
 * to the activity's UI. Codes 1 and 203 move between table and hall and undo each other's popup
 * anchors; 160, 180, 203, 221 and 230 send frames through the activity; 240 and 250 start other
 * activities.
 */
package net.cyberix.pk.gongzhu;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import net.cyberix.pk.a.GiftPopup;
import net.cyberix.pk.a.NoticePopup;
import net.cyberix.pk.a.SharePopup;
import net.cyberix.pk.c.GameMessage;
import net.cyberix.pk.g.MessageFactory;

/* 主线程上处理界面消息 */
public class ActivityHandler extends Handler {
	private final PhoneMajiongActivity activity;

	public ActivityHandler(PhoneMajiongActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/**
	 * Dismisses the dialog and then clears the activity's reference, so later calls with no dialog
	 * do nothing.
	 */
	private void dismissProgressDialog() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			PhoneMajiongActivity.clearProgressDialog(activity);
		}
	}

	private void refreshCoin() {
		// Skips the update when the hall view or the player is not there yet.
		if (activity.moneyText != null && activity.player != null) {
			activity.moneyText.setText(Long.toString(activity.player.coin));
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: //入座成功, 进入牌桌
			activity.gameView = new GameView(activity, activity);
			activity.setContentView(activity.gameView);
			activity.menuPopup.setAnchorView(activity.gameView);
			// Both getInstance calls pass null, so the share popup must already exist before a
			// table opens.
			SharePopup.getInstance(null, null).setAnchorView(activity.gameView);
			activity.releaseHallControls();
			PhoneMajiongActivity.clearRoomAdapter(activity);
			activity.inRoom = false;
			break;
		case 2:
			PhoneMajiongActivity.showHall(activity);
			activity.canReturnToHall = true;
			break;
		case 122: {
			dismissProgressDialog();
			String text = (String) msg.obj;
			// Shows the message when arg2 is 1 even if the text is empty; otherwise only non-empty
			// text shows. For example, arg2 0 with empty text just closes the progress dialog.
			if (msg.arg2 == 1 || (text != null && text.length() > 0)) {
				activity.showMessage(text, (byte) (msg.arg2 == 1 ? 1 : 0));
			}
			break;
		}
		case 123:
			PhoneMajiongActivity.openProgressDialog(activity, (String) msg.obj);
			PhoneMajiongActivity.setReconnecting(activity);
			break;
		case 130:
			PhoneMajiongActivity.showRoomInfo(activity);
			break;
		case 140:
			NoticePopup.getInstance(activity).setText((String) msg.obj);
			NoticePopup.getInstance(activity).getPopup().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			break;
		case 150:
			refreshCoin();
			break;
		case 151: //等待到账结束
			// Ends the wait for coins: closes the spinner, then redraws the balance.
			dismissProgressDialog();
			refreshCoin();
			break;
		case 160:
			activity.sendBytes(MessageFactory.buildChatMessage((String) msg.obj));
			break;
		case 180:
			// Logs in again with the stored credentials; tryAccountFlag is compared with the char
			// '1'.
			activity.sendBytes(MessageFactory.buildLoginMessage(activity.username, activity.userPassword,
					activity.deviceId, activity.tryAccountFlag == '1'));
			break;
		case 202:
			PhoneMajiongActivity.showRecordPopup(activity);
			break;
		case 203: //返回大厅
			activity.sendBytes(MessageFactory.buildLeaveMessage());
			// The leave frame is sent first, then the table view is released before the hall is
			// shown and hall music restarts.
			if (activity.gameView != null) {
				activity.gameView.release();
				activity.gameView = null;
			}
			activity.menuPopup.getPopup().dismiss();
			activity.menuPopup.setAnchorView(null);
			SharePopup.getInstance(null, null).getPopup().dismiss();
			SharePopup.getInstance(null, null).setAnchorView(null);
			PhoneMajiongActivity.resetClientState(activity);
			PhoneMajiongActivity.showHall(activity);
			activity.soundManager.playMusic(R.raw.game, true);
			break;
		case 208:
			activity.recordPopup.dismiss();
			break;
		case 220: //签到奖励
			GiftPopup.getInstance(activity).setText("签到奖励: " + activity.rewardCoin + "金币");
			GiftPopup.getInstance(activity).getPopup().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			PhoneMajiongActivity.resetCoinReady(activity);
			break;
		case 221:
			activity.sendTokenMessage();
			break;
		case 230: { //修改昵称和密码
			// obj must be a two-item array: the new nickname, then the password.
			String[] values = (String[]) msg.obj;
			activity.sendBytes(MessageFactory.buildModifyMessage(values[0], values[1]));
			// The local nickname is updated right after sending, without waiting for a server
			// reply.
			activity.player.nickname = values[0];
			if (activity.accountText != null) {
				activity.accountText.setText(values[0]);
			}
			PhoneMajiongActivity.resetTryAccountFlag(activity);
			break;
		}
		case 240: { //短信支付
			Intent intent = new Intent("net.cyberix.pk.pay");
			intent.putExtra("coin", 1000);
			// Request code 1000 identifies this pay result when it comes back to the activity.
			activity.startActivityForResult(intent, 1000);
			break;
		}
		case 250: {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "我在玩拱猪, 一起来玩吧!");
			activity.startActivity(Intent.createChooser(intent, "分享"));
			break;
		}
		case 309:
			PhoneMajiongActivity.showServerMessageDialog(activity, (GameMessage) msg.obj);
			break;
		case 600: { //"类型 得分 金币"
			// obj is split on spaces, with index 1 the score and 2 the coin; for example, "1 -20
			// 300" shows score -20 and coin 300.
			String[] score = ((String) msg.obj).split(" ");
			Toast.makeText(activity, "本局得分 " + score[1] + ", 金币 " + score[2], Toast.LENGTH_SHORT).show();
			break;
		}
		case 800:
			activity.showMessage("您的账号已在别处登录", (byte) msg.arg1);
			break;
		case 1002:
			// arg1 1 opens the coin shortage dialog and 2 a confirm dialog with obj as its text;
			// other values do nothing.
			if (msg.arg1 == 1) {
				PhoneMajiongActivity.showCoinNotEnoughDialog(activity);
			} else if (msg.arg1 == 2) {
				PhoneMajiongActivity.showConfirmDialog(activity, (String) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
