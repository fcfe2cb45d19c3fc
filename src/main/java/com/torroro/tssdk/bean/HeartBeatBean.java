/*
 * Heartbeat report holding one state string; the two-argument constructor keeps only gameid and
 * the encrypted data.
 */
package com.torroro.tssdk.bean;

/**
 * 心跳通告
 */
public class HeartBeatBean extends ReportBean {
    String state;

    public HeartBeatBean(String gameid, String versionid, String dev_id, String platformid, String state) {
        super(gameid, versionid, dev_id, platformid);
        this.state = state;
    }

    public HeartBeatBean(String gameid, String data) {
        super(gameid, data);
    }
}
