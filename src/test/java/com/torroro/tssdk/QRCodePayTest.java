/*
 * Follows the chiq channel's QR code payment against a local pay-code server. paySDK opens
 * QRCodeActivity, which requests an order, draws its URL as a code, and then keeps a socket open,
 * on which it first sends a login line holding the order id. An S line from the server switches to
 * the scanned panel; an O line shows the paid panel and reports 200 to the game. Other tests cover
 * a dropped socket, leaving before payment and a rejected sign.
 */
package com.torroro.tssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torroro.tssdk.activity.QRCodeActivity;
import com.torroro.tssdk.bean.PaymentBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.PayCodeServer;

public class QRCodePayTest extends SdkTest {

    static <T extends View> T view(Activity activity, String name) {
        // Resolves the id from its name at run time in the activity's package.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Returns only once the code image has a drawable, meaning the order request was answered and
     * the code drawn.
     */
    QRCodeActivity open(PaymentBean order) throws Exception {
        sdk.init(game, "chiq", game);
        sdk.paySDK(order);
        QRCodeActivity pay = startNext(QRCodeActivity.class);
        ImageView code = view(pay, "iv_qrcodesdk");
        await(() -> code.getDrawable() != null);
        return pay;
    }

    @Test
    public void orderShowsItsCodeAndPaysWhenTheSocketSaysSo() throws Exception {
        QRCodeActivity pay = open(order());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(pay, "iv_qrcodesdk")).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Decoding the drawn bitmap with ZXing recovers the URL; its last path segment is the
        // order id under which the server keeps the order.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        String orderId = url.substring(url.lastIndexOf('/') + 1);
        assertEquals("100 gems", PayCodeServer.orders.get(orderId).get("goodsname").getAsString());
        assertEquals("order42", PayCodeServer.orders.get(orderId).get("cporderid").getAsString());
        assertEquals("100 gems", ((TextView) view(pay, "tv_goodsnamesdk")).getText().toString());
        assertEquals("￥12.5", ((TextView) view(pay, "tv_pricesdk")).getText().toString());

        // The server's replies are sent only after the screen's login line for this order has
        // arrived.
        await(() -> PayCodeServer.socketLines.contains("{\"type\":\"L\",\"body\":\"" + orderId + "\"}"));
        PayCodeServer.say("S");
        await(() -> view(pay, "ll_scanoksdk").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(pay, "ll_showqrcodesdk").getVisibility());
        PayCodeServer.say("O");
        await(() -> view(pay, "ll_payoksdk").getVisibility() == View.VISIBLE);
        assertEquals(200, game.paid.get(0).getCode());
        // leaving the success screen does not report the payment again
        pay.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertEquals(1, game.paid.size());
    }

    @Test
    public void statusConnectionResetByTheServerIsOpenedAgainAndHearsThePayment() throws Exception {
        // Cleared first so the login count starts from this test.
        PayCodeServer.socketLines.clear();
        QRCodeActivity pay = open(order());
        await(() -> logins() == 1);
        // After the server drops the connection, the screen must log in a second time, and a
        // payment sent on the new connection must still reach the game.
        PayCodeServer.reset();
        await(() -> logins() == 2);
        PayCodeServer.say("O");
        await(() -> view(pay, "ll_payoksdk").getVisibility() == View.VISIBLE);
        assertEquals(200, game.paid.get(0).getCode());
    }

    static long logins() {
        // Counts the socket lines whose type is L, one per login.
        return PayCodeServer.socketLines.stream().filter(line -> line.contains("\"type\":\"L\"")).count();
    }

    @Test
    public void backWhileUnpaidReportsAFailure() throws Exception {
        QRCodeActivity pay = open(order());
        // Back before any payment finishes the screen and reports 201 rather than a payment.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pay.isFinishing());
        assertEquals(201, game.failed.get(0).getCode());
        assertTrue(game.paid.isEmpty());
    }

    @Test
    public void wrongSignShowsTheServersMessageAndNoCode() throws Exception {
        PaymentBean order = order();
        // With a wrong cp key, the server rejects the order's sign; its message shows as a toast
        // and no code is drawn.
        order.setCpkey("not-the-key");
        sdk.init(game, "chiq", game);
        sdk.paySDK(order);
        QRCodeActivity pay = startNext(QRCodeActivity.class);
        await(() -> "sign error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ImageView) view(pay, "iv_qrcodesdk")).getDrawable());
    }
}
