package ssp.api.ad.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdLabelViews {
    private static TextView topLabel;
    private static TextView bottomLabel;

    public static LinearLayout buildLabelLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams lLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lLp.setMargins(10, 10, 10, 10);
        linearLayout.setPadding(5, 5, 5, 5);
        lLp.gravity = Gravity.END;
        linearLayout.setBackgroundColor(0x8fbdbdbd);
        linearLayout.setLayoutParams(lLp);

        bottomLabel = new TextView(context);
        topLabel = new TextView(context);

        LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomLabel.setTextColor(0xFFFFFEFE);
        bottomLabel.setTextSize(14);
        bottomLabel.setLayoutParams(tLp);

        topLabel.setTextColor(0xFFFFFEFE);
        topLabel.setTextSize(14);
        topLabel.setLayoutParams(tLp);

        linearLayout.addView(topLabel);
        linearLayout.addView(bottomLabel);
        return linearLayout;
    }

    public static TextView getBottomLabel() {
        return bottomLabel;
    }

    public static TextView getTopLabel() {
        return topLabel;
    }
}
