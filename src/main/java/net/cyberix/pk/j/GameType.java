/*
 * Game kinds, each carrying its numeric id in gameId.
 */
package net.cyberix.pk.j;

/* 游戏种类 */
public enum GameType {
	GAMEGONGZYFP(32), GAMEGONGZ(56);

	public final int gameId;

	GameType(int gameId) {
		this.gameId = gameId;
	}
}
