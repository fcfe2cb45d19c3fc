/*
 * Sends an encrypted heartbeat report to a statistics endpoint every two minutes. start stores the
 * game, version, device, platform and key values in static fields. On APIs above KITKAT_WATCH it
 * then starts the service once; on older APIs it schedules a repeating alarm that delivers the
 * start intent again and again. onStartCommand acts only on intents whose flags extra is "3": it
 * either launches a looping background thread or sends one report per alarm delivery. Each report
 * reads the static fields, so start must run before the service does.
 */
package com.torroro.tssdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torroro.tssdk.bean.HeartBeatBean;
import com.torroro.tssdk.util.CryptoUtils;
import com.torroro.tssdk.util.HttpSender;
import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

public class TimerService extends Service {
	protected static final String TAG = "TimerService";
	private static String mgameid;
	private static String mversionid;
	private static String mdev_id;
	private static String mplatformid;
	private static String msecretkey;
	private HttpSender httpSender;
	private Gson gson;

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TsLog.i(TAG, "onStartCommand");
		// 初始化
		httpSender = HttpSender.getInstance();
		// 防止转义HTML字符
		gson = new GsonBuilder().disableHtmlEscaping().create();
		// A restart of the service can deliver a null intent. Such calls, and intents without
		// flags "3", only rebuild httpSender and gson.
		if (intent != null && "3".equals(intent.getStringExtra("flags"))) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				startPushThread();
			} else {
				heartBeatReport();
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The push thread checks this flag only after its current sleep and report finish, so it
		// can send one more heartbeat before it stops.
		pushthread = false;
		Log.i(TAG, "onDestroy");
		super.onDestroy();
	}

	// ---------------------心跳事件----------------------------------

	public static void start(Context context, String gameid,
			String versionid, String dev_id, String platformid, String secretkey) {
		mgameid = gameid;
		mversionid = versionid;
		mdev_id = dev_id;
		mplatformid = platformid;
		msecretkey = secretkey;
		try {
			Intent intent = new Intent(context, TimerService.class);
			intent.putExtra("flags", "3");
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				context.startService(intent);
			} else {
				PendingIntent pendingIntent = PendingIntent.getService(context,
						0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// RTC_WAKEUP with the current time as the first trigger fires at once and then
				// every 120000 ms, waking the device if needed.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis(), 2 * 60 * 1000,
						pendingIntent);
			}

			TsLog.i("游戏日志启动");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 心跳数据加密后上报
	 */
	final void heartBeatReport() {
		try {
			// Serialises the fields with status "wait" and DES-encrypts that JSON with msecretkey.
			// It then sends a second bean that holds only gameid and the ciphertext. Any failure,
			// such as a key shorter than four characters, is caught and that report is dropped.
			HeartBeatBean heartBeatBean = new HeartBeatBean(mgameid,
					mversionid, mdev_id, mplatformid, "wait");
			String plainJson = gson.toJson(heartBeatBean);
			// 数据加密
			String encryptStr = CryptoUtils.encrypt(plainJson, msecretkey);
			HeartBeatBean encryptedBean = new HeartBeatBean(mgameid,
					encryptStr);
			String encryptedJson = gson.toJson(encryptedBean);
			TsLog.i("heartBeatReport--加密前-->" + plainJson);
			TsLog.i("heartBeatReport--加密后-->" + encryptedJson);
			httpSender.sendStatisticData("http://stats-api.example/getGameData.php", encryptedJson,
					new StringResponseListener() {
						@Override
						public void onResponse(String result) {
							TsLog.i("heartBeatReport--resultCode-->"
									+ result);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void stop(Context context) {

		// This intent has no extras, but PendingIntent matching ignores extras, so it matches and
		// cancels the alarm set in start. It does not end the push thread.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				new Intent(context, TimerService.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

	}

	volatile boolean pushthread = false;

	public void startPushThread() {
		// 心跳线程已在运行时不再另起一个
		if (pushthread) {
			return;
		}
		pushthread = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (pushthread) {
					try {
						// The thread sleeps before it reports, so the first heartbeat goes out two
						// minutes after start. An interrupt is logged and the loop carries on.
						Thread.sleep(2 * 60 * 1000);
						heartBeatReport();
					} catch (final InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

}
