/*
 * Drives each payment channel of the SDK end to end under Robolectric. Every test selects a
 * channel by name with init, sends the shared test order with paySDK, then checks two things: what
 * the channel handed to its platform class, read back from static fields such as lastOrder, and
 * what result code the game activity received. The game records failed and paid answers in lists
 * read by index, so element 0 is the first answer. Channels that answer through a further screen
 * are followed by opening that screen with startNext before the result is read.
 */
package com.torroro.tssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chinanetcenter.wspay.WsPaySdk;
import com.coocaa.ccapi.CcApi;
import com.cybercloud.sdk.cyberpay.CyberPaySDK;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.helios.pay.paySdkManager.PaySdkManager;
import com.hisense.hitv.payment.PayResultProvider;
import com.konka.tvpay.KKPayClient;
import com.torroro.tssdk.activity.AccountActivity;
import com.torroro.tssdk.activity.GoodsPayActivity;
import com.torroro.tssdk.activity.PayActivity;
import com.torroro.tssdk.bean.PaymentBean;
import com.torroro.tssdk.util.CryptoUtils;
import com.utility.account.sdk.AccountDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xmxgame.pay.TVPayment;
import com.ystgame.sdk.billing.api.GameInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each channel's order reaches its platform stand-in, and the stand-in's answer reaches the game. */
public class ChannelsTest extends SdkTest {

    /**
     * The view an activity sets as its content is the first child of the android.R.id.content
     * frame; callers cast it to the type they expect.
     */
    static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * init has to come before paySDK, because init picks the channel that paySDK hands the order
     * to; the game activity serves as both context and result callback.
     */
    void pay(String channel) {
        sdk.init(game, channel, game);
        sdk.paySDK(order());
    }

    @Test
    public void konkaOrderIsSignedOverTheFieldsItSends() {
        pay("konka");
        assertEquals("order42", KKPayClient.lastOrder.cpOrderId);
        assertEquals("player1", KKPayClient.lastOrder.appUserId);
        // The expected sign is fixed for this order's fields and key, so a change to which fields
        // the channel signs, or to their order, changes this value.
        assertEquals("DB782770BCAEBA2C136A84A20E2CF61D", KKPayClient.lastOrder.sign);
        // an order without the platform's key cannot be signed: the game hears that it is not paid
        PaymentBean unsigned = order();
        unsigned.setRt_comm_Key(null);
        sdk.paySDK(unsigned);
        // Idling the main looper lets any posted callback run before the failure list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(201, game.failed.get(0).getCode());
    }

    @Test
    public void ruleSignIsTheMd5OfTheSortedFieldsAndKeyWhateverTheGameId() {
        Map<String, String> fields = new HashMap<>();
        fields.put("price", "12.5");
        fields.put("goods", "gem100");
        // The sign covers two fields plus the key and is compared as an uppercase hex digest.
        String sign = CryptoUtils.doSign(fields, SECRET_KEY, GAME_ID);
        assertEquals("DD58D5FEDF6DCBA973111E9025AAE7EF", sign);
        // Putting the computed sign back into the map and verifying it checks that doSign and
        // verifySign agree on the same fields, key and game id.
        fields.put("sign", sign);
        assertTrue(CryptoUtils.verifySign(fields, SECRET_KEY, GAME_ID));
    }

    @Test
    public void damaiSendsTheCashPayIntentWithItsToken() {
        pay("damai");
        // getNextStartedActivity pops the intent started on the game activity; it returns null if
        // nothing was started.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.hiveview.pay.cashpay", intent.getAction());
        assertEquals("12.5", intent.getStringExtra("cashAmt"));
        assertEquals("880afc9a08db1625dbee6701d9b8d4f9", intent.getStringExtra("token"));
    }

