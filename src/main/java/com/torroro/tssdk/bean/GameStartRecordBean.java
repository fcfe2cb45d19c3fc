/*
 * Game start report: besides role id, role name, state and server it carries device details such
 * as OS version, model, device name, mac, androidid, sn and imei, all as strings the caller passes
 * in. The two-argument constructor leaves every one of these null and keeps only gameid and data.
 */
package com.torroro.tssdk.bean;

/**
 * 游戏登录通告
 */
public class GameStartRecordBean extends ReportBean {
    String roleid;
    String rolename;
    String state;
    String osversion;
    String model;
    String server;
    String devicename;
    String mac;
    String androidid;
    String sn;
    String imei;

    public GameStartRecordBean(String gameid, String versionid, String dev_id, String platformid, String roleid, String rolename, String state, String osversion, String model, String server, String devicename, String mac, String androidid, String sn, String imei) {
        super(gameid, versionid, dev_id, platformid);
        this.roleid = roleid;
        this.rolename = rolename;
        this.state = state;
        this.osversion = osversion;
        this.model = model;
        this.server = server;
        this.devicename = devicename;
        this.mac = mac;
        this.androidid = androidid;
        this.sn = sn;
        this.imei = imei;
    }

    public GameStartRecordBean(String gameid, String data) {
        super(gameid, data);
    }
}
