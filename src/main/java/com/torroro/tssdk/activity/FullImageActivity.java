/*
 * Shows a full-screen image ad whose position id, close text and close time come from the
 * launching intent. forImageTV configures an AdFullView with a result callback and a close
 * callback and attaches it to the ad_fullViewTV frame. Each ad status those callbacks report is
 * rebroadcast with the STATUS_CHANGE action. The activity finishes on ad failure, ad close or
 * Back, and it clears the ad on each of these paths and in onDestroy.
 */
package com.torroro.tssdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torroro.tssdk.constants.PlatformNames;
import com.torroro.tssdk.constants.StatusCodes;
import com.torroro.tssdk.util.TsLog;

import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdFullView;
import ssp.api.ad.port.AdResultCallBack;

public class FullImageActivity extends TsBaseActivity {

    private FrameLayout fullView;

    AdFullView full;

    /**
     * The callbacks read the field full, which holds the view once the builder chain returns. The
     * ad is shown only when adSucceed reports STATUS_AD_SHOW (201).
     */
    private void forImageTV(String imageid, String closetext, int closetime) {
        full = (AdFullView) new AdFullView(this).setPosId(imageid)
                .setAdSeparation(true)
                .setAdResultCallBack(new AdResultCallBack() {

                    @Override
                    public void adFailure(int status) {

                        Toast.makeText(getApplicationContext(), "请求广告失败",
                                Toast.LENGTH_SHORT).show();
                        sendBroadcast(status);
                        TsLog.i("TSSdkManager", "图片- adFailure - status - >"
                                + status);
                        full.adClear();
                        finish();

                    }

                    @Override
                    public void adSucceed(int status) {
                        Toast.makeText(getApplicationContext(), "请求广告成功",
                                Toast.LENGTH_SHORT).show();
                        sendBroadcast(status);
                        TsLog.i("TSSdkManager", "图片- adSucceed - status - >"
                                + status);
                        if (status == StatusCodes.STATUS_AD_SHOW) {
                            full.showFullTVAds();
                        }

                    }
                });

        full.setAdCloseCallBack(new AdCloseCallBack() {

            @Override
            public void adClose() {
                // A close is reported with the fixed status 300 before the ad is cleared and the
                // activity ends.
                sendBroadcast(300);
                full.adClear();
                TsLog.i("TSSdkManager", "图片- " + "AdCloseCallBack");
                finish();
            }
        });
        full.forFullTV();
        full.setFullTVCloseText(closetext);
        full.setFullTVCloseTime(closetime);
        full.attachTo(fullView);
        full.setPosId(imageid);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPackageMyContentView("activity_full_image");

        fullView = (FrameLayout) loadPackageViewById("ad_fullViewTV");

        String imageid = getIntent().getStringExtra("imageid");
        String closetext = getIntent().getStringExtra("closetext");
        // A missing closetime extra defaults to 5. A null or empty imageid skips forImageTV, which
        // leaves the layout with no ad until Back is pressed.
        int closetime = getIntent().getIntExtra("closetime", 5);
        if (imageid != null && !imageid.isEmpty()) {
            forImageTV(imageid, closetext, closetime);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (full != null) {
			full.adClear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (full != null) {
				full.adClear();
			}
			finish();

			break;

		}
		// Every key, Back included, is reported as unhandled, and super.onKeyDown is not called
		// here.
		return false;
	}

	public void sendBroadcast(int status) {
		Intent intent = new Intent();
		intent.setAction(PlatformNames.STATUS_CHANGE_ACTION);

		intent.putExtra("status", status);
		sendBroadcast(intent);

	}
}
