package com.example.baothuc.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.example.baothuc.ScreenCountingDownActivity;
import com.example.baothuc.until.Constrant;

/**
 * Goes on with the countdown while CountingDownFragment is in the background: it counts down from
 * "sumTime" in "MyPre1", keeps Constrant.sumTime1 at the time left, and at zero leaves the
 * countdown idle and opens the ringing screen.
 */
public class MusicService extends Service {
	private CountDownTimer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final SharedPreferences prefs = getSharedPreferences("MyPre1", MODE_PRIVATE);
		Constrant.sumTime1 = prefs.getLong("sumTime", 0);
		if (timer != null) timer.cancel();
		timer = new CountDownTimer(Constrant.sumTime1, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				Constrant.sumTime1 = millisUntilFinished;
			}

			@Override
			public void onFinish() {
				Constrant.sumTime1 = 0;
				prefs.edit().putInt("isDem", 0).commit();
				Intent ring = new Intent(MusicService.this, ScreenCountingDownActivity.class);
				ring.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ring);
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) timer.cancel();
	}
}
