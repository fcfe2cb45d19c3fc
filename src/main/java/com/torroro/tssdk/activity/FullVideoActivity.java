/*
 * Plays a full-screen video ad for the position id passed as the videoid intent extra. onCreate
 * inflates the activity_full_video layout by name, finds the fullVideo_view container and creates
 * the AdVideo. forFullVideoTV then configures and starts the ad, and statuses from the ad
 * callbacks are rebroadcast with the STATUS_CHANGE action. Keys go to the ad first, and the video
 * is paused in onPause.
 */
package com.torroro.tssdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.torroro.tssdk.constants.PlatformNames;
import com.torroro.tssdk.constants.StatusCodes;
import com.torroro.tssdk.util.TsLog;

import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdResultCallBack;
import ssp.api.ad.port.AdVideo;

public class FullVideoActivity extends TsBaseActivity {

    AdVideo video;

    View videoView;

    /**
     * Requires video to be created first, as onCreate does. The ad is attached and shown only when
     * adSucceed reports STATUS_AD_SHOW.
     */
    public void forFullVideoTV(final String videoid) {

        video.setPosId(videoid)
                .setAdSeparation(true)
                .setAdResultCallBack(new AdResultCallBack() {

                    @Override
                    public void adFailure(int status) {
                        // Unlike a close, a failure only broadcasts and logs, and the activity
                        // stays open.
                        sendBroadcast(status);
                        TsLog.i("TSSdkManager", "视频- adFailure - status - >"
                                + status);
                    }

                    @Override
                    public void adSucceed(int status) {
                        sendBroadcast(status);
                        TsLog.i("TSSdkManager", "视频- adSucceed - status - >"
                                + status);
                        if (status == StatusCodes.STATUS_AD_SHOW) {
                            video.attachTo(videoView)
                                    .setPosId(videoid).showVideoTVAds();
                        }
                    }
                });

        video.setAdCloseCallBack(new AdCloseCallBack() {

            @Override
            public void adClose() {
                sendBroadcast(300);
                video.adClear();
                TsLog.i("TSSdkManager", "视频- " + "AdCloseCallBack");
                finish();
            }
        });
        video.forFullVideoTV();
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout and view ids are resolved by name in the app's own package, so both resources
		// must exist under these names.
		int id = getResources().getIdentifier("activity_full_video", "layout",
				getPackageName());
		setContentView(LayoutInflater.from(this).inflate(id, null));

		videoView = findViewById(getResources().getIdentifier(
				"fullVideo_view", "id", getPackageName()));
		video = new AdVideo(this);

        String videoid = getIntent().getStringExtra("videoid");
        if (videoid != null && !videoid.isEmpty()) {
            forFullVideoTV(videoid);
        }


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When videoKeyDown returns true, the key is reported as unhandled without reaching
		// super.onKeyDown; otherwise the default handling applies.
		if (video.videoKeyDown()) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
		video.videoPause();
	}

	public void sendBroadcast(int status) {
		Intent intent = new Intent();
		intent.setAction(PlatformNames.STATUS_CHANGE_ACTION);

		intent.putExtra("status", status);
		sendBroadcast(intent);

	}

}
