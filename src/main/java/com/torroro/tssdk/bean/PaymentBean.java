/*
 * Plain holder for one order as the game fills it in: every field has a getter and a setter with
 * no checks, so nulls, empty strings and any price text pass through unchanged, and each payment
 * channel reads the fields it needs. Most values are strings; payamount and chargingduration are
 * ints and repeated is a boolean, which read 0 and false until set.
 */
package com.torroro.tssdk.bean;

/**
 * 游戏填写的计费参数，各支付渠道从中取值。
 */
public class PaymentBean {
    private String appid; // 应用id
    private String appname; // 应用名
    private String packname; // 包名
    private String cpid; // 开发商id
    /**
     * cpkey and rt_comm_Key both hold keys; toString leaves out these two and prints every other
     * field.
     */
    private String cpkey; // 开发商密钥
    private String appuserid; // 玩家帐号
    /**
     * The example builds this id from order plus the current milliseconds, so each launch sends a
     * new one.
     */
    private String oderid; // 订单号
    private String goodsId; // 商品id
    private String goodsname; // 商品名称
    private String goods_info; // 商品描述
    /**
     * Price stays a string such as 6.0 with payamount as the count; nothing here parses it, so
     * working out a total like 6.0 times 1 is left to whoever reads both.
     */
    private String price; // 商品单价（元）
    /**
     * payamount reads 0 when setPayamount is never called.
     */
    private int payamount; // 购买数量
    private String notifyurl; // 支付结果通知地址
    /**
     * cpprivateinfo and otherParam are free text that nothing here reads; the example passes
     * level3 as cpprivateinfo.
     */
    private String cpprivateinfo; // 透传信息
    private String otherParam; // 私有数据
    private String distribution_channels; // 分发渠道号
    private String use_konka_user_sys; // 是否使用康佳用户系统
    private String rt_comm_Key; // 平台通信密钥
    private String charingName; // 计费名称
    /**
     * chargingduration is an int and reads 0 until setChargingduration is called.
     */
    private int chargingduration; // 计费时长
    private String usertype; // 用户类型
    private String validateType; // 验证类型
    private String accountID; // 帐号id
    /**
     * repeated is the only boolean field and reads false until setRepeated(true).
     */
    private boolean repeated; // 可重复购买

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getCpkey() {
        return cpkey;
    }

    public void setCpkey(String cpkey) {
        this.cpkey = cpkey;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getOderid() {
        return oderid;
    }

    public void setOderid(String oderid) {
        this.oderid = oderid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stored exactly as given, so setPrice("6.0") and setPrice("6") stay different strings.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public int getPayamount() {
        return payamount;
    }

    /**
     * Zero or negative counts are stored as they come.
     */
    public void setPayamount(int payamount) {
        this.payamount = payamount;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getCpprivateinfo() {
        return cpprivateinfo;
    }

    public void setCpprivateinfo(String cpprivateinfo) {
        this.cpprivateinfo = cpprivateinfo;
    }

    public String getOtherParam() {
        return otherParam;
    }

    public void setOtherParam(String otherParam) {
        this.otherParam = otherParam;
    }

    public String getDistribution_channels() {
        return distribution_channels;
    }

    public void setDistribution_channels(String distribution_channels) {
        this.distribution_channels = distribution_channels;
    }

    public String getUse_konka_user_sys() {
        return use_konka_user_sys;
    }

    public void setUse_konka_user_sys(String use_konka_user_sys) {
        this.use_konka_user_sys = use_konka_user_sys;
    }

    public String getRt_comm_Key() {
        return rt_comm_Key;
    }

    public void setRt_comm_Key(String rt_comm_Key) {
        this.rt_comm_Key = rt_comm_Key;
    }

    public String getCharingName() {
        return charingName;
    }

    public void setCharingName(String charingName) {
        this.charingName = charingName;
    }

    public int getChargingduration() {
        return chargingduration;
    }

    public void setChargingduration(int chargingduration) {
        this.chargingduration = chargingduration;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getValidateType() {
        return validateType;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }

    @Override
    public String toString() { // 不含密钥
        // Joins the fields as name=value in declaration order, skipping cpkey and rt_comm_Key; a
        // null field prints as null, e.g. appid=null, and payamount prints as a number, e.g.
        // payamount=1.
        return "PaymentBean{" +
                "appid=" + appid +
                ", appname=" + appname +
                ", packname=" + packname +
                ", cpid=" + cpid +
                ", appuserid=" + appuserid +
                ", oderid=" + oderid +
                ", goodsId=" + goodsId +
                ", goodsname=" + goodsname +
                ", goods_info=" + goods_info +
                ", price=" + price +
                ", payamount=" + payamount +
                ", notifyurl=" + notifyurl +
                ", cpprivateinfo=" + cpprivateinfo +
                ", otherParam=" + otherParam +
                ", distribution_channels=" + distribution_channels +
                ", use_konka_user_sys=" + use_konka_user_sys +
                ", charingName=" + charingName +
                ", chargingduration=" + chargingduration +
                ", usertype=" + usertype +
                ", validateType=" + validateType +
                ", accountID=" + accountID +
                ", repeated=" + repeated +
                "}";
    }
}
