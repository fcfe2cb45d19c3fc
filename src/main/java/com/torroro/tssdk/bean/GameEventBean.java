/*
 * Custom event report with event id, description and origin; as with the other reports, the
 * two-argument constructor holds only gameid and the encrypted data.
 */
package com.torroro.tssdk.bean;

/**
 * 玩家自定义事件通告
 */
public class GameEventBean extends ReportBean {
    String eventid;
    String describe;
    String origin;

    public GameEventBean(String gameid, String versionid, String dev_id, String platformid, String eventid, String describe, String origin) {
        super(gameid, versionid, dev_id, platformid);
        this.eventid = eventid;
        this.describe = describe;
        this.origin = origin;
    }

    public GameEventBean(String gameid, String data) {
        super(gameid, data);
    }
}
