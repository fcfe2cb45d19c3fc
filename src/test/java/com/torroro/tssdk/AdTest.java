/*
 * Robolectric tests that drive the ad builders as a game would against a local AdServer, recording
 * each callback the SDK makes into said and checking views, sizes, broadcasts and server requests.
 * Each test starts with a fresh server, the TV slots registered and the size table saved; helpers
 * search the view tree, advance the main looper clock so countdowns run, and read the status
 * broadcasts the full-screen activities send.
 */
package com.torroro.tssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.torroro.tssdk.activity.FullImageActivity;
import com.torroro.tssdk.activity.FullVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.AdSizeCalculator;
import ssp.api.ad.internal.CrossView;
import ssp.api.ad.port.AdBanner;
import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdFullView;
import ssp.api.ad.port.AdInterstitial;
import ssp.api.ad.port.AdNative;
import ssp.api.ad.port.AdNativeCallback;
import ssp.api.ad.port.AdProvider;
import ssp.api.ad.port.AdResultCallBack;
import ssp.api.ad.port.AdVideo;
import ssp.api.ad.port.LogcatHelper;
import ssp.api.ad.port.VideoStateCallBack;
import ssp.api.ad.util.AdHelper;
import standin.AdServer;

/** The ad SDK as a game calls it, against the ad stand-in (ad.example). */
public class AdTest extends SdkTest implements AdResultCallBack, AdCloseCallBack, AdNativeCallback,
        VideoStateCallBack {
    /**
     * What the ad SDK told the game (this): "ok200", "fail404", "close", "played100", a native ad's
     * title.
     */
    final List<String> said = new ArrayList<>();

    @Override
    public void adSucceed(int status) {
        said.add("ok" + status);
    }

    @Override
    public void adFailure(int status) {
        said.add("fail" + status);
    }

    @Override
    public void adClose() {
        said.add("close");
    }

    @Override
    public void playComplete(int status) {
        said.add("played" + status);
    }

    @Override
    public void playUnfinished(int status) {
        said.add("unfinished" + status);
    }

    @Override
    public void adNativeSucceed(List<AdAcquireResult.ListBean.NativeDataBean> beans) {
        said.add(beans.get(0).getTitle());
    }

    @Override
    public void adNativeFailure(int errId) {
        said.add("fail" + errId);
    }

    /**
     * init fetches the table asynchronously, so waiting for "adSize" makes every test see the size
     * table before it builds an ad.
     */
    @Before
    public void adServer() throws Exception {
        AdServer.start("appkeyad2001key");
        AdServer.positions.addAll(Arrays.asList("tvbanner", "tvinterstitial"));
        sdk.init(game, "chiq", game);
        await(() -> AdHelper.getPref(game, "adSize") != null);
    }

    <T extends AdProvider> T at(T builder, String posId) {
        builder.setPosId(posId).setAdResultCallBack(this);
        return builder;
    }

    /**
     * Depth-first and pre-order with the root included, so results follow child order within each
     * group; a view that is not a group simply ends the loop.
     */
    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * First match in that order, or null when none, which lets assertions check that a view was
     * removed.
     */
    static <T extends View> T find(View view, Class<T> type) {
        return all(view, type).stream().findFirst().orElse(null);
    }

    static String text(View view) {
        // Texts are joined without separators, so a countdown number and its label read as one
        // string such as "2秒 ".
        return all(view, TextView.class).stream().map(text -> text.getText().toString()).collect(Collectors.joining());
    }

    /**
     * Reads the HTML last loaded into the first web view found.
     */
    static String html(View view) {
        return shadowOf(find(view, WebView.class)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Moves the main looper clock forward, running posted countdown ticks and delayed redraws that
     * fall due in that span.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Broadcasts are never cleared, so the list grows over a test; a missing status extra reads as
     * 0.
     */
    static List<Integer> statuses() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "STATUS_CHANGE".equals(i.getAction())).map(i -> i.getIntExtra("status", 0)).collect(Collectors.toList());
    }

    void awaitSaid(String what) throws InterruptedException {
        await(() -> said.contains(what));
    }

    static void awaitReports(String posTpl) throws InterruptedException {
        // The impression report must carry the app id, the third-party report only the slot and
        // type.
        await(() -> AdServer.requests.contains("/report/imp?" + posTpl + "&appid=2001")
                && AdServer.requests.contains("/report/ext?" + posTpl));
    }

    static String size(int width, int height) {
        return width + "x" + height;
    }

    static String size(View view) {
        return size(view.getLayoutParams().width, view.getLayoutParams().height);
    }

    static int screenHeight() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** The view the last builder put in the game's content view. */
    View last() {
        // Builders add their layout last to the content view, so the last child is the newest ad.
        ViewGroup content = game.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Clicks the ad's close cross: the game hears adClose. */
    void close(View view) {
        // said must hold exactly ok200 then close; clearing it lets the next step start from
        // empty.
        find(view, CrossView.class).performClick();
        assertEquals(Arrays.asList("ok200", "close"), said);
        said.clear();
    }

    /**
     * The latest dialog, or null if none was created.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View shownDialog() {
        // Fails unless the latest dialog is showing, then returns its window's root view for
        // searching.
        assertTrue(dialog().isShowing());
        return dialog().getWindow().getDecorView();
    }

    @Test
    public void fullImageShowsTheTvAdAndClosesAfterItsCountdown() throws Exception {
        sdk.showFullImage("tvfull", "秒后关闭", 2);
        FullImageActivity screen = startNext(FullImageActivity.class);
        assertNull(screen.getActionBar());
        FrameLayout frame = QRCodePayTest.view(screen, "ad_fullViewTV");
        await(() -> find(frame, ImageView.class) != null && find(frame, ImageView.class).getDrawable() != null);
        // a TV ad is as wide as the screen is high, at the 16:9 of the size table
        assertEquals(size(screenHeight(), screenHeight() * 9 / 16), size(find(frame, ImageView.class)));
        assertEquals(Arrays.asList(201), statuses());
        assertEquals("2秒后关闭 ", text(frame));
        awaitReports("posid=tvfull&tpl=7");
        // Two seconds of countdown plus two of slack; status 300 follows the 201 and the activity
        // finishes.
        idle(2 + 2);
        assertEquals(Arrays.asList(201, 300), statuses());
        assertTrue(screen.isFinishing());
        // shown again within ten minutes: fetched and shown again, not answered from the cache
        sdk.showFullImage("tvfull", "秒后关闭", 1);
        startNext(FullImageActivity.class);
        // Three statuses means the second 201 has arrived, since the first two stay in the list.
        await(() -> statuses().size() == 3);
        idle(1 + 2);
        assertEquals(Arrays.asList(201, 300, 201, 300), statuses());
    }

    @Test
    public void fullVideoPlaysTheTvAdForItsDurationAndPausesWithTheScreen() throws Exception {
        sdk.showFullVideo("tvvideo");
        Intent next = shadowOf(game).getNextStartedActivity();
        ActivityController<FullVideoActivity> controller = Robolectric.buildActivity(FullVideoActivity.class, next).setup();
        FullVideoActivity screen = controller.get();
        assertNull(screen.getActionBar());
        FrameLayout frame = QRCodePayTest.view(screen, "fullVideo_view");
        await(() -> find(frame, VideoView.class) != null);
        assertEquals(Arrays.asList(201), statuses());
        ShadowVideoView video = shadowOf(find(frame, VideoView.class));
        assertEquals("http://ad.example/video/tvvideo-8.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(AdServer.videoDuration + " 秒后关闭", text(frame));
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Pausing the screen removes the video view, yet the countdown still reaches 300 after the
        // duration plus two seconds.
        controller.pause();
        assertNull(find(frame, VideoView.class));
        idle(AdServer.videoDuration + 2);
        assertEquals(Arrays.asList(201, 300), statuses());
        assertTrue(screen.isFinishing());

        sdk.showFullVideo("tvvideo");
        startNext(FullVideoActivity.class);
        // TV video is not cached, so the second show makes a fresh request and adds a third
        // status.
        await(() -> statuses().size() == 3);
        assertEquals(Arrays.asList(201, 300, 201), statuses());
    }

    @Test
    public void bannerBuildersShowTheAdInTheRootViewUntilClosed() throws Exception {
        at(new AdBanner(game).setMaxBannerWidth(200).setAdCloseCallBack(this), "banner").forBannerHtml();
        View html = last();
        // Width 200 at the 32:5 banner ratio gives 200 * 5 / 32 = 31 after integer division.
        assertEquals(size(200, 200 * 5 / 32), size(find(html, WebView.class)));
        awaitSaid("ok200");
        assertTrue(html(html).contains("/img/banner-1.png"));
        close(html);
        assertNull(find(html, WebView.class));

        at(new AdBanner(game).setAdCloseCallBack(this), "banner").forBannerJson();
        View json = last();
        await(() -> said.contains("ok200") && find(json, ImageView.class).getDrawable() != null);
        // With activity checking on, startActivity throws when nothing resolves the intent, so the
        // click below goes through BaseImageView's catch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        find(json, ImageView.class).performClick(); // no app opens the ad's page here
        close(json);
        assertNull(find(json, ImageView.class));

        at(new AdBanner(game).setMaxBannerWidth(100).setMaxBannerHeight(20).setBannerTVCloseText("秒").setBannerTVCloseTime(2)
                .setAdCloseCallBack(this), "tvbanner").forBannerTV();
        View tv = last();
        // width and height together are not supported: the TV default, 32:5 across the screen's height
        assertEquals(size(screenHeight(), screenHeight() * 5 / 32), size(find(tv, ImageView.class)));
        await(() -> find(tv, ImageView.class).getDrawable() != null);
        assertEquals("2秒 ", text(tv));
        // A two-second close countdown plus two of slack, after which the TV banner closes itself
        // and the game hears close.
        idle(2 + 2);
        assertEquals(Arrays.asList("ok200", "close"), said);
        assertNull(find(tv, ImageView.class));
    }

    @Test
    public void interstitialBuildersShowTheAdInADialogUntilClosed() throws Exception {
        at(new AdInterstitial(game).setAdCloseCallBack(this), "interstitial").forInterstitialHtml();
        awaitSaid("ok200");
        assertTrue(html(shownDialog()).contains("/img/interstitial-2.png"));
        close(shownDialog());
        assertFalse(dialog().isShowing());

        at(new AdInterstitial(game).setAdCloseCallBack(this), "interstitial").forInterstitialJson();
        await(() -> said.contains("ok200") && find(shownDialog(), ImageView.class).getDrawable() != null);
        close(shownDialog());
        assertFalse(dialog().isShowing());

        at(new AdInterstitial(game).setInterstitialTVCloseText("秒").setInterstitialTVCloseTime(2).setAdCloseCallBack(this),
                "tvinterstitial").forInterstitialTV();
        awaitSaid("ok200");
        assertEquals("2秒 ", text(shownDialog()));
        // No cross is clicked here; the countdown closes the TV dialog on its own.
        idle(2 + 2);
        assertEquals(Arrays.asList("ok200", "close"), said);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void fullViewBuildersFillTheRootView() throws Exception {
        at(new AdFullView(game), "full").forFullViewHtml();
        View html = last();
        awaitSaid("ok200");
        assertTrue(html(html).contains("/img/full-4.png"));
        Display display = game.getWindowManager().getDefaultDisplay();
        // The HTML full view's layout params equal the display size in pixels.
        assertEquals(display.getWidth() + "x" + display.getHeight(), html.getLayoutParams().width + "x" + html.getLayoutParams().height);

        said.clear();
        at(new AdFullView(game), "full").forFullViewJson();
        // The JSON full view is the image view itself, added directly to the content view.
        ImageView json = (ImageView) last();
        await(() -> said.contains("ok200") && json.getDrawable() != null);
    }

    @Test
    public void videoAdsShowTheirCrossAtTheEndAndStopWhenPaused() throws Exception {
        AdVideo full = at(new AdVideo(game).setAdCloseCallBack(this).setVideoStateCallBack(this), "video");
        full.forFullVideoHtml();
        View layout = last();
        awaitSaid("ok200");
        assertTrue(html(layout).contains("/video/video-6.mp4"));
        CrossView cross = find(layout, CrossView.class);
        // One second short of the video's duration the cross is still hidden; two more seconds
        // carry past its end.
        idle(AdServer.videoDuration - 1);
        assertEquals(View.GONE, cross.getVisibility());
        idle(2);
        assertEquals(View.VISIBLE, cross.getVisibility());
        assertTrue(said.remove("played100"));
        // videoKeyDown answers false once playback has finished, and true while the second video
        // plays below.
        assertFalse(full.videoKeyDown());
        close(layout);
        assertNull(find(layout, WebView.class));
        // the same video again: its cross waits for a new countdown
        AdVideo dialog = at(new AdVideo(game), "video");
        dialog.forInterstitialVideoHtml();
        awaitSaid("ok200");
        View shown = shownDialog();
        assertTrue(dialog.videoKeyDown());
        assertEquals(View.GONE, find(shown, CrossView.class).getVisibility());
        // Pausing an interstitial video closes its dialog and destroys its web view.
        dialog.videoPause();
        assertFalse(dialog().isShowing());
        assertTrue(shadowOf(find(shown, WebView.class)).wasDestroyCalled());
    }

    @Test
    public void nativeAdsGiveTheirDataOrATemplateViewAndReportIt() throws Exception {
        new AdNative(game).setPosId("native").forAdNativeData(this);
        awaitSaid("Ad native for 2001");
        FrameLayout slot = new FrameLayout(game);
        // Each template type adds one view to the same slot, so round n waits for n children.
        for (int type = 1; type <= 3; type++) {
            // Requests are cleared each round so awaitReports proves this round's own reports.
            AdServer.requests.clear();
            new AdNative(game).setPosId("native").setTemplateType(type).forAdNativeTemplate(slot);
            int views = type;
            await(() -> slot.getChildCount() == views);
            View view = slot.getChildAt(type - 1);
            assertEquals("Ad native for 2001Advertiser 2001广告", text(view));
            assertEquals(type == 3 ? 2 : 4, all(view, ImageView.class).size()); // icon and 1 or 3 images
            if (type != 3) {
                // the three images and the 20 px between them fit inside the padding
                ViewGroup images = (ViewGroup) ((ViewGroup) view).getChildAt(1);
                int row = 20;
                for (int i = 0; i < images.getChildCount(); i++) {
                    row += images.getChildAt(i).getLayoutParams().width;
                }
                assertTrue(row <= view.getLayoutParams().width - view.getPaddingLeft() - view.getPaddingRight());
            }
            awaitReports("posid=native&tpl=3");
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        slot.getChildAt(0).performClick(); // no app opens the ad's link here
        await(() -> all(slot, ImageView.class).stream().allMatch(image -> image.getDrawable() != null));
    }

    @Test
    public void logExportSavesTheDeviceLogAndSaysWhere() throws Exception {
        String line = "device log line " + System.nanoTime();
        // A unique line is written to the file named by TSSDK_LOG, and LogcatHelper must save
        // exactly that content.
        Files.write(Paths.get(System.getenv("TSSDK_LOG")), line.getBytes(StandardCharsets.UTF_8));
        new LogcatHelper().init(game);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("已保存日志至\n"));
        // The toast holds the saved path after its first newline.
        File saved = new File(toast.substring(toast.indexOf('\n') + 1));
        assertTrue(saved.getParent().endsWith(File.separator + "AdFile" + File.separator + "logcat"));
        assertEquals(line, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void adFetchedLessThanTenMinutesAgoIsReusedWithoutARequest() throws Exception {
        // Round 0 fetches and round 1 reuses the cached ad; before round 2 the request time is set
        // 660000 ms (11 minutes) back, older than ten minutes, so a new request goes out, giving 2
        // ad requests in all.
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                long elevenMinutesAgo = System.currentTimeMillis() - 11 * 60 * 1000;
                AdHelper.savePref(game, "adRequestTimebannerJson", String.valueOf(elevenMinutesAgo));
            }
            said.clear();
            at(new AdBanner(game), "banner").forBannerJson();
            await(() -> said.contains("ok200") && AdProvider.getAdJsonView().getDrawable() != null);
        }
        assertEquals(2, AdServer.requests.stream().filter(request -> request.startsWith("/api/ad?")).count());
    }

    @Test
    public void failedRequestsSayWhy() throws Exception {
        at(new AdBanner(game), "nosuchpos").forBannerJson();
        new AdNative(game).setPosId("nosuchpos").forAdNativeData(this);
        await(() -> said.size() == 2);
        assertEquals(Arrays.asList("fail404", "fail404"), said);
        // Restarting the server with a different key makes its reply unreadable to the SDK, so the
        // interstitial fails with 400 and no dialog is created.
        AdServer.start("anotherkey99ad");
        at(new AdInterstitial(game), "interstitial").forInterstitialHtml();
        awaitSaid("fail400");
        assertNull(dialog());
    }

    @Test
    public void sizeTableEntryIsPickedByTheScreensDpi() {
        int dpi = game.getResources().getDisplayMetrics().densityDpi;
        // phone ranges are [min, max), min 0 no lower bound, max 0 no upper bound; the first match wins
        assertSize(1, "banner", 2, entry(0, dpi, 1) + "," + entry(dpi, dpi + 1, 2) + "," + entry(dpi + 1, 0, 3));
        // [d+1,d+2) misses and [0,d+1) matches first, giving 4x14.
        assertSize(1, "banner", 4, entry(dpi + 1, dpi + 2, 3) + "," + entry(0, dpi + 1, 4) + "," + entry(dpi + 1, 0, 5));
        // [0,d) misses and [d,0) is open above, giving 6x16 before the third entry is tried.
        assertSize(2, "insert", 6, entry(0, dpi, 1) + "," + entry(dpi, 0, 6) + "," + entry(0, dpi - 1, 3));
        // TV types take the last entry with min > max or both 0
        assertSize(7, "tv_full", 8, entry(dpi, dpi + 1, 1) + "," + entry(dpi + 1, dpi, 8) + "," + entry(0, dpi + 1, 3));
        // The first entry has min above max, but the later both-zero entry wins, giving 9x19.
        assertSize(8, "tv_video", 9, entry(dpi + 1, dpi, 1) + "," + entry(0, 0, 9) + "," + entry(dpi - 1, dpi + 1, 3));
    }

    /**
     * Builds one table entry whose height is its width plus 10, so the picked entry can be read
     * back from its size.
     */
    static String entry(int min, int max, int size) {
        return "{\"dpi\":{\"min\":" + min + ",\"max\":" + max + "},\"size\":{\"w\":" + size + ",\"h\":" + (size + 10) + "}}";
    }

    void assertSize(int type, String name, int size, String entries) {
        // Replaces the saved table with a single kind, then reads the pick from a fresh
        // AdSizeCalculator for that type.
        AdHelper.savePref(game, "adSize", "{\"" + name + "\":[" + entries + "]}");
        AdSizeCalculator calculator = new AdSizeCalculator(game, type);
        assertEquals(name, size + "x" + (size + 10), calculator.getWidth() + "x" + calculator.getHeight());
    }
}
