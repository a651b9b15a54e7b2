/*
 * Shows a full-screen ringing page. On creation it reads saved sound settings and a color from
 * shared preferences, plays the stored tone on the alarm stream in a loop when the saved flag is
 * set, starts a repeating vibration, and fills three labels with the current weekday, date and
 * time. onResume turns the screen on, shows the page over the lock screen and takes a wake lock; a
 * runnable posted in onCreate clears those window flags and releases the lock after one minute,
 * and onPause also releases it. The close button stops and releases the player and finishes;
 * onDestroy releases any remaining player and cancels vibration.
 */
package com.example.baothuc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class ScreenCountingDownActivity extends Activity {
	public final String TAG = getClass().getSimpleName();
	long sumTime;
	int song;
	MediaPlayer mPlayer;
	private ImageView btnClose;
	private TextView tvNameDay, tvDay, tvHourDay;
	int isDem;
	String data = "";
	private Vibrator vibrator;
	boolean isCheck;
	private Uri alarmTone;
	/**
	 * Delay in milliseconds before the posted runnable drops the screen flags and the wake lock:
	 * 60 * 1000 = 60000, one minute.
	 */
	private static final int WAKELOCK_TIMEOUT = 60 * 1000;
	private WakeLock mWakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_count_down_activity);
		// getAmThanh must run before the player block, since isCheck and data are filled from
		// preferences here.
		getAmThanh();
		// Sets Constrant.color_ui, which the next lines use as the background resource.
		getColorUI();
		System.out.println("----" + data + "--" + isCheck);
		RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.relhhhh);
		relativeLayout.setBackgroundResource(Constrant.color_ui);
		mPlayer = new MediaPlayer();
		// Playback happens only when the stored flag is true and data is a non-empty string; any
		// failure in parsing, preparing or starting is printed, and the page still shows with
		// vibration only.
		if (isCheck==true) {
			try {
				if (data != null && !data.equals("")) {
					Uri tone = Uri.parse(data);
					if (tone != null){
						mPlayer.setDataSource(this, tone);
						mPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
						mPlayer.setLooping(true);
						mPlayer.prepare();
						mPlayer.start();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs once after WAKELOCK_TIMEOUT; if onPause already released the lock, isHeld is false
		// and no second release happens.
		Runnable releaseWakelock = new Runnable() {

			@Override
			public void run() {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
				if (mWakeLock != null && mWakeLock.isHeld()) {
					mWakeLock.release();
				}
			}
		};
		// Vibration starts whether or not a tone plays.
		onClickStartVibrate();
		new Handler().postDelayed(releaseWakelock, WAKELOCK_TIMEOUT);
		tvNameDay = (TextView) findViewById(R.id.tvNameDay);
		tvDay = (TextView) findViewById(R.id.tvDay);
		tvHourDay = (TextView) findViewById(R.id.tvHourDay);
		btnClose = (ImageView) findViewById(R.id.btnClose);

		tvNameDay.setText(getSimpleDateFormat("EEEE"));
		tvDay.setText(getSimpleDateFormat("MMMM - dd/MM/yyyy"));
		tvHourDay.setText(getSimpleDateFormat("HH:mm"));

		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (mPlayer != null)    // kiem tra xem co mo nhac hay ko
				{

					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
				}

				btnClose.setImageDrawable(getResources().getDrawable(R.drawable.slide_right));
				ScreenCountingDownActivity.this.finish();

			}
		});

		ImageView imgChuong = (ImageView) findViewById(R.id.imgChuong);
		Animation fade = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.fade_anim);
		imgChuong.setAnimation(fade);
		// Overwrites all five keys read by getAmThanh with zero, false and an empty string, so a
		// later opening of this screen finds isCheck false and plays no tone unless something
		// writes them again.
		writeAmThanh(0,0,false,0,"");
	}

	public void onClickStartVibrate() {
		// Timings alternate off and on in milliseconds: wait 0, vibrate 100, wait 200, vibrate
		// 300, wait 400; repeat index 0 loops the whole pattern until cancel is called.
		long[] pattern = { 0, 100, 200, 300, 400 };
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// start vibration with repeated count, use -1 if you don't want to
		// repeat the vibration
		vibrator.vibrate(pattern, 0);
	}

	/**
	 * onDestroy calls this; it relies on onCreate having set vibrator first.
	 */
	public void onClickStopVibrate() {
		vibrator.cancel(); // off rung
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases a player that the close button has not already released and set to null,
		// whether it played or not.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer=null;
		}
		onClickStopVibrate();
		

	}

	/**
	 * Formats the current device time with the given pattern in the default locale; for example,
	 * "HH:mm" at 7:05 PM gives "19:05".
	 */
	private String getSimpleDateFormat(String pattern) {
		DateFormat df = new SimpleDateFormat(pattern);
		return df.format(Calendar.getInstance().getTime());
	}
	/**
	 * Falls back to R.color.color_green when no color was stored under "color".
	 */
	private void getColorUI() {
		SharedPreferences colorUI = getSharedPreferences("colorUI",
				Context.MODE_PRIVATE);
		Constrant.color_ui = colorUI.getInt("color",
				R.color.color_green);
		
	}
	private void getAmThanh() {
		SharedPreferences amthanh = getSharedPreferences("MyPre1",
				Context.MODE_PRIVATE);
		isDem = amthanh.getInt("isDem", 0);
		isCheck = amthanh.getBoolean("ischeck", false);
		data = amthanh.getString("data", "");
		song = amthanh.getInt("song", 0);
		sumTime = amthanh.getLong("sumTime", 0);
		

	}

	/**
	 * Writes all five values and commits them together, which blocks until they are stored; the
	 * keys match those read in getAmThanh.
	 */
	private void writeAmThanh(int dem, long time, boolean check,
			int songNam, String str) {
		SharedPreferences amthanh = getSharedPreferences("MyPre1",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = amthanh.edit();
		editor.putInt("isDem", dem);
		editor.putLong("sumTime", time);
		editor.putBoolean("ischeck", check);
		editor.putInt("song", songNam);
		editor.putString("data", str);
		editor.commit();
	}
	@Override
	protected void onResume() {
		super.onResume();
	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
		// The lock is created once and reused across resumes, and acquire is skipped while it is
		// held, so repeated onResume calls do not add extra holds.
		if (mWakeLock == null) {
			mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
					TAG);
		}
		if (!mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing here keeps the lock held only while the page is in front; the delayed runnable
		// checks isHeld so it does not release again.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

}
