package com.torroro.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdServer;
import standin.PayCodeServer;
import standin.StatsServer;

/**
 * Runs the example game on Robolectric's Android with the stand-in servers on loopback:
 * mvn -q test -Dtest=ExampleGameRun -Dchannel=kukai
 * Like Android, it starts each activity and service the app asks for; it plays until the first
 * heartbeat (about two minutes), then the player presses Back on every screen still open.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        StatsServer.start("1001", "secretkey1001game");
        PayCodeServer.start("cp7", "cpkey7");
        AdServer.start("appkeyad2001key");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        List<Activity> open = new ArrayList<>();
        open.add(Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)
                .putExtra("channel", System.getProperty("channel", "chiq"))).setup().get());
        // a few seconds of play, then on until the first 2-minute heartbeat reaches the stats stand-in
        for (int tick = 0; tick < 100 || (!heartbeat() && tick < 3000); tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() == null) {
                    System.out.println("[android] no app here handles " + intent);
                } else {
                    open.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get());
                }
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create().startCommand(0, tick);
            }
        }
        for (int i = open.size() - 1; i > 0; i--) {
            if (!open.get(i).isFinishing()) {
                open.get(i).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[stats stand-in] reports kept: " + StatsServer.reports);
    }

    private static boolean heartbeat() {
        return StatsServer.reports.toString().contains("\"state\":\"wait\"");
    }
}
