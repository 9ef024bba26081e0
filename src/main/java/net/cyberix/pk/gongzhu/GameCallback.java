/*
 * Hooks the activity provides for table code: sending frames and handler messages, sound, chat,
 * scores, popups and leaving the table.
 */
package net.cyberix.pk.gongzhu;

/* 牌桌视图回调activity的方法 */
public interface GameCallback {
	void sendHandlerMessage(int what, int arg, Object obj);

	void showChatMessage(String msg);

	void playGameSound(short rid);

	void sendScoreMessage(short scoreType, long score, long coin);

	void toggleBgMusic(boolean toggle);

	void sendMessageBytes(byte[] msg);

	void showRecordToHall(StringBuffer[] stringBuffers, int state);

	void onKickedOut();

	void onReturnToLobby();

	void toggleMenuPopup(byte type);

	void confirmExitGame();

	void pauseSound();

	void toggleSharePopup();
}
