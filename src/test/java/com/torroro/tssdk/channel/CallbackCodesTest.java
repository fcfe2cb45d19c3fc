/*
 * Each test initialises the SDK under one channel name, wraps a new channel in that channel's
 * callback, and feeds it raw platform codes. It then checks the codes the game received, split
 * into paid and failed lists. Since the lists are compared as strings, the check covers both the
 * count of results and their order.
 */
package com.torroro.tssdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.helios.pay.middlewareAdapter.PayStateCallback;
import com.torroro.tssdk.SdkTest;
import com.torroro.tssdk.activity.GoodsPayActivity;
import com.torroro.tssdk.bean.TsPayResultBean;
import com.xmxgame.pay.PayInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** How each platform's answer codes map to the codes the game gets. */
public class CallbackCodesTest extends SdkTest {

    /**
     * Collects getCode() of each result in the order received.
     */
    List<Integer> codes(List<TsPayResultBean> results) {
        List<Integer> codes = new ArrayList<>();
        for (TsPayResultBean result : results) {
            codes.add(result.getCode());
        }
        return codes;
    }

    /**
     * Expected strings must use List.toString format, for example "[200, 200]" with a comma and a
     * space between codes.
     */
    void assertCodes(String paid, String failed) {
        assertEquals(paid, codes(game.paid).toString());
        assertEquals(failed, codes(game.failed).toString());
    }

    @Test
    public void mikuPayAndMonthPay() {
        sdk.init(game, "miku", game);
        MikuPayChannel channel = new MikuPayChannel(sdk, game);
        MikuPayCallback pay = new MikuPayCallback(channel);
        // Eight answers in total. Paid [200, 200] comes from pay 0 and month 0. Failed follows
        // call order: pay 1→202, pay 2→203, month 1→202, month 5→0, auth 400→201, auth 9→206.
        pay.onResult(0, "gem100", "ok|1");
        pay.onResult(1, "gem100", "cancel");
        pay.onResult(2, "gem100", "busy");
        MonthPayCallback month = new MonthPayCallback(channel);
        month.onResult(0, "ok");
        month.onResult(1, "cancel");
        month.onResult(5, "other");
        MikuAuthCallback auth = new MikuAuthCallback(channel);
        auth.onResult(400, "expired");
        auth.onResult(9, "unknown");
        assertCodes("[200, 200]", "[202, 203, 202, 0, 201, 206]");
    }

    @Test
    public void coocaa() {
        sdk.init(game, "kukai", game);
        CoocaaPurchaseCallback back = new CoocaaPurchaseCallback(new CoocaaPayChannel(sdk, game));
        // Status 0 gives paid 200; statuses 1 and 7 both give failed 201.
        back.pBack(0, "t1", "p", "gems", 1.0, null, null);
        back.pBack(1, "t2", "p", "gems", 1.0, null, null);
        back.pBack(7, "t3", "p", "gems", 1.0, null, null);
        assertCodes("[200]", "[201, 201]");
    }

    @Test
    public void shafa() {
        sdk.init(game, "shafa", game);
        TvPayStatusCallback status = new TvPayStatusCallback(new TvPayChannel(sdk, game));
        // Five statuses are fed in, but only four results are expected: paid [200] and failed
        // [201, 2, 202].
        for (int code : new int[]{11, 12, 1, 2, -1}) {
            status.onStatusChanged(code, new PayInfo());
        }
        assertCodes("[200]", "[201, 2, 202]");
    }

    @Test
    public void helios() throws Exception {
        sdk.init(game, "whaley", game);
        // setCallBack is static, so the callback must be set before the activity is built below.
        GoodsPayActivity.setCallBack(new GoodsPayCallback(new GoodsPayChannel(sdk, game)));
        GoodsPayActivity screen = Robolectric.buildActivity(GoodsPayActivity.class,
                new Intent().putExtra("price", "1")).setup().get();
        // The private field callback is read through reflection so the test can drive
        // PayStateCallback directly. The name must match the field in GoodsPayActivity.
        Field field = GoodsPayActivity.class.getDeclaredField("callback");
        field.setAccessible(true);
        PayStateCallback callback = (PayStateCallback) field.get(screen);
        callback.onPayNormalState(104);
        callback.onPayNormalState(300);
        // After 104 (paid) and 300 (failed), the screen must still be open.
        assertTrue(!screen.isFinishing());
        callback.onPayExceptionState(501);
        // The exception state finishes the screen only once the main looper is idled, so the test
        // idles before checking isFinishing.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertCodes("[104]", "[300, 501]");
    }
}
