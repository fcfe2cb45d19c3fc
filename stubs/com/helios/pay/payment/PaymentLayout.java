// Stand-in for the Helios (Whaley) pay SDK's payment screen: a TextView showing the order.
package com.helios.pay.payment;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PaymentLayout extends FrameLayout {

    /** Child 0 is the TextView that PaySdkManager.setPayOrderData fills with the order. */
    public PaymentLayout(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("No order");
        addView(text);
    }
}
