/*
 * Integer status constants; the ad activities show an ad only on 201.
 */
package com.torroro.tssdk.constants;

public class StatusCodes {
	public static final int STATUS_OK = 200;

	/**
	 * 操作成功 展示广告
	 */
	public static final int STATUS_AD_SHOW = 201;

	public static final int STATUS_ACCEPTED = 202;

}
