/*
 * Runs an hours-and-minutes countdown with a chosen ringtone and an on/off toggle, and saves its
 * state in the "MyPre1" preferences so the state outlives the screen. isDem holds that state: 0 is
 * idle, 1 is paused and 2 is running. Start, pause and reset pass through onClick, startMyTimer
 * and MyTimer, and each step saves the fields with writeAmThanh; onResume reads them back with
 * getAmThanh and rebuilds the display. While a countdown runs, onStop cancels the timer in this
 * fragment and starts MusicService, and onResume stops that service again. When MyTimer finishes,
 * it opens ScreenCountingDownActivity.
 */
package com.example.baothuc.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.baothuc.MainActivity;
import com.example.baothuc.ScreenCountingDownActivity;
import com.example.baothuc.service.MusicService;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class CountingDownFragment extends BaseFragment implements View.OnClickListener {
	private EditText edtHour, edtMins;
	private RelativeLayout btnDownHour, btnUpHour, btnDownMins, btnUpMins;
	TextView btnstart, btnreset;
	private ImageButton btnDraw, btnRight;
	/**
	 * Last hour and minute values read from the fields or changed by the buttons; onResume writes
	 * them back as two digits, so 5 shows as "05".
	 */
	private long hour, mins;
	private LinearLayout layoutSettingTime;
	private TextView tvTimeCountingDown;
	private ToggleButton isCheckOn_Off;
	private TextView txtToneSelection;
	private MyTimer mTimer;
	private boolean isRunning = false;
	/**
	 * Milliseconds left on the current countdown, taken from onTick; a value other than 0 makes
	 * startMyTimer resume from it rather than from the fields.
	 */
	private long remainMilli = 0;
	private int isDem;
	private boolean isCheck;
	private int song;
	private String data1 = null;

	/**
	 * Saved under "sumTime". onTick overwrites it with the milliseconds left, so after a pause it
	 * holds the remaining time that onResume shows for state 1.
	 */
	long sumTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_counting_down_1, container, false);
		if (Constrant.isNetworkConnected(getActivity())) {
			// Banner at bottom
			LinearLayout layoutAds = (LinearLayout) rootView
					.findViewById(R.id.layBot2);
			AdView adView = new AdView(getActivity());
			adView.setAdUnitId(Constrant.ADMOB_BOTTOM);
			adView.setAdSize(AdSize.SMART_BANNER);
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// Panning rather than resizing keeps the layout fixed when the keyboard opens over the
		// hour and minute fields.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		MainActivity.topLayout.setVisibility(View.VISIBLE);
		MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
		btnDraw = (ImageButton) getActivity().findViewById(R.id.imgTopLeft);
		btnDraw.setVisibility(View.GONE);

		btnRight = (ImageButton) getActivity().findViewById(R.id.imgTopRight);
		btnRight.setVisibility(View.GONE);

		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.dem_nguoc_1));

		btnUpHour = (RelativeLayout) rootView.findViewById(R.id.btnUpHour);
		btnUpHour.setOnClickListener(this);
		btnDownHour = (RelativeLayout) rootView.findViewById(R.id.btnDownHour);
		btnDownHour.setOnClickListener(this);
		edtHour = (EditText) rootView.findViewById(R.id.edtHour);
		edtMins = (EditText) rootView.findViewById(R.id.edtMins);
		btnUpMins = (RelativeLayout) rootView.findViewById(R.id.btnUpMins);
		btnUpMins.setOnClickListener(this);
		btnDownMins = (RelativeLayout) rootView
				.findViewById(R.id.btnDownMins);
		btnDownMins.setOnClickListener(this);

		Constrant.setButtonColor(getActivity(), btnDownHour);
		Constrant.setButtonColor(getActivity(), btnDownMins);
		Constrant.setButtonColor(getActivity(), btnUpHour);
		Constrant.setButtonColor(getActivity(), btnUpMins);
		Constrant.setEditTextColor(getActivity(), edtHour);
		Constrant.setEditTextColor(getActivity(), edtMins);
	
		TextView txt1 = (TextView)rootView.findViewById(R.id.txt1);
		txt1.setTextColor(getResources().getColor(Constrant.color_ui));
		TextView txt2 = (TextView)rootView.findViewById(R.id.txt2);
		txt2.setTextColor(getResources().getColor(Constrant.color_ui));
		
		btnstart = (TextView) rootView.findViewById(R.id.tvStart);
		btnstart.setOnClickListener(this);
		btnreset = (TextView) rootView.findViewById(R.id.tvVong);
		btnreset.setOnClickListener(this);
		btnreset.setText("Reset");
		
		layoutSettingTime = (LinearLayout) rootView
				.findViewById(R.id.layoutSettingTime);
		tvTimeCountingDown = (TextView) rootView
				.findViewById(R.id.tvTimeCountingDown);
		tvTimeCountingDown.setTextColor(getResources().getColor(Constrant.color_ui));
		
		isCheckOn_Off = (ToggleButton) rootView.findViewById(R.id.isCheckOn_Off);
		isCheckOn_Off
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Toggling saves straight away, using the current state values, so the
						// switch position survives even when no timer action follows.
						writeAmThanh(isDem,sumTime,isChecked,song,data1);
					}
				});
		txtToneSelection = (TextView)rootView.findViewById(R.id.alarm_label_tone_selection);
		// The saved state is read here as well as in onResume, so a paused or running countdown
		// keeps its stored tone on a new screen.
		getAmThanh();
		// A stored tone is used only while a countdown is paused or running, and only if its
		// ringtone title can be read; in every other case the device's default ringtone is used.
		if(isDem == 2|| isDem == 1){
			if(RingtoneManager.getRingtone(getActivity(),Uri.parse(data1)).getTitle(getActivity()) != null){
				alarmTone = Uri.parse(data1);
				txtToneSelection
				.setText(RingtoneManager.getRingtone(getActivity(),
						Uri.parse(data1)).getTitle(getActivity()));	
			}
			else{
				alarmTone = RingtoneManager
						.getActualDefaultRingtoneUri(getActivity()
								.getApplicationContext(),
								RingtoneManager.TYPE_RINGTONE);
				txtToneSelection
						.setText(RingtoneManager.getRingtone(getActivity(),alarmTone)
								.getTitle(getActivity()));
			}

		}
		else{
			alarmTone = RingtoneManager
					.getActualDefaultRingtoneUri(getActivity()
							.getApplicationContext(),
							RingtoneManager.TYPE_RINGTONE);
			txtToneSelection
					.setText(RingtoneManager.getRingtone(getActivity(), alarmTone)
							.getTitle(getActivity()));
		}

		// Track change of ringtone
		LinearLayout ringToneContainer = (LinearLayout) rootView
				.findViewById(R.id.alarm_ringtone_container);
		ringToneContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				// Request code 1 is the only case handled in onActivityResult.
				startActivityForResult(intent, 1);
			}
		});

		RelativeLayout relativeLayout = (RelativeLayout)rootView.findViewById(R.id.relKKK);
		Constrant.setRelativeLayoutColor(getActivity(), relativeLayout);
		return rootView;
	}
	
	/**
	 * Current tone URI. It reaches preferences as text in data1 only when a timer starts, pauses
	 * or stops with state 2.
	 */
	private Uri alarmTone;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the previous tone and its label unchanged.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
			alarmTone = data
					.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			txtToneSelection
					.setText(RingtoneManager.getRingtone(getActivity(), alarmTone)
							.getTitle(getActivity()));
			break;

		}
	}
	
	private  void getAmThanh(){
		SharedPreferences prefs = getActivity()
                .getSharedPreferences("MyPre1", Context.MODE_PRIVATE);
		// Missing keys default to idle with no time, toggle off and an empty tone string.
		isDem =  prefs.getInt("isDem", 0);
		sumTime = prefs.getLong("sumTime", 0);
		isCheck = prefs.getBoolean("ischeck", false);
		song = prefs.getInt("song", 0);
		data1 = prefs.getString("data", "");
	}
	private void writeAmThanh(int isDem,long sumTime,boolean ischeck,int song,String data){
		SharedPreferences prefs = getActivity()
                .getSharedPreferences("MyPre1", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("isDem", isDem);
		ed.putLong("sumTime", sumTime);
		ed.putBoolean("ischeck", ischeck);
		ed.putInt("song", song);
		ed.putString("data", data);
		// commit writes synchronously, so the values are saved before onStop goes on to start the
		// service.
		ed.commit();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		getAmThanh();
		// A running countdown is taken back from the service by stopping it here, before the timer
		// is rebuilt below.
		if(isDem == 2){
			Intent intent = new Intent(getActivity(), MusicService.class);
			getActivity().stopService(intent);
		}
		if (isDem == 2) {
			// Constrant.sumTime1 supplies the milliseconds to restart from; a positive value makes
			// a new MyTimer with 1000 ms ticks.
			if (Constrant.sumTime1 > 0) {
				layoutSettingTime.setVisibility(View.GONE);
				tvTimeCountingDown.setVisibility(View.VISIBLE);
				mTimer = new MyTimer(Constrant.sumTime1, 1000);
				mTimer.start();
				isRunning = true;
				btnstart.setText(getResources().getString(R.string.bam_gio_3));
			} else {
				layoutSettingTime.setVisibility(View.VISIBLE);
				tvTimeCountingDown.setVisibility(View.GONE);
				btnstart.setText("Start");
				// Only the in-memory fields fall back to idle here; nothing is written until a
				// later save.
				isDem = 0;
				sumTime = 0;
				song = 0;
			}
		} else if (isDem == 0) {
			layoutSettingTime.setVisibility(View.VISIBLE);
			tvTimeCountingDown.setVisibility(View.GONE);
			btnstart.setText("Start");
		}
		 else if (isDem == 1) {
			layoutSettingTime.setVisibility(View.GONE);
			tvTimeCountingDown.setVisibility(View.VISIBLE);
			// A paused countdown shows its saved remaining time without ticking, and it becomes
			// the resume point for Start. For example, 5400000 ms shows as "01:30:00".
			remainMilli = sumTime;
			isRunning = false;
			btnstart.setText(getResources().getString(R.string.bam_gio_2));
			tvTimeCountingDown.setText(timeCalculate(remainMilli / 1000));
		}
		isCheckOn_Off.setChecked(isCheck);
		edtHour.setText(String.format("%02d", hour));
		edtMins.setText(String.format("%02d", mins));
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("onStop");
		// sumTime is 0 only before any tick or after reset, so a created timer with time left is
		// cancelled when the screen stops.
		if(mTimer != null && sumTime != 0){
			
			mTimer.cancel();
			mTimer = null;
			isRunning = false;
			remainMilli=0;
			
		}
		// The toggle is read before saving so that the stored flag matches what the user sees.
		isCheck = isCheckOn_Off.isChecked();
		if (isDem == 2) {
			// String concatenation stores the URI's text, or the text "null" when alarmTone is
			// null.
			data1 = alarmTone+"";
			writeAmThanh(isDem, sumTime, isCheck,song,data1);
			Intent intent = new Intent(getActivity(), MusicService.class);
			getActivity().startService(intent);
		}
		System.out.println("--isDem--" + isDem + "===" + isCheck);

	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	int count;
	int music_column_index,value2AsInt;
	Cursor musiccursor;
	
	public AlarmManager alarmManager;
	Intent alarmIntent;
	PendingIntent pendingIntent;
	
	/**
	 * Splits seconds into days and a zero-padded clock. For example, 90061 gives 1 day, 25-24=1
	 * hour, 1501-1440-60=1 minute and 1 second, which formats as "1 day 01:01:01". Zero days adds
	 * no prefix.
	 */
	public String timeCalculate( long totalSeconds) {

		String daysT = "";
		String restT = "";

		// days
		long days = Math.round(totalSeconds) / 86400;
		// hours later
		long hours = (Math.round(totalSeconds) / 3600) - (24 * days);
		// minutes
		long minutes = (Math.round(totalSeconds) / 60) - (24 * 60 * days)
				- (60 * hours);
		// seconds
		long seconds = (Math.round(totalSeconds)) % 60;

		
		if (days == 1) {
			daysT = String.format("%d day ", days);
		}
		if (days > 1) {
			daysT = String.format("%d days ", days);
		}

		restT = String.format("%02d:%02d:%02d", hours, minutes,
				seconds);

		return daysT + restT;
	}

	@SuppressWarnings("deprecation")
	private void startMyTimer() {
		System.out.println("data1----"+data1);
		isCheck = isCheckOn_Off.isChecked();
		// A running timer is paused: it is cancelled, but remainMilli is kept so the next Start
		// resumes from it, and the state is saved as 1.
		if (isRunning) {
			mTimer.cancel();
			mTimer = null;
			isRunning = false;
			btnstart.setText(getResources().getString(R.string.bam_gio_2));
			isDem = 1;
			
			data1 = alarmTone+"";
			writeAmThanh(isDem, sumTime, isCheck,song,data1);
		
		} else {

			// An empty field counts as 0, as with the up and down buttons.
			hour = edtHour.getText().toString().trim().length() != 0 ? Long.parseLong(edtHour.getText().toString().trim()) : 0;
			mins = edtMins.getText().toString().trim().length() != 0 ? Long.parseLong(edtMins.getText().toString().trim()) : 0;
			// This local hides the field. For example, 1 hour 30 minutes is 3600000+1800000 =
			// 5400000 ms, and this local value is what gets saved below.
			long sumTime = hour * 1000 * 60 * 60 + mins * 60 * 1000;
			// After a pause, remainMilli takes priority over the fields, so edits made while
			// paused do not change the resumed countdown.
			if (remainMilli == 0)
				mTimer = new MyTimer(sumTime, 1000);
			else
				mTimer = new MyTimer(remainMilli, 1000);

			layoutSettingTime.setVisibility(View.GONE);
			tvTimeCountingDown.setVisibility(View.VISIBLE);

			btnstart.setText(getResources().getString(R.string.bam_gio_3));

			mTimer.start();
			isRunning = true;
			isDem = 2;
	
			data1 = alarmTone+"";
			writeAmThanh(isDem, sumTime, isCheck,song,data1);
		}
		
		System.out.println("data1--55--"+data1+"---"+isCheck);

	}

	// when the time is up
	public class MyTimer extends CountDownTimer {

		public MyTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Finishing resets the display and the state to idle and saves it before opening the
			// finished screen.
			tvTimeCountingDown.setText("00:00:00");
			btnstart.setText("Start");
			isRunning = false;
			remainMilli = 0;
			isDem = 0;
			writeAmThanh(isDem, sumTime, isCheck,song,data1);
			
			Intent intent = new Intent(getActivity(),
					ScreenCountingDownActivity.class);
			startActivity(intent);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Both fields follow each tick, so a pause or stop sees the time left to the nearest
			// tick.
			remainMilli = millisUntilFinished;
			sumTime =millisUntilFinished;
			tvTimeCountingDown.setText(timeCalculate(millisUntilFinished / 1000));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvStart:
			startMyTimer();
			break;
		case R.id.tvVong:
			
			// Reset cancels any timer, clears every saved value to idle, and sets the tone back to
			// the device default before saving.
			btnstart.setText(getResources().getString(R.string.bam_gio_6));
			
			layoutSettingTime.setVisibility(View.VISIBLE);
			tvTimeCountingDown.setVisibility(View.GONE);

			isRunning = false;

			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
				isRunning = false;
				remainMilli = 0;
			}
			edtHour.setText("00");
			edtMins.setText("00");
			hour = 0;
			mins = 0;
			isDem =0;
			sumTime=0;
			isCheck = false;
			isCheckOn_Off.setChecked(isCheck);
			song = 0;
			data1="";
			alarmTone = RingtoneManager
					.getActualDefaultRingtoneUri(getActivity()
							.getApplicationContext(),
							RingtoneManager.TYPE_RINGTONE);
			txtToneSelection
					.setText(RingtoneManager.getRingtone(getActivity(), alarmTone)
							.getTitle(getActivity()));
			writeAmThanh(isDem, sumTime, isCheck,song,data1);
			
			break;		
		
		case R.id.btnDownHour:
			
			// An empty field counts as 0. At 0 the field is just normalised to "00", so the value
			// never goes negative.
			if(edtHour.getText().toString().trim().length() != 0)
				hour = Long.parseLong(edtHour.getText().toString().trim());
			else
				hour = 0;
			
			if (hour == 0) {
				edtHour.setText("00");

			} else {
				hour = hour - 1;
				edtHour.setText(hour + "");
			}
		
			break;
		case R.id.btnUpHour:
			
			if(edtHour.getText().toString().trim().length() != 0)
				hour = Long.parseLong(edtHour.getText().toString().trim());
			else
				hour = 0;
			
			// 99 is the upper limit, and at 99 the field is left unchanged; the minutes button
			// below follows the same rule.
			if (hour == 99) {

			} else {
				hour = hour + 1;
				edtHour.setText(hour + "");
			}
			break;
		case R.id.btnDownMins:
			
			if(edtMins.getText().toString().trim().length() != 0)
				mins = Long.parseLong(edtMins.getText().toString().trim());
			else
				mins = 0;
			if (mins == 0) {
				edtMins.setText("00");
			} else {
				mins = mins - 1;
				edtMins.setText(mins + "");
			}

			
			break;
		case R.id.btnUpMins:
			
			if(edtMins.getText().toString().trim().length() != 0)
				mins = Long.parseLong(edtMins.getText().toString().trim());
			else
				mins = 0;
			if (mins == 99) {
			} else {
				mins = mins + 1;
				edtMins.setText(mins + "");
			}
		break;
		default:
			break;
		}
	}
}
