// Stand-in for the Helios (Whaley) pay SDK's pay result.
package com.helios.pay.data;

public class PayResult {
    public Info info = new Info();

    public static class Info {
        public String order_status = "";
    }
}
