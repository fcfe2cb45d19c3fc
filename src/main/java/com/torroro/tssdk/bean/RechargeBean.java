/*
 * Recharge report with order id, state, current diamonds and transaction, all strings; the
 * two-argument constructor instead holds gameid with the encrypted data and leaves these null.
 */
package com.torroro.tssdk.bean;

/**
 * 充值通告
 */
public class RechargeBean extends ReportBean {
    String orderid;
    String state;
    String curdiamond;
    String transaction;

    public RechargeBean(String gameid, String versionid, String dev_id, String platformid, String orderid, String state, String curdiamond, String transaction) {
        super(gameid, versionid, dev_id, platformid);
        this.orderid = orderid;
        this.state = state;
        this.curdiamond = curdiamond;
        this.transaction = transaction;
    }

    public RechargeBean(String gameid, String data) {
        super(gameid, data);
    }
}
