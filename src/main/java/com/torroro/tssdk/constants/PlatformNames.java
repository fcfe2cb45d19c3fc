/*
 * Constant lowercase identifiers for thirteen distribution platforms, plus the broadcast action
 * string that the ad activities use for status changes.
 */
package com.torroro.tssdk.constants;

public class PlatformNames {

	public final static String HISENSE = "hisense";

	public final static String DANGBEI = "dangbei";

	public final static String CHIQ = "chiq";

	public final static String KONKA = "konka";

	public final static String WANGSU = "wangsu";

	public final static String DAMAI = "damai";

	public final static String KUKAI = "kukai";

	public final static String XIAOMI = "xiaomi";

	public final static String WHALEY = "whaley";

	public final static String SHAFA = "shafa";

	public final static String HUANWANG = "huanwang";

	public final static String MIKU = "miku";

	/**
	 * Receivers of status broadcasts filter on this action and read the int extra named status.
	 */
	public final static String STATUS_CHANGE_ACTION = "STATUS_CHANGE";

	public final static String CYBER="cyber";
}
