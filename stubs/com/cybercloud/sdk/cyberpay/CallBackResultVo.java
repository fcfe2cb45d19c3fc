// Stand-in for the Cybercloud pay SDK's callback result types.
package com.cybercloud.sdk.cyberpay;

public class CallBackResultVo {

    public static class ResultBase {
        int resultCode;
        String description;

        public int getResultCode() {
            return resultCode;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class InitResult extends ResultBase {
        String authCode;

        public String getAuthCode() {
            return authCode;
        }
    }

    public static class OrderProductResult extends ResultBase {
        String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }

    public static class PDCheckupResult extends ResultBase {
    }

    public static class PayResult extends ResultBase {
    }

    public static class ProfileResult extends ResultBase {
    }

    public static class UnsubscribeProductResult extends ResultBase {
    }

    public static class UserInfoResult extends ResultBase {
    }

    public static class BalanceResult extends ResultBase {
    }
}
