// Stand-in for the Wangsu (chinanetcenter) pay SDK's order data: keeps the values set on it.
package com.chinanetcenter.wspay;

public class WsPayOrder {
    public String sellerOrderCode;
    public float price;
    public String proName;
    public int proNum;
    public String note;
    public String debugCallback;

    public void setSellerOrderCode(String sellerOrderCode) {
        this.sellerOrderCode = sellerOrderCode;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProNum(int proNum) {
        this.proNum = proNum;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDebugCallback(String debugCallback) {
        this.debugCallback = debugCallback;
    }
}
