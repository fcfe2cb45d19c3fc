/*
 * Carries a prop purchase report: the long constructor fills the shared fields plus action, prop
 * id, prop name and current diamonds, while the two-argument one keeps only gameid and the
 * encrypted data string.
 */
package com.torroro.tssdk.bean;

/**
 * 购买道具通告
 */
public class BuyPropBean extends ReportBean {
    String action;
    String propid;
    String propname;
    String curdiamond;

    public BuyPropBean(String gameid, String versionid, String dev_id, String platformid, String action, String propid, String propname, String curdiamond) {
        super(gameid, versionid, dev_id, platformid);
        this.action = action;
        this.propid = propid;
        this.propname = propname;
        this.curdiamond = curdiamond;
    }

    public BuyPropBean(String gameid, String data) {
        super(gameid, data);
    }
}
