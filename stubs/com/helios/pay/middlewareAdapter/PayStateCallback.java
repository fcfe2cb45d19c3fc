// Stand-in for the Helios (Whaley) pay SDK's pay state callback.
package com.helios.pay.middlewareAdapter;

import com.helios.pay.data.PayResult;
import com.helios.pay.data.UserInfo;

public interface PayStateCallback {
    void onPayAccountState(UserInfo info);

    void onPayExceptionState(int payExceptionCode);

    void onPayNormalState(int normalCode);

    void onPayResult(PayResult result);
}
