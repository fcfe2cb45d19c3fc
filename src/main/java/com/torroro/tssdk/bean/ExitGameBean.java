/*
 * Exit report with one state field; the gameid-and-data constructor is for the encrypted form and
 * leaves state null.
 */
package com.torroro.tssdk.bean;

/**
 * 游戏退出通告
 */
public class ExitGameBean extends ReportBean {
    String state;

    public ExitGameBean(String gameid, String versionid, String dev_id, String platformid, String state) {
        super(gameid, versionid, dev_id, platformid);
        this.state = state;
    }

    public ExitGameBean(String gameid, String data) {
        super(gameid, data);
    }
}
