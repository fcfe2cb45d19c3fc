// Stand-in for the Konka TV pay SDK's order builder: keeps the values set on it.
package com.konka.tvpay.data.builder;

public class KonkaPayOrderBuilder {
    public String cpId;
    public String appId;
    public String goodsId;
    public String goodsName;
    public String cpOrderId;
    public String price;
    public int payAmount;
    public String appUserId;
    public String distributionChannels;
    public String cpPrivateInfo;
    public String notifyUrl;
    public String useKonkaUserSys;
    public String sign;

    public KonkaPayOrderBuilder setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public KonkaPayOrderBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public KonkaPayOrderBuilder setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public KonkaPayOrderBuilder setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public KonkaPayOrderBuilder setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public KonkaPayOrderBuilder setPrice(String price) {
        this.price = price;
        return this;
    }

    public KonkaPayOrderBuilder setPayAmount(int payAmount) {
        this.payAmount = payAmount;
        return this;
    }

    public KonkaPayOrderBuilder setAppUserId(String appUserId) {
        this.appUserId = appUserId;
        return this;
    }

    public KonkaPayOrderBuilder setDistributionChannels(String distributionChannels) {
        this.distributionChannels = distributionChannels;
        return this;
    }

    public KonkaPayOrderBuilder setCpPrivateInfo(String cpPrivateInfo) {
        this.cpPrivateInfo = cpPrivateInfo;
        return this;
    }

    public KonkaPayOrderBuilder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public KonkaPayOrderBuilder setUseKonkaUserSys(String useKonkaUserSys) {
        this.useKonkaUserSys = useKonkaUserSys;
        return this;
    }

    public KonkaPayOrderBuilder setSign(String sign) {
        this.sign = sign;
        return this;
    }
}
