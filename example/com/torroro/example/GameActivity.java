/*
 * Drives the SDK the way a game would, all from onCreate, passing itself both as the context and
 * as the callback. It initialises the shared TSSdkManager on the channel extra, reports a game
 * start, fills in and submits one PaymentBean, then registers a receiver for the full-screen ad
 * status broadcast before asking for that ad. The listener methods only print what they receive,
 * so the printed lines are the record of each answer.
 */
package com.torroro.example;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;
import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.constants.PlatformNames;
import com.torroro.tssdk.interfaces.TsSdkCallBack;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

/**
 * An example TV game: the game's part of the SDK and no more. It starts the SDK on the channel
 * given as the "channel" extra, reports the game start, buys a bag of gems and shows a
 * full-screen image ad, printing each answer the SDK hands back.
 */
public class GameActivity extends Activity implements TsSdkCallBack, OnLoginProcessListener, OnPayProcessListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TSSdkManager sdk = TSSdkManager.getInstanse();
        // A missing channel extra reaches init as null; the example runner always sets one,
        // falling back to chiq when no channel property is given.
        sdk.init(this, getIntent().getStringExtra("channel"), this);
        sdk.gameStartReport("r1", "hero", "s1");

        PaymentBean order = new PaymentBean();
        order.setAppid("2001");
        order.setAppname("Example Game");
        order.setPackname(getPackageName());
        order.setCpid("cp7");
        order.setCpkey("cpkey7");
        order.setAppuserid("player1");
        // Appending the current milliseconds gives each launch a different order id.
        order.setOderid("order" + System.currentTimeMillis());
        order.setGoodsId("gem100");
        order.setGoodsname("100 gems");
        order.setGoods_info("a bag of gems");
        // Price is a decimal string per unit and payamount is the count, so this order is one bag
        // at 6.0.
        order.setPrice("6.0");
        order.setPayamount(1);
        order.setNotifyurl("http://game.example/notify");
        order.setCpprivateinfo("level3");
        sdk.paySDK(order);

        // The receiver is registered before showFullImage so a status broadcast sent while the ad
        // opens is not missed; status reads 0 when the intent carries no status extra.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("[game] full-screen ad status: " + intent.getIntExtra("status", 0));
            }
        }, new IntentFilter(PlatformNames.STATUS_CHANGE_ACTION));
        sdk.showFullImage("tvfull", "秒后关闭", 3);
    }

    /**
     * Success and failure both print the TsPayResultBean, whose toString shows its code and msg.
     */
    @Override
    public void onTsPayResultSuccess(TsPayResultBean result) {
        System.out.println("[game] paid: " + result);
    }

    @Override
    public void onTsPayFailed(TsPayResultBean result) {
        System.out.println("[game] not paid: " + result);
    }

    /**
     * The Xiaomi listener methods print the raw code, and the uid for login, without acting on
     * them.
     */
    @Override
    public void finishLoginProcess(int code, String uid) {
        System.out.println("[game] xiaomi login: " + code + " " + uid);
    }

    @Override
    public void finishPayProcess(int code) {
        System.out.println("[game] xiaomi pay: " + code);
    }
}
