// Stand-in for the Helios (Whaley) pay SDK's order data.
package com.helios.pay.data;

public class GoodsInfo {
    public String orderNo;
    public String goodsName;
    public String goodsNo;
    public String price;
}
