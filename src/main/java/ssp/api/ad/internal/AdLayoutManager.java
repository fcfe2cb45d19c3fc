/*
 * Builds FrameLayouts that wrap an ad view with either a close cross or a text countdown row, for
 * hosting without a dialog. One instance keeps the label views, cross, handler, task and
 * remainingSeconds from its latest build, so each build replaces what an earlier one set.
 * buildTextLayout creates its handler and task at once. The two video builds only create a
 * CountdownCallback, and handler and countdownTask are replaced only when setCountdown is called
 * on it. Where a task exists, the caller posts it, and it reposts itself each second until it
 * clears the layout or reveals the cross.
 */
package ssp.api.ad.internal;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssp.api.ad.util.AdHelper;
import ssp.api.ad.util.AdLabelViews;
import ssp.api.ad.util.AdLayoutHelper;
import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdVideo;
import ssp.api.ad.port.VideoStateCallBack;
import ssp.api.ad.request.CountdownCallback;

public class AdLayoutManager {

    private View contentView;
    private Context context;
    private boolean coverMode;

    VideoStateCallBack videoCallback;

    public CrossView crossView;

    TextView titleView;
    TextView countdownView;
    int remainingSeconds;
    /**
     * Null until buildTextLayout runs or setCountdown is called on a video build's callback.
     */
    public Handler handler;
    public Runnable countdownTask;

    private CountdownCallback callback;

    public AdLayoutManager(Context context, View contentView, boolean coverMode) {
        this.context = context;
        this.contentView = contentView;
        this.coverMode = coverMode;
    }

    private void setupCloseCallback(final FrameLayout layout, final AdCloseCallBack back){
        callback = new CountdownCallback() {

            @Override
            public void setCountdown(int count) {
                // One is added because each run decrements first. With count 2 the label shows 2,
                // 1 and 0, and the fourth run closes.
                remainingSeconds = count + 1;
                // Each call makes a new handler and task. A task already posted is not removed,
                // and it reposts onto whichever handler the field holds at that moment.
                handler = new Handler();
                countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        remainingSeconds--;
                        titleView.setText(" 秒后关闭");
                        if (remainingSeconds > -1) {
                            countdownView.setText("" + remainingSeconds);
                            handler.postDelayed(this, 1000L);
                        } else {
                            if (back != null) {
                                back.adClose();
                            }
                            if (videoCallback != null) {
                                PauseState.setPaused(true);
                                videoCallback.playComplete(100);
                            }
                            // Removes the wrapped ad view and the label row from the frame; the
                            // frame itself stays in its parent.
                            layout.removeAllViews();
                            AdVideo.setIsBack(true);
                        }
                    }
                };
            }
        };
    }

    private void prepareTextCountdown(final String text, int seconds, final FrameLayout layout, final AdCloseCallBack back) {
        // With seconds 3 the runs show 3, 2 and 1, and the fourth run clears the layout before it
        // calls adClose. The bound here is >= 1, so 0 is never shown, unlike the video text
        // countdown.
        remainingSeconds = seconds + 1;
        handler = new Handler();
        countdownTask = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                titleView.setText(text + " ");
                if (remainingSeconds >= 1) {
                    countdownView.setText("" + remainingSeconds);
                    handler.postDelayed(this, 1000L);
                } else {
                    layout.removeAllViews();
                    if (back != null) {
                        back.adClose();
                    }
                }
            }
        };
    }

    private void setupVideoCallback() {
        callback = new CountdownCallback() {

            @Override
            public void setCountdown(int count) {
                // Nothing is added here: count 2 gives 1, 0 and -1, so the cross appears on the
                // third run, after AdVideo's back flag is set.
                remainingSeconds = count;
                handler = new Handler();
                countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        remainingSeconds--;
                        if (remainingSeconds > -1) {
                            handler.postDelayed(this, 1000L);
                        } else {
                            AdVideo.setIsBack(true);
                            crossView.setVisibility(View.VISIBLE);
                            if (videoCallback != null) {
                                PauseState.setPaused(true);
                                videoCallback.playComplete(100);
                            }
                        }
                    }
                };
            }
        };
    }

    private FrameLayout createCrossLayout() {
        AdLayoutHelper layoutHelper = new AdLayoutHelper(context);
        final FrameLayout layout = layoutHelper.wrapInFrame(contentView);
        crossView = AdHelper.buildCloseView(context);
        layout.addView(crossView);
        // In cover mode the cross keeps the visibility buildCloseView gave it until a video
        // countdown reveals it.
        if (!coverMode) {
            crossView.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    private FrameLayout createTextLayout(){
        AdLayoutHelper layoutHelper = new AdLayoutHelper(context);
        final FrameLayout layout = layoutHelper.wrapInFrame(contentView);
        LinearLayout linearLayout = AdLabelViews.buildLabelLayout(context);
        titleView = AdLabelViews.getTextLabel();
        countdownView = AdLabelViews.getCountdownLabel();
        layout.addView(linearLayout);
        return layout;
    }

    /**
     * Builds no countdown and leaves callback as the previous build left it.
     */
    public FrameLayout buildCrossLayout() {
        return createCrossLayout();
    }

    public FrameLayout buildTextLayout(final String text, int seconds, final AdCloseCallBack back) {
        FrameLayout layout = createTextLayout();
        prepareTextCountdown(text, seconds, layout, back);
        return layout;
    }

    public FrameLayout buildVideoCrossLayout(VideoStateCallBack videoCallback) {
        this.videoCallback = videoCallback;
        setupVideoCallback();
        return createCrossLayout();
    }

    /**
     * The task reads the titleView and countdownView created by createTextLayout in this call, so
     * call setCountdown only after this build.
     */
    public FrameLayout buildVideoTextLayout(VideoStateCallBack videoCallback, AdCloseCallBack closeCallBack) {
        this.videoCallback = videoCallback;
        FrameLayout layout = createTextLayout();
        setupCloseCallback(layout, closeCallBack);
        return layout;
    }

    /**
     * Null until a video build has run; after that, the latest video build's callback.
     */
    public CountdownCallback getCallback (){
        return callback;
    }

}
