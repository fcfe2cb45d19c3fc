// Stand-in for the Shafa (xmxgame) TV pay SDK's order data: keeps the values set on it.
package com.xmxgame.pay;

import org.json.JSONObject;

public class PayInfo {
    public JSONObject customData;
    public String name;
    public int quantity;
    public double price;
    public String extras;
    /** Filled in by TVPayment.create. */
    String callbackOrderID;
    String payWay;

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getCallbackOrderID() {
        return callbackOrderID;
    }

    public String getPay_Way() {
        return payWay;
    }
}
