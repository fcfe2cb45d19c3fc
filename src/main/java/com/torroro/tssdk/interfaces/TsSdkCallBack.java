/*
 * Callback contract that delivers a payment's outcome, success or failure, as a TsPayResultBean.
 */
package com.torroro.tssdk.interfaces;

import com.torroro.tssdk.bean.TsPayResultBean;

public interface TsSdkCallBack {

    public void onTsPayResultSuccess(TsPayResultBean tsPayResultBean);

    public void onTsPayFailed(TsPayResultBean tsPayResultBean);

}
