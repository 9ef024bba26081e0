/*
 * Static mutable settings shared across the app. SocketClient reads serverHost and serverPort on
 * every open, and the test replaces codeUrl to point at its local code server.
 */
package net.cyberix.pk.j;

/* 全局配置 */
public class AppConfig {
	//按1280x720计算的屏幕缩放比例
	public static float scaleX;
	public static float scaleY;
	public static int screenLevel;
	public static boolean exchangeEnabled;
	public static boolean optionEnabled;
	public static int gameId;
	public static GameType gameType;
	public static int msgIndex;
	//验证码的前两位
	public static String checkCode;
	//游戏服务器
	public static String serverHost = "127.0.0.1";
	public static int serverPort = 9000;
	//验证码服务
	public static String codeUrl = "http://127.0.0.1:9001/";
}
