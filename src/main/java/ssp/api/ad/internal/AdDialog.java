/*
 * Wraps an ad view in a Dialog that cannot be cancelled and runs one of two one-second countdowns
 * on a Handler. The text constructor adds a label row and a task that counts down, then calls
 * adClose and cancels the dialog. The two cross constructors add a close cross and a task that
 * reveals it once remainingSeconds falls below zero, with the start value set through the
 * CountdownCallback from getCallback. The dialog is built here but not shown, and the caller makes
 * the first post of countdownTask; each run then reposts itself.
 */
package ssp.api.ad.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssp.api.ad.util.AdHelper;
import ssp.api.ad.util.AdLabelViews;
import ssp.api.ad.util.AdLayoutHelper;
import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.VideoStateCallBack;
import ssp.api.ad.request.CountdownCallback;

public class AdDialog {
    private Activity activity;
    private View contentView;
    private Context context;
    private boolean coverMode;

    public Dialog dialog;
    VideoStateCallBack videoCallback;

    public CrossView crossView;

    TextView titleView;
    TextView countdownView;
    /**
     * Read by the task and written by setCountdown. In the cross dialogs it starts at 0, so a task
     * posted before setCountdown reveals the cross on its first run.
     */
    int remainingSeconds;
    /**
     * Both setup methods replace this handler and the task below with their own, so every
     * constructor overwrites these initial values.
     */
    public Handler handler = new Handler();
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds > -1) {
                handler.postDelayed(countdownTask, 1000L);
            } else {
                crossView.setVisibility(View.VISIBLE);
                if (videoCallback != null) {
                    PauseState.setPaused(true);
                    videoCallback.playComplete(100);
                }
            }
        }
    };

    private CountdownCallback callback;

    /**
     * Leaves crossView and callback null, so getCallback returns null for a text dialog.
     */
    public AdDialog(Context context, View contentView, String text, int time, final AdCloseCallBack back) {
        this.context = context;
        this.contentView = contentView;
        setupTextDialog(text, time, back);
    }

    /**
     * Leaves videoCallback null, so the finished countdown only shows the cross.
     */
    public AdDialog(Context context, View contentView, boolean coverMode) {
        this.context = context;
        this.contentView = contentView;
        this.coverMode = coverMode;
        setupCrossDialog();
    }

    public AdDialog(Context context, View contentView, boolean coverMode, VideoStateCallBack videoCallback) {
        this.context = context;
        this.contentView = contentView;
        this.coverMode = coverMode;
        this.videoCallback = videoCallback;
        setupCrossDialog();
    }

    // 创建广告对话框，禁止用户取消
    private void createDialog(FrameLayout layout) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 文本倒计时广告弹框
     */
    private void setupTextDialog(final String text, int time, final AdCloseCallBack back) {
        AdLayoutHelper layoutHelper = new AdLayoutHelper(context);
        FrameLayout layout = layoutHelper.wrapInFrame(contentView);
        LinearLayout linearLayout = AdLabelViews.buildLabelLayout(context);
        titleView = AdLabelViews.getTextLabel();
        countdownView = AdLabelViews.getCountdownLabel();
        layout.addView(linearLayout);
        createDialog(layout);
        // One is added because each run decrements before it shows the value. With time 3, the
        // runs show 3, 2 and 1, and the fourth run closes; with time 0, the first run closes.
        remainingSeconds = time + 1;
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
                    if (back != null) {
                        back.adClose();
                    }
                    // adClose runs before cancel, while the dialog is still open.
                    dialog.cancel();
                }
            }
        };
    }

    /**
     * 带叉叉按钮广告弹框
     */
    private void setupCrossDialog() {
        AdLayoutHelper layoutHelper = new AdLayoutHelper(context);
        FrameLayout layout = layoutHelper.wrapInFrame(contentView);
        crossView = AdHelper.buildCloseView(context);
        layout.addView(crossView);
        createDialog(layout);
        // In cover mode the cross keeps the visibility buildCloseView gave it until the countdown
        // ends.
        if (coverMode) {
            // 开启硬件加速
            activity = (Activity) context;
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } else {
            // 显示小叉叉跳过按钮
            crossView.setVisibility(View.VISIBLE);
        }
        handler = new Handler();
        countdownTask = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                // Runs continue while the value is 0 or more, so setCountdown(2) gives the values
                // 1, 0 and -1, and the cross appears on the third run.
                if (remainingSeconds > -1) {
                    handler.postDelayed(countdownTask, 1000L);
                } else {
                    crossView.setVisibility(View.VISIBLE);
                    if (videoCallback != null) {
                        PauseState.setPaused(true);
                        videoCallback.playComplete(100);
                    }
                }
            }
        };
        callback = new CountdownCallback() {

            @Override
            public void setCountdown(int count) {
                // Only sets the start value; it neither posts the task nor removes one already
                // posted.
                remainingSeconds = count;
            }
        };
    }

    public CountdownCallback getCallback (){
        return callback;
    }

}
