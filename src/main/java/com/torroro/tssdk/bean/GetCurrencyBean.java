/*
 * Currency report with curid, count and origin, the count kept as a string; the two-argument
 * constructor is the encrypted gameid-and-data form.
 */
package com.torroro.tssdk.bean;

/**
 * 玩家货币通告
 */
public class GetCurrencyBean extends ReportBean {
    String curid;
    String count;
    String origin;

    public GetCurrencyBean(String gameid, String versionid, String dev_id, String platformid, String curid, String count, String origin) {
        super(gameid, versionid, dev_id, platformid);
        this.curid = curid;
        this.count = count;
        this.origin = origin;
    }

    public GetCurrencyBean(String gameid, String data) {
        super(gameid, data);
    }
}
