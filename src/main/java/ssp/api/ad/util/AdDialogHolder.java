/*
 * Links a close button to the teardown of an ad shown in either a Dialog or a FrameLayout, with an
 * optional WebView. Each constructor sets one host and, optionally, the WebView. setCloseListener
 * makes a click on the CrossView tear down whichever of these is set.
 */
package ssp.api.ad.util;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import ssp.api.ad.internal.CrossView;
import ssp.api.ad.port.AdCloseCallBack;

public class AdDialogHolder {

    Dialog dialog;
    WebView webView;
    FrameLayout layout;
    final AdHelper helper;

    public AdDialogHolder(AdHelper helper, Dialog dialog) {
        super();
        this.helper = helper;
        this.dialog = dialog;
    }

    public AdDialogHolder(AdHelper helper, Dialog dialog, WebView webView) {
        this.helper = helper;
        this.webView = webView;
        this.dialog = dialog;
    }

    public AdDialogHolder(AdHelper helper, FrameLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    public AdDialogHolder(AdHelper helper, FrameLayout layout, WebView webView) {
        this.helper = helper;
        this.webView = webView;
        this.layout = layout;
    }

    public void setCloseListener(CrossView crossView, final AdCloseCallBack callback) {

        crossView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teardown order on click: the WebView is destroyed first, then the callback runs.
                // Next the layout is emptied and its reference dropped, so a repeated click skips
                // it. The dialog is cancelled last.
                if (webView != null) {
                    AdHelper.destroyWebView(webView);
                }
                if (callback != null)
                    callback.adClose();
                if (layout != null) {
                    layout.removeAllViews();
                    layout = null;
                }
                if (dialog != null)
                    dialog.cancel();
            }
        });
    }
}
