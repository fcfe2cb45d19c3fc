/*
 * Checks the SDK's statistics reports against a local stats server that keeps each report it can
 * read as a JsonObject. The tests cover the fields of role and currency reports, the heartbeat
 * service started after a game-start answer, the teardown after an exit answer, chapter durations,
 * and reports the server cannot read. Reports are sent asynchronously and their answer codes
 * logged under the TSSDK tag, so tests poll with await on the server's list or on the log.
 */
package com.torroro.tssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.torroro.tssdk.channel.BasePayChannel;
import com.torroro.tssdk.service.TimerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import standin.StatsServer;

public class ReportsTest extends SdkTest {

    static JsonObject report(String key, String value) {
        // Returns the first report whose field equals the value, skipping reports without that
        // field, or null if none matches.
        for (JsonObject report : StatsServer.reports) {
            if (report.has(key) && report.get(key).getAsString().equals(value)) {
                return report;
            }
        }
        return null;
    }

    static boolean logged(String text) {
        // Matches a substring of any message logged under the TSSDK tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TSSDK")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reportsReachTheStatsServerWithTheGamesFields() throws Exception {
        sdk.init(game, "chiq", game);
        sdk.useRoleReport("r9", "mage");
        sdk.currencyReport("gold", "30", "quest", 5);
        // Waiting for the log line as well as the two reports makes sure the currency answer has
        // been handled.
        await(() -> StatsServer.reports.size() == 2 && logged("currencyReport--resultCode-->200"));
        JsonObject role = report("roleid", "r9");
        assertEquals("mage", role.get("rolename").getAsString());
        assertEquals(GAME_ID, role.get("gameid").getAsString());
        assertEquals("6", role.get("platformid").getAsString());
        JsonObject currency = report("curid", "gold");
        assertEquals("30", currency.get("count").getAsString());
        assertEquals("quest", currency.get("origin").getAsString());
        // Both reports must carry the same device id.
        assertEquals(role.get("dev_id"), currency.get("dev_id"));
    }

    @Test
    public void gameStartAnswerStartsTheHeartbeat() throws Exception {
        sdk.init(game, "chiq", game);
        sdk.gameStartReport("r1", "hero", "s1");
        // A started service on the application marks that the game-start answer was handled.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        JsonObject start = report("state", "begin");
        assertEquals("hero", start.get("rolename").getAsString());
        assertEquals("s1", start.get("server").getAsString());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from the intent the SDK started. Its private heartBeatReport is
        // then called through reflection, so that one beat is sent at once.
        TimerService service = Robolectric.buildService(TimerService.class, started).create().startCommand(0, 1).get();
        Method beat = TimerService.class.getDeclaredMethod("heartBeatReport");
        beat.setAccessible(true);
        beat.invoke(service);
        await(() -> report("state", "wait") != null);
        assertEquals(GAME_ID, report("state", "wait").get("gameid").getAsString());
        // After onDestroy the private pushthread flag must read false.
        service.onDestroy();
        Field running = TimerService.class.getDeclaredField("pushthread");
        running.setAccessible(true);
        assertFalse(running.getBoolean(service));
    }

    @Test
    public void exitAnswerDestroysTheSdk() throws Exception {
        sdk.init(game, "kukai", game);
        sdk.exitReport();
        // Waits for the exit answer's logged code, then checks the end report, that TimerService
        // was stopped, and that the channel no longer holds the activity.
        await(() -> logged("exitReport--resultCode-->" + StatsServer.KEPT));
        assertTrue(report("state", "end") != null);
        assertEquals(TimerService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
        Field platform = TSSdkManager.class.getDeclaredField("platform");
        platform.setAccessible(true);
        assertNull(((BasePayChannel) platform.get(sdk)).activity);
    }

    @Test
    public void chapterStartSendsZeroAndItsEndTheWholeSecondsSince() throws Exception {
        sdk.init(game, "chiq", game);
        sdk.gameChapterReport("3", "1");
        // 1.5 seconds between start and end must be reported as 1, because the duration counts
        // whole seconds.
        Thread.sleep(1500);
        sdk.gameChapterReport("3", "2");
        await(() -> StatsServer.reports.size() == 2);
        assertEquals("0", report("state", "1").get("duration").getAsString());
        assertEquals("1", report("state", "2").get("duration").getAsString());
    }

    @Test
    public void reportSealedWithAnotherKeyIsAnsweredWithTheFailureCode() throws Exception {
        // Restarting the server with another key leaves it unable to read the SDK's report, so it
        // stores nothing and the SDK logs the unreadable code.
        StatsServer.start(GAME_ID, "anotherkey99");
        sdk.init(game, "chiq", game);
        sdk.eventReport("e1", "boss", "lv3");
        await(() -> logged("eventReport--resultCode-->" + StatsServer.UNREADABLE));
        assertTrue(StatsServer.reports.isEmpty());
    }
}
