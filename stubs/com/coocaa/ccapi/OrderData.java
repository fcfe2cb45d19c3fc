// Stand-in for the Coocaa (kukai) pay SDK's order data: keeps the values set on it.
package com.coocaa.ccapi;

public class OrderData {
    public String appcode;
    public String productName;
    public String productType;
    public String specialType;
    public String tradeId;
    public double amount;

    public void setappcode(String appcode) {
        this.appcode = appcode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setamount(double amount) {
        this.amount = amount;
    }
}
