/*
 * Holds a pay-platform key prefix, the SDK log tag and an action string for pay results.
 */
package com.torroro.tssdk.constants;

public class SdkKeyConstants {
	public final static String PAY_PLATFORM_PREFIX = "PaysPlatFormIs_";
	public final static String TAG = "TSSDK";
	public final static String PAY_RESULT_ACTION = "TsPayResult";
}