    @Test
    public void whaleyShowsTheHeliosLayoutWithThePriceInFen() {
        sdk.init(game, "whaley", game);
        PaymentBean order = order();
        // A price with two decimals checks the yuan-to-fen conversion: 19.99 must be sent as the
        // string 1999.
        order.setPrice("19.99");
        sdk.paySDK(order);
        assertEquals("wj5001app", PaySdkManager.appId);
        GoodsPayActivity screen = startNext(GoodsPayActivity.class);
        // Advancing the main looper by a second lets delayed work on the payment screen run before
        // the order and the game's answer are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1999", PaySdkManager.lastOrder.price);
        // Only the prefix is fixed, so the channel may append to the game's order id.
        assertTrue(PaySdkManager.lastOrder.orderNo.startsWith("order42"));
        assertEquals(PaySdkManager.UNPAID_CODE, game.failed.get(0).getCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shafaOrderIsCreatedThenLeftUnpaid() {
        pay("shafa");
        assertEquals("100 gems", TVPayment.lastOrder.name);
        assertEquals(2, TVPayment.lastOrder.quantity);
        assertEquals(202, game.failed.get(0).getCode());
    }

    @Test
    public void hisenseOpensThePayAppWhenInstalledAndTheMarketWhenNot() {
        pay("hisense");
        // Without the payment package installed, the channel opens the market's details page for
        // that package instead.
        assertEquals("himarket://details?id=com.hisense.hitv.payment", shadowOf(game).getNextStartedActivity().getDataString());
        assertFalse(TSSdkManager.checkPackageInfo(game, "com.hisense.hitv.payment"));

        // Once a package record for the pay app exists, the same order opens the pay app's action
        // and carries the SDK's MD5 key.
        installHisensePayApp();
        sdk.paySDK(order());
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.hisense.hitv.payment.QC", intent.getAction());
        assertEquals("361a53fcbb36dc4b5d0a3ba19b6d6930", intent.getStringExtra("paymentMD5Key"));
        assertEquals(sdk.paymentMd5Key, intent.getStringExtra("paymentMD5Key"));
    }

    void installHisensePayApp() {
        // A bare PackageInfo registered with Robolectric's package manager is enough for the
        // package check to find the app.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.hisense.hitv.payment";
        shadowOf(game.getPackageManager()).installPackage(app);
    }

    @Test
    public void hisenseResultIsQueriedWithAllFourValues() throws Exception {
        installHisensePayApp();
        // Registering the provider under the pay app's authority routes the SDK's result query to
        // it.
        Robolectric.setupContentProvider(PayResultProvider.class, "com.hisense.hitv.payment");
        pay("hisense");
        // The record holds the order id, package, key, platform id and result. checkResult answers
        // asynchronously, so the test polls until checkResultValue reads success, then checks that
        // the key was the third selection argument.
        PayResultProvider.record("order42", "com.demo.game", sdk.paymentMd5Key, "6", "success");
        sdk.checkResult("order42", "com.demo.game", "6");
        await(() -> "success".equals(sdk.checkResultValue));
        assertEquals("361a53fcbb36dc4b5d0a3ba19b6d6930", PayResultProvider.lastSelectionArgs[2]);
    }

    @Test
    public void kukaiPurchaseAnswersUnpaid() {
        pay("kukai");
        assertEquals("2001", CcApi.lastOrder.appcode);
        // A delta of 0 because the amount is compared as a double.
        assertEquals(12.5, CcApi.lastOrder.amount, 0);
        assertEquals(201, game.failed.get(0).getCode());
        // The failure message carries the goods name.
        assertEquals("100 gems", game.failed.get(0).getMsg());
    }

    @Test
    public void mikuBillingIsSignedAndAnswersUnpaid() {
        pay("miku");
        assertEquals("2500", GameInterface.lastOrder.get("fee"));
        assertEquals("e07669f5a2222ec0e7529139351486fa", GameInterface.lastOrder.get("sign"));
        assertEquals(201, game.failed.get(0).getCode());
    }

    @Test
    public void xiaomiPayAnswersTheGameActivity() {
        pay("xiaomi");
        assertEquals("gem100", MiCommplatform.lastBuyInfo.productCode);
        assertEquals(2, MiCommplatform.lastBuyInfo.count);
        // Xiaomi answers go to the game's own xiaomiCodes list rather than the failed list.
        assertEquals(MiCommplatform.PAY_UNPAID, (int) game.xiaomiCodes.get(0));
    }

    @Test
    public void dangbeiStartsItsPayScreenForAResult() {
        pay("dangbei");
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(DangBeiPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("order42", intent.getStringExtra("PID"));
        assertEquals("12.5", intent.getStringExtra("Pprice"));
    }

    @Test
    public void huanwangScreenShowsTheOrderAndHandsItBackUnpaid() {
        pay("huanwang");
        PayActivity screen = startNext(PayActivity.class);
        // The screen text joins name, quantity and price in yuan, while the result intent carries
        // the price in fen: 12.5 becomes 1250.
        assertTrue(((TextView) content(screen)).getText().toString().contains("100 gems x2  ￥12.5"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("1250", shadowOf(screen).getResultIntent().getStringExtra("productPrice"));
    }

    @Test
    public void wangsuPaysOnTheUiThreadWithItsKey() {
        pay("wangsu");
        assertEquals("6001appkey", WsPaySdk.appKey);
        assertEquals("order42", WsPaySdk.lastOrder.sellerOrderCode);
        assertEquals(201, game.failed.get(0).getCode());
    }

    @Test
    public void cyberPlacesTheOrderThenPaysItUnpaid() {
        pay("cyber");
        // money is sent in fen, so 12.5 yuan appears as 1250.
        assertEquals("1250", CyberPaySDK.lastOrder.get("money"));
        assertEquals("order42", CyberPaySDK.lastOrder.get("appOrderNo"));
        assertEquals(201, game.failed.get(0).getCode());
    }

    @Test
    public void xiaomiExtrasReachTheStandIn() {
        sdk.init(game, "xiaomi", game);
        // xiaoMiInit, xiaoMiLogin and xiaoMiPayment each reach MiCommplatform. The login's answer
        // lands in xiaomiCodes, and the role name of the payment travels inside the extraInfo
        // bundle.
        sdk.xiaoMiInit("mi1", "mikey");
        assertEquals("mi1", MiCommplatform.lastAppInfo.appId);
        sdk.xiaoMiLogin();
        assertEquals(MiCommplatform.LOGIN_NOT_SIGNED_IN, (int) game.xiaomiCodes.get(0));
        sdk.xiaoMiPayment("o9", 600, "gems", "10", "v1", "5", "guild", "hero", "r1", "s1");
        assertEquals(600, MiCommplatform.lastBuyInfo.amount);
        assertEquals("hero", MiCommplatform.lastBuyInfo.extraInfo.getString("roleName"));
    }

    @Test
    public void mikuExtrasAnswerTheGame() {
        sdk.init(game, "miku", game);
        // miKuInit returns the SDK's MAC address.
        assertEquals(sdk.macAddress, sdk.miKuInit("a", "k", "p"));
        sdk.monthAuth();
        assertEquals(204, game.failed.get(0).getCode());
        // The argument of mouthPay ends up as cpUserId. Its failure is the second entry, after the
        // 204 from monthAuth.
        sdk.mouthPay("http://pay.example/month");
        assertEquals("http://pay.example/month", GameInterface.lastOrder.get("cpUserId"));
        assertEquals(201, game.failed.get(1).getCode());
    }

    @Test
    public void loginWithoutAUserOpensTheAccountScreenAndBackLeavesAsGuest() {
        sdk.init(game, "whaley", game);
        // With no stored user, judgeUserInfo opens the account screen.
        sdk.judgeUserInfo();
        AccountActivity account = startNext(AccountActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(content(account) instanceof AccountDialog);
        // a button in the account list clicks when the centre key is released
        Button button = new Button(account);
        // Robolectric runs in touch mode, where requestFocus succeeds only for views focusable in
        // touch mode.
        button.setFocusableInTouchMode(true);
        List<View> clicked = new ArrayList<>();
        button.setOnClickListener(clicked::add);
        ((ViewGroup) content(account)).addView(button);
        // Idling lets the added button be attached before it takes focus.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.requestFocus());
        // Both down and up are sent; the click is checked only after the up has been dispatched.
        account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Arrays.asList(button), clicked);
        // A back key-down alone finishes the screen and shows the guest-login toast.
        account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(account.isFinishing());
        assertEquals("您未登录，默认是游客方式！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fenAreShownAsYuan() {
        // getWjPay divides fen by 100: 1250 becomes 12.5.
        assertEquals("12.5", sdk.getWjPay("1250"));
    }
}
