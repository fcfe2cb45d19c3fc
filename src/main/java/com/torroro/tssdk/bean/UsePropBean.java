/*
 * Prop action report with prop id and action; the two-argument constructor keeps only gameid and
 * the encrypted data, leaving both null.
 */
package com.torroro.tssdk.bean;

/**
 * 道具行为通告
 */
public class UsePropBean extends ReportBean {
    String propid;
    String action;

    public UsePropBean(String gameid, String versionid, String dev_id, String platformid, String propid, String action) {
        super(gameid, versionid, dev_id, platformid);
        this.propid = propid;
        this.action = action;
    }

    public UsePropBean(String gameid, String data) {
        super(gameid, data);
    }
}
