/*
 * Runs a stopwatch with lap timing, keeping two independent timers: a total (starttime,
 * timeSwapBuff, handler, updateTimer) and a current lap (the fields ending in 1, handler1,
 * updateTimerChayLai). Each runnable computes the time since its last start plus the time banked
 * from earlier runs, writes it as text and re-posts itself. The start button toggles between
 * running and paused, banking the elapsed time on pause. The lap button records a lap while
 * running and clears everything while paused. Recorded laps go into arrayTime for the list
 * adapter, and onDestroy removes both runnables.
 */
package com.example.baothuc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baothuc.MainActivity;
import com.example.baothuc.adapter.BamGio_Fragment_Adapter;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class BamGioFragment extends BaseFragment implements View.OnClickListener {
	private ImageButton btnDraw, btnRight;
	TextView time, timeVong, tvTitleVong;
	TextView btnstart, btnreset;
	private ListView lvTime;
	private BamGio_Fragment_Adapter bamGio_Fragment_Adapter;
	/**
	 * starttime is the uptime at the most recent start, timeSwapBuff holds time from earlier run
	 * periods, and updatedtime is their sum shown on screen.
	 */
	long starttime = 0L, timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedtime = 0L;
	/**
	 * stopped is 1 while stopped and 0 while running; index is the current lap number, starting
	 * at 1.
	 */
	int stopped = 1, index = 1, secs = 0, mins = 0,hour=0, milliseconds = 0;
	
	/**
	 * Lap counterparts of the total-time fields; they are zeroed on each new lap and on reset.
	 */
	long starttime1 = 0L, timeInMilliseconds1 = 0L, timeSwapBuff1 = 0L, updatedtime1 = 0L;
	int secs1 = 0, mins1 = 0,hour1=0, milliseconds1 = 0;
	
	/**
	 * handler drives updateTimer and handler1 drives updateTimerChayLai; both bind to the looper
	 * of the thread that constructs the fragment, and the runnables run on that looper.
	 */
	Handler handler = new Handler(), handler1 = new Handler();
	/**
	 * Latest formatted lap time, written by updateTimerChayLai and read when a lap is recorded; it
	 * is null until that runnable has run once.
	 */
	String timeObj = null;
	/**
	 * Laps shown in lvTime; the code changes this list and then calls notifyDataSetChanged on the
	 * adapter.
	 */
	ArrayList<String> arrayTime = new ArrayList<String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bam_gio,
				container, false);
		
		if (Constrant.isNetworkConnected(getActivity())) {
			LinearLayout layoutAds = (LinearLayout) rootView.findViewById(R.id.layBot2);
			AdView adView = new AdView(getActivity());
			adView.setAdUnitId(Constrant.ADMOB_BOTTOM);
			adView.setAdSize(AdSize.SMART_BANNER);
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		// topLayout is a static view on MainActivity shared by all screens; this screen shows it,
		// while BaoThucFragment hides it.
		MainActivity.topLayout.setVisibility(View.VISIBLE);
		MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
		
		btnDraw = (ImageButton) getActivity().findViewById(R.id.imgTopLeft);
		btnDraw.setVisibility(View.GONE);
		btnRight = (ImageButton) getActivity().findViewById(R.id.imgTopRight);
		btnRight.setVisibility(View.GONE);
		
		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.bam_gio_1));
		
		btnstart = (TextView) rootView.findViewById(R.id.tvStart);
		btnstart.setOnClickListener(this);
		btnreset = (TextView) rootView.findViewById(R.id.tvVong);
		btnreset.setOnClickListener(this);
		
		time = (TextView) rootView.findViewById(R.id.tvTimeOlock);
		time.setTextColor(getResources().getColor(Constrant.color_ui));
		
		timeVong = (TextView) rootView.findViewById(R.id.tvTime1);
		timeVong.setTextColor(getResources().getColor(Constrant.color_ui));
		
		tvTitleVong = (TextView) rootView.findViewById(R.id.tvTitleVong);
		tvTitleVong.setTextColor(getResources().getColor(Constrant.color_ui));
		
		lvTime = (ListView) rootView.findViewById(R.id.lvAddTime);
		bamGio_Fragment_Adapter = new BamGio_Fragment_Adapter(getActivity(), arrayTime);
		lvTime.setAdapter(bamGio_Fragment_Adapter);
		
		return rootView;
	}
	
	/**
	 * Updates the total-time display.
	 */
	public Runnable updateTimer = new Runnable() {
		public void run() {
			// Adding timeSwapBuff carries over earlier run periods: after running 5000 ms,
			// pausing, and resuming 1200 ms ago, updatedtime is 5000 + 1200 = 6200.
			timeInMilliseconds = SystemClock.uptimeMillis() - starttime;
			updatedtime = timeSwapBuff + timeInMilliseconds;
			
			// Example: 3,725,042 ms gives secs 3725, mins 62, hour 1, then mins 2, secs 5,
			// milliseconds 42, shown as "01:02:05:042".
			secs = (int) (updatedtime / 1000);
			mins = secs / 60;
			hour = mins/60;
			mins = mins % 60;
			secs = secs % 60;
			
			milliseconds = (int) (updatedtime % 1000);
			
			time.setText(String.format("%02d",hour)+ ":"+String.format("%02d", mins)+ ":" + String.format("%02d", secs) + ":"+ String.format("%03d", milliseconds));
			// With zero delay it runs again on the next pass of the looper, and keeps doing so
			// until removeCallbacks stops it.
			handler.postDelayed(this, 0);
		}
	};
	
	/**
	 * Updates the lap display the same way as updateTimer, using the lap fields.
	 */
	public Runnable updateTimerChayLai = new Runnable() {
		public void run() {
			timeInMilliseconds1 = SystemClock.uptimeMillis() - starttime1;
			updatedtime1 = timeSwapBuff1 + timeInMilliseconds1;
			
			secs1 = (int) (updatedtime1 / 1000);
			mins1 = secs1 / 60;
			hour1 = mins1/60;
			mins1 = mins1 % 60;
			secs1 = secs1 % 60;
			
			milliseconds1 = (int) (updatedtime1 % 1000);
			
			timeVong.setText(String.format("%02d",hour1)+ ":"+String.format("%02d", mins1)+ ":" + String.format("%02d", secs1) + ":"	+ String.format("%03d", milliseconds1));
			// Saves the same text just shown, so a lap press records the value last shown on
			// screen.
			timeObj = String.format("%02d",hour1)+ ":"+String.format("%02d", mins1)+ ":" + String.format("%02d", secs1) + ":"	+ String.format("%03d", milliseconds1);
			handler1.postDelayed(this, 0);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops both runnables so they no longer post or touch views after the fragment is
		// destroyed.
		handler.removeCallbacks(updateTimer);
		handler1.removeCallbacks(updateTimerChayLai);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvStart:
			// Starting from stopped sets starttime to now but keeps timeSwapBuff, so the display
			// resumes from the paused total rather than from zero.
			if (stopped == 1) {
				btnstart.setText(getResources().getString(R.string.bam_gio_3));
				btnstart.setTextColor(getResources().getColor(R.color.color_yellow));
				btnstart.setBackground(getResources().getDrawable(R.drawable.custom_button_vang));
				
				starttime = SystemClock.uptimeMillis();
				handler.postDelayed(updateTimer, 0);
				stopped = 0;
				
				btnreset.setText(getResources().getString(R.string.bam_gio_4) + " " + index);
				btnreset.setTextColor(getResources().getColor(R.color.color_yellow));
				btnreset.setBackground(getResources().getDrawable(R.drawable.custom_button_vang));
				
				// The lap timer starts together with the total, and the lap button shows the
				// current index.
				starttime1 = SystemClock.uptimeMillis();
				handler1.postDelayed(updateTimerChayLai, 0);

			} else {
				btnstart.setText(getResources().getString(R.string.bam_gio_2));
				btnstart.setTextColor(getResources().getColor(R.color.main_color));
				btnstart.setBackground(getResources().getDrawable(R.drawable.custom_button_xanh));
				
				// Pausing banks timeInMilliseconds as last computed by the runnable, then removes
				// the runnable so the next start measures a new period.
				timeSwapBuff += timeInMilliseconds;
				handler.removeCallbacks(updateTimer);
				stopped = 1;
				
				btnreset.setText(getResources().getString(R.string.bam_gio_5));
				btnreset.setTextColor(getResources().getColor(R.color.color_rel));
				btnreset.setBackground(getResources().getDrawable(R.drawable.custom_button_rel));
				
				// The lap timer is banked the same way, so after resuming the lap continues from
				// its paused value.
				timeSwapBuff1 += timeInMilliseconds1;
				handler1.removeCallbacks(updateTimerChayLai);
			}
			break;
		case R.id.tvVong:
			// While running, the lap button closes the current lap and starts the next; while
			// paused, it resets everything.
			if (stopped == 0) {
				// The index moves to the next lap before timeObj, which holds the lap just
				// finished, is added to the list.
				index++;
				btnreset.setText(getResources().getString(R.string.bam_gio_4) + " " + index);
				btnreset.setTextColor(getResources().getColor(R.color.color_yellow));
				btnreset.setBackground(getResources().getDrawable(R.drawable.custom_button_vang));
				
				arrayTime.add(timeObj);
				bamGio_Fragment_Adapter.notifyDataSetChanged();
				System.out.println("time--" + timeObj);
				
				// Clearing the lap fields and restarting starttime1 from now starts the next lap
				// at zero, while the total timer keeps running.
				starttime1 = 0L;
				timeInMilliseconds1 = 0L;
				timeSwapBuff1 = 0L;
				updatedtime1 = 0L;
				secs1 = 0;
				mins1 = 0;
				milliseconds1 = 0;
				
				starttime1 = SystemClock.uptimeMillis();
				handler1.postDelayed(updateTimerChayLai, 0);
				
				tvTitleVong.setText(getResources().getString(R.string.bam_gio_4) + " " + index + ":");
			}else{
				// Reset clears both timers, returns index to 1, stops both runnables and restores
				// the initial button texts and colors.
				starttime = 0L;
				timeInMilliseconds = 0L;
				timeSwapBuff = 0L;
				updatedtime = 0L;
				secs = 0;
				mins = 0;
				milliseconds = 0;
				index = 1;
				
				handler.removeCallbacks(updateTimer);
				
				starttime1 = 0L;
				timeInMilliseconds1 = 0L;
				timeSwapBuff1 = 0L;
				updatedtime1 = 0L;
				secs1 = 0;
				mins1 = 0;
				milliseconds1 = 0;
				
				handler1.removeCallbacks(updateTimerChayLai);
				
				time.setText("00:00:00");
				timeVong.setText("00:00:00");
				
				tvTitleVong.setText(getResources().getString(R.string.bam_gio_4) + " " + index + ":");
				btnreset.setText(getResources().getString(R.string.bam_gio_4) + " " + index);
				btnreset.setTextColor(getResources().getColor(R.color.color_white));
				btnreset.setBackground(getResources().getDrawable(R.drawable.custom_button_white));
				btnstart.setText(getResources().getString(R.string.bam_gio_6));
				btnstart.setTextColor(getResources().getColor(R.color.main_color));
				btnstart.setBackground(getResources().getDrawable(R.drawable.custom_button_xanh));
				
				time.setTextColor(getResources().getColor(Constrant.color_ui));
				
				// Removes all recorded laps from the list.
				arrayTime.clear();
				bamGio_Fragment_Adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
