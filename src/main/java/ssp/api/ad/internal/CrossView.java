/*
 * Draws a close cross that stays blank until delay milliseconds after the view is attached; before
 * then each draw only schedules another draw for the time still left.
 */
package ssp.api.ad.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import ssp.api.ad.util.AdHelper;

/**
 * 关闭按钮：画一个叉，显示到窗口 delay 毫秒后才画出来
 */
public class CrossView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long delay;
    private long attachedAt;

    public CrossView(Context context) {
        super(context);
        paint.setStrokeWidth(AdHelper.dpToPx(context, 2));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedAt = SystemClock.uptimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // attachedAt is set in onAttachedToWindow, so the wait counts from attachment on the
        // uptime clock; with delay 0 the cross draws at once.
        long wait = attachedAt + delay - SystemClock.uptimeMillis();
        if (wait > 0) {
            postInvalidateDelayed(wait);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // For a 40 by 40 view the inset is 10, giving lines from (10,10) to (30,30) and from
        // (30,10) to (10,30).
        int inset = Math.min(w, h) / 4;
        canvas.drawLine(inset, inset, w - inset, h - inset, paint);
        canvas.drawLine(w - inset, inset, inset, h - inset, paint);
    }
}
