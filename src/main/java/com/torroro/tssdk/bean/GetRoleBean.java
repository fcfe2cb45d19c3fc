/*
 * Role creation report adding role id and role name to the shared fields; the gameid-and-data
 * constructor leaves both null.
 */
package com.torroro.tssdk.bean;

/**
 * 创建角色通告
 */
public class GetRoleBean extends ReportBean {
    String roleid;
    String rolename;

    public GetRoleBean(String gameid, String versionid, String dev_id, String platformid, String roleid, String rolename) {
        super(gameid, versionid, dev_id, platformid);
        this.roleid = roleid;
        this.rolename = rolename;
    }

    public GetRoleBean(String gameid, String data) {
        super(gameid, data);
    }
}
