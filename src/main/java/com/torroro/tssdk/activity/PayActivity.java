/*
 * Shows the order from the launching intent's extras as one text line, with the price passed
 * through getWjPay, and at creation sets RESULT_CANCELED carrying those same extras, so closing
 * the page returns the order as unpaid.
 */
package com.torroro.tssdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torroro.tssdk.TSSdkManager;

/**
 * 欢网支付页：显示订单；关闭时把订单原样交回调用方，结果为未支付。
 */
public class PayActivity extends TsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent order = getIntent();
        TextView orderView = new TextView(this);
        orderView.setText(order.getStringExtra("productName") + " x" + order.getStringExtra("productCount")
                + "  ￥" + TSSdkManager.getInstanse().getWjPay(order.getStringExtra("productPrice"))
                + "\n订单号：" + order.getStringExtra("appSerialNo"));
        setContentView(orderView);
        setResult(RESULT_CANCELED, new Intent().putExtras(order));
    }
}
