/*
 * Maps the pay code reply's data object; timeout is a long in milliseconds and reads 0 when the
 * reply omits it.
 */
package com.torroro.tssdk.bean;

/**
 * 支付码接口应答中的订单：data: {qrcodeurl, orderid, timeout}。
 */
public class OrderInfoData {
    public Data data;

    public static class Data {
        public String qrcodeurl;
        public String orderid;
        /** 订单超时时间（毫秒），到时刷新二维码 */
        public long timeout;
    }
}
