/*
 * Base of the report beans: one constructor fills the plain common fields and the other only
 * gameid and data, so each instance uses one form and the rest stay null. Both constructors are
 * package-private, so only classes in this package can call them.
 */
package com.torroro.tssdk.bean;

/**
 * 统计上报的公共字段；加密后的上报只带 gameid 和 data。
 */
public class ReportBean {
    String gameid;
    String versionid;
    String dev_id;
    String platformid;
    String data;

    ReportBean(String gameid, String versionid, String dev_id, String platformid) {
        this.gameid = gameid;
        this.versionid = versionid;
        this.dev_id = dev_id;
        this.platformid = platformid;
    }

    ReportBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }
}
