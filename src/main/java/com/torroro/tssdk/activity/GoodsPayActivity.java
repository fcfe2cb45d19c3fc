/*
 * Runs a payment for one goods order described by the launching intent and reports its outcome
 * through a static PayCallback. onCreate stores the activity in the static instance and builds a
 * GoodsInfo from the extras. A second later, mPostRun shows the PaymentLayout and hands the order
 * and the PayStateCallback to PaySdkManager. The callback maps payment codes to onsuccess or
 * onfail and finishes the activity on some codes or on a PAY_SUCCESS order status.
 */
package com.torroro.tssdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.helios.pay.data.GoodsInfo;
import com.helios.pay.data.PayResult;
import com.helios.pay.data.UserInfo;
import com.helios.pay.middlewareAdapter.PayStateCallback;
import com.helios.pay.paySdkManager.PaySdkManager;
import com.helios.pay.payment.PaymentLayout;
import com.torroro.tssdk.channel.PayCallback;
import com.torroro.tssdk.util.TsLog;

public class GoodsPayActivity extends TsBaseActivity {

    PaymentLayout mPaymentLayout;

    String mGoodsName;

    private GoodsInfo info;

    /**
     * Must be set through setCallBack before a payment starts, since the pay callbacks call it
     * without a null check.
     */
    static PayCallback wiJingCalls;

    /**
     * Set in onCreate; the pay callbacks finish the activity through this reference, so they end
     * the most recently created instance.
     */
    static GoodsPayActivity instance;
    private String TAG = GoodsPayActivity.class.getName();
    Handler mHandler = new Handler() {

    };

    Runnable mPostRun = new Runnable() {

        @Override
        public void run() {
            if (mPaymentLayout == null) {
                mPaymentLayout = (PaymentLayout) PaySdkManager.initPayLayout(GoodsPayActivity.this);
            }
            setContentView(mPaymentLayout);

            setPayData();
        }

    };

    PayStateCallback callback = new PayStateCallback() {

        @Override
        public void onPayAccountState(UserInfo info) {
            TsLog.i("AccountData==>GoodsPayAvtivity", "info :  " + info);
        }

        @Override
        public void onPayExceptionState(final int payExceptionCode) {
            TsLog.i("支付结果: " + payExceptionCode);
            // onfail is reported at once on the callback's own thread, while the toast and finish
            // are posted to the handler.
            wiJingCalls.onfail(payExceptionCode);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Only codes 413, 501 and 505 end the activity here; other exception codes are
                    // reported as failures and leave it open.
                    if (payExceptionCode == 413
                            || payExceptionCode == 501 || payExceptionCode == 505) {
                        Toast.makeText(GoodsPayActivity.this, "订单生成异常", Toast.LENGTH_SHORT)
                                .show();
                        instance.finish();
                    }
                }

            });
        }

        @Override
        public void onPayNormalState(int normalCode) {
            TsLog.i("支付结果" + normalCode);
            // For example, 200 gives onsuccess(200), while 106 gives onfail(106) followed by
            // finish. Any code other than 200, 104 and 105 counts as a failure.
            if (normalCode == 200
                    || normalCode == 104
                    || normalCode == 105) {
                wiJingCalls.onsuccess(normalCode);
            } else {
                wiJingCalls.onfail(normalCode);
            }
            // 106 finishes the activity directly from this callback's thread, not through
            // mHandler.
            if (normalCode == 106) {
                instance.finish();
            }
        }

        @Override
        public void onPayResult(final PayResult result) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    TsLog.i("PayStateCallback==>onPayResult:结果返回");
                    // A null result or an empty order status ends the check; only PAY_SUCCESS
                    // finishes the activity.
                    if (result == null || (result.info.order_status.equals("")))
                        return;
                    if (result.info.order_status
                            .equals("PAY_SUCCESS")) {
                        instance.finish();
                    }
                }

            });
        }
    };

    private void getIntentData() {
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNo");
        mGoodsName = intent.getStringExtra("goodsName");
        String goodsNo = intent.getStringExtra("goodsNo");
        String price = intent.getStringExtra("price");
        info = new GoodsInfo();
        info.orderNo = orderNo;
        info.goodsName = mGoodsName;
        info.goodsNo = goodsNo;
        // The price is multiplied by 100 and rounded to the nearest fen, so "19.99" becomes
        // "1999"; a missing or non-numeric price throws.
        int priceInFen = (int) Math.round(Double.valueOf(price) * 100);
        info.price = priceInFen + "";
        TsLog.i("支付" + price + "-" + goodsNo + "-" + orderNo + "-" + mGoodsName);
    }

    public static void setCallBack(PayCallback calls) {
        wiJingCalls = calls;
    }

    final void setPayData() {
        PaySdkManager.setPayOrderData(info, callback);
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key-up and other non-down actions return false without reaching the payment layout or
		// the default handling.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
        if (mPaymentLayout != null && mPaymentLayout.dispatchKeyEvent(event)) {
            return true;
        }
		return super.dispatchKeyEvent(event);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before a content view is set; here the view comes
        // later from mPostRun.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		instance = this;
        getIntentData();
        mHandler.postDelayed(mPostRun, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
