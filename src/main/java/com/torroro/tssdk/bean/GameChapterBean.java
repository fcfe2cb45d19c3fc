/*
 * Chapter report adding position, state and duration, all as strings; the two-argument constructor
 * keeps only gameid and data, leaving these three null.
 */
package com.torroro.tssdk.bean;

/**
 * 游戏章节通告
 */
public class GameChapterBean extends ReportBean {
    String position;
    String state;
    String duration;

    public GameChapterBean(String gameid, String versionid, String dev_id, String platformid, String position, String state, String duration) {
        super(gameid, versionid, dev_id, platformid);
        this.position = position;
        this.state = state;
        this.duration = duration;
    }

    public GameChapterBean(String gameid, String data) {
        super(gameid, data);
    }
}
