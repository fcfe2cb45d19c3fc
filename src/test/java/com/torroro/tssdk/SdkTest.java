/*
 * Abstract base for the Robolectric tests. Before each test it clears the TSSdkManager singleton
 * and the recorded StatsServer reports, and starts StatsServer and PayCodeServer with the
 * constants below. It then builds a TestGame activity and fetches the manager into sdk, so every
 * test starts from the same state. Subclasses use order() for a fully filled order, await() to
 * pump the main looper while answers arrive from other threads, and startNext() to follow an
 * activity the game launched.
 */
package com.torroro.tssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torroro.tssdk.bean.PaymentBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.PayCodeServer;
import standin.StatsServer;

/** A fresh SDK on a fresh game activity, with the stand-in servers on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * GAME_ID and SECRET_KEY go only to StatsServer.start. CP_ID and CP_KEY go both to
     * PayCodeServer.start and into every order(), so changing one of these constants changes both
     * sides at once.
     */
    static final String GAME_ID = "1001";
    static final String SECRET_KEY = "secretkey1001game";
    static final String CP_ID = "cp7";
    static final String CP_KEY = "cpkey7";

    protected TestGame game;
    protected TSSdkManager sdk;

    @Before
    public void freshSdk() throws Exception {
        // The static field instance is nulled through reflection so no manager from an earlier
        // test stays in it. The name must match the field in TSSdkManager, or getDeclaredField
        // throws NoSuchFieldException.
        Field instance = TSSdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Granted on the application's shadow before the activity is built, so permission checks
        // made during setup already see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowLog.stream = System.out;
        // reports is static and shared by all tests, so it is emptied before the servers start;
        // each test then sees only its own reports.
        StatsServer.reports.clear();
        StatsServer.start(GAME_ID, SECRET_KEY);
        PayCodeServer.start(CP_ID, CP_KEY);
        game = Robolectric.buildActivity(TestGame.class).setup().get();
        sdk = TSSdkManager.getInstanse();
    }

    /** An order as a game fills it in. */
    protected static PaymentBean order() {
        PaymentBean order = new PaymentBean();
        order.setAppid("2001");
        order.setAppname("Demo Game");
        order.setPackname("com.demo.game");
        // The same CP pair that PayCodeServer was started with.
        order.setCpid(CP_ID);
        order.setCpkey(CP_KEY);
        order.setAppuserid("player1");
        order.setOderid("order42");
        order.setGoodsId("gem100");
        order.setGoodsname("100 gems");
        order.setGoods_info("a bag of gems");
        order.setPrice("12.5");
        order.setPayamount(2);
        order.setNotifyurl("http://game.example/notify");
        order.setCpprivateinfo("extra1");
        order.setDistribution_channels("tv");
        order.setUse_konka_user_sys("0");
        order.setRt_comm_Key("commkey");
        return order;
    }

    /** Runs the main looper until done holds, as the app's answers arrive from other threads. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep each, so a condition that never holds fails after
        // roughly 10 seconds plus idle time.
        for (int i = 0; i < 1000; i++) {
            // Each round first runs what other threads have posted to the main looper, then checks
            // the condition. A result posted during the sleep is therefore seen in the next round.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Creates the activity the game was last asked to start, as Android would. */
    protected <T extends Activity> T startNext(Class<T> type) {
        // This takes the intent the game last started. If none was started, intent is null and the
        // test ends with NullPointerException.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the same intent, so its extras reach the new activity's
        // getIntent().
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
