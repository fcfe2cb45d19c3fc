/*
 * Holds string constants: an action name for buying props, two fixed endpoint URLs, the SDK type
 * number 11, string keys for per-channel app id, app key and MD5 key settings, and the wait, begin
 * and end state strings.
 */
package com.torroro.tssdk.constants;

public class ServerConstants {
	/**
	 * 购买道具
	 */
	public final static String ACTION_BUY_PROPS = "BuyProps";

	public final static String GAME_DATA_URL =
			"http://api1.gamesdk.example/getGameData.php";

	public final static String  PAY_CODE_URL =
			"http://api2.gamesdk.example/pay_code_url.php";

	public final static int SDK_TYPE = 11;

	public final static String CYBER_APP_ID = "cyber_appid";

	public final static String CYBER_APP_KEY = "cyber_appkey";

	public final static String WS_APP_KEY = "ws_Appkey";

	public final static String WJ_APP_ID = "wj_appid";

	public final static String HISENSE_MD5_KEY = "hisense_md5key";

	public final static  String MK_GAME_ID = "mk_gameid";//米酷-游戏id
	public final static String MK_GAME_KEY = "mk_gamekey";//米酷-游戏key

	public final static String STATE_WAIT = "wait";

	public final static String STATE_BEGIN = "begin";

	public final static String STATE_END = "end";
}
