/*
 * Builds a small translucent label row holding two text views, a countdown followed by a text.
 * Both views are kept in static fields so other code can update them through the getters.
 */
package ssp.api.ad.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdLabelViews {
    /**
     * Static, so each buildLabelLayout call replaces both labels. The getters return the latest
     * pair, or null before the first build.
     */
    private static TextView countdownLabel;
    private static TextView textLabel;

    public static LinearLayout buildLabelLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams lLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lLp.setMargins(10, 10, 10, 10);
        linearLayout.setPadding(5, 5, 5, 5);
        lLp.gravity = Gravity.END;
        linearLayout.setBackgroundColor(0x8fbdbdbd);
        linearLayout.setLayoutParams(lLp);

        textLabel = new TextView(context);
        countdownLabel = new TextView(context);

        LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        textLabel.setTextColor(0xFFFFFEFE);
        textLabel.setTextSize(14);
        textLabel.setLayoutParams(tLp);

        countdownLabel.setTextColor(0xFFFFFEFE);
        countdownLabel.setTextSize(14);
        countdownLabel.setLayoutParams(tLp);

        // The default horizontal orientation places the countdown to the left of the text. Both
        // children share one LayoutParams object.
        linearLayout.addView(countdownLabel);
        linearLayout.addView(textLabel);
        return linearLayout;
    }

    public static TextView getTextLabel() {
        return textLabel;
    }

    public static TextView getCountdownLabel() {
        return countdownLabel;
    }
}
