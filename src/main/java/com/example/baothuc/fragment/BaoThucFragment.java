/*
 * Builds the main alarm screen and keeps its list in step with the alarm database. onCreateView
 * hides the shared top bar, adds a banner ad when online, sets up a ViewPager of slides with one
 * dot per page, and shows today's weekday and date. It also wires three buttons to the edit
 * fragment, to SettingAlarmActivity and to the color setup fragment. Each onResume opens an
 * AlarmDBHelper, inserts a default alarm if the "start" preference says this is the first run,
 * then clears that flag. It then reloads every alarm into arrayList, which backs the list adapter.
 */
package com.example.baothuc.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baothuc.MainActivity;
import com.example.baothuc.SettingAlarmActivity;
import com.example.baothuc.adapter.BaoThuc_Fragment_Adapter;
import com.example.baothuc.adapter.SlideAdapter;
import com.example.baothuc.sqlite111.AlarmDBHelper;
import com.example.baothuc.sqlite111.AlarmManagerHelper;
import com.example.baothuc.sqlite111.AlarmModel;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaoThucFragment extends BaseFragment {

	LinearLayout linColor;
	ViewPager mPager;

	LinearLayout mLinearLayout;
	/**
	 * Number of slides, read once from the adapter; it sizes page_text and bounds both dot loops,
	 * so the dots assume the slide count does not change.
	 */
	int count = 0;
	ImageView[] page_text;
	LinearLayout count_layout;
	SlideAdapter slideAdapter;
	
	private ListView listView;
	private TextView tvDay, tvHour;
	private ImageView btnEditAlarm, btnSettingAlarm, btnSettingColor;

	private BaoThuc_Fragment_Adapter baoThuc_Fragment_Adapter;
	
	private ArrayList<AlarmModel> arrayList = new ArrayList<AlarmModel>();

	private AlarmDBHelper dbHelper;
	boolean isStart;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_baothuc, container, false);
		
		if (Constrant.isNetworkConnected(getActivity())) {
			LinearLayout layoutAds = (LinearLayout) rootView.findViewById(R.id.layBot2);
			AdView adView = new AdView(getActivity());
			adView.setAdUnitId(Constrant.ADMOB_BOTTOM);
			adView.setAdSize(AdSize.SMART_BANNER);
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		MainActivity.topLayout.setVisibility(View.GONE);
		MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
		
		linColor = (LinearLayout) rootView.findViewById(R.id.linColor);
		linColor.setBackgroundResource(Constrant.color_ui);
		
		mPager = (ViewPager) rootView.findViewById(R.id.pager);
		slideAdapter = new SlideAdapter(getActivity());
		mPager.setAdapter(slideAdapter);
		count = mPager.getAdapter().getCount();
		
		count_layout = (LinearLayout) rootView.findViewById(R.id.image_count);
		page_text = new ImageView[count];
		
		// One dot per page; the first is drawn active because the pager opens on page 0.
		for (int i = 0; i < count; i++) {

			page_text[i] = new ImageView(getActivity());
			page_text[i].setPadding(5, 0, 5, 0);
			if(i==0){
				page_text[0].setImageDrawable(getResources().getDrawable(R.drawable.slide_dot_ac));
			}else{
				page_text[i].setImageDrawable(getResources().getDrawable(R.drawable.slide_dot_visible));
			}
			count_layout.addView(page_text[i]);
		}
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Each selection first draws every dot as inactive, then marks the selected
				// position; position is expected to be below count.
				System.out.println("Item Selected Position=======>>>" + position + "--" +count);
				for (int i = 0; i < count; i++) {
					page_text[i].setImageDrawable(getResources().getDrawable(R.drawable.slide_dot_visible));
				}
				
				page_text[position].setImageDrawable(getResources().getDrawable(R.drawable.slide_dot_ac));
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		tvDay = (TextView) rootView.findViewById(R.id.tvDay);
		tvHour = (TextView) rootView.findViewById(R.id.tvHour);
		btnEditAlarm = (ImageView) rootView.findViewById(R.id.btnEditAlarm);
		// Both texts use the device's default locale and the time when the view is built: "EEEE"
		// gives the full weekday name, and "dd/MM/yyyy" gives a two-digit day and month and a
		// four-digit year. They are not refreshed while the view exists.
		tvDay.setText(getSimpleDateFormat("EEEE"));
		tvHour.setText(getSimpleDateFormat("dd/MM/yyyy"));
		
		btnEditAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = new BaoThuc_Edit_Fragment();
				Bundle args = new Bundle();
				fragment.setArguments(args);
				FragmentManager fragmentManager = getFragmentManager();
				// Replaces the fragment container and adds the change to the back stack, so
				// pressing back returns to this screen with the pop-exit animation.
				fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_slide_left_enter, 0, 0, R.anim.fragment_slide_right_exit).replace(R.id.fragment, fragment).addToBackStack(null).commit();
			}
		});
		
		btnSettingAlarm = (ImageView) rootView.findViewById(R.id.btnSettingAlarm);
		btnSettingAlarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes -1 as the id extra instead of the id of an existing alarm.
				startAlarmDetailsActivity(-1);
			}
		});
		
		btnSettingColor = (ImageView) rootView.findViewById(R.id.btnSetUpColor);
		btnSettingColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = new FragmentSetup();
				Bundle args = new Bundle();
				fragment.setArguments(args);

				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_slide_left_enter, 0, 0, R.anim.fragment_slide_right_exit).replace(R.id.fragment, fragment).addToBackStack(null).commit();
			}
		});

		listView = (ListView) rootView.findViewById(R.id.lvBaoThuc);
		// The adapter gets arrayList once, and getList later refills that same list in place.
		baoThuc_Fragment_Adapter = new BaoThuc_Fragment_Adapter(getActivity(), arrayList);
		listView.setAdapter(baoThuc_Fragment_Adapter);

		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A new helper is made on each resume; addAlarm and getList use it, so it must exist
		// before they run.
		dbHelper = new AlarmDBHelper(getActivity());
		
		// Order matters: read the flag, seed the default alarm if needed, store false, and only
		// then load the list so the new alarm appears in the same pass.
		getStart();
		
		if(isStart){
			addAlarm();
			saveStart(false);
		}
		
		getList();
	}
	
	public void startAlarmDetailsActivity(long id) {
		Intent goToNextActivity = new Intent(getActivity(), SettingAlarmActivity.class);
		goToNextActivity.putExtra("id", id);
		// Returning from that activity resumes this fragment, and onResume reloads the list, so
		// alarm changes made there show up.
		startActivityForResult(goToNextActivity, 0);
		
		getActivity().overridePendingTransition(R.animator.slide_left_in, R.animator.slide_left_out);
	}
	
	private void getList() {
		List<AlarmModel> alarms = dbHelper.getAlarms();
		// Clearing before adding avoids duplicates across resumes; a null result leaves the list
		// empty, and the adapter null check covers a call made before the view exists.
		arrayList.clear();
		if (alarms != null) {
			arrayList.addAll(alarms);
		}
		if (baoThuc_Fragment_Adapter != null) {
			baoThuc_Fragment_Adapter.notifyDataSetChanged();
		}
	}
	
	private String getSimpleDateFormat(String pattern) {
		// Uses the default locale and the current instant each time it is called.
		DateFormat df = new SimpleDateFormat(pattern);
		return df.format(Calendar.getInstance().getTime());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Seeds an alarm set to 6:00, flagged to repeat on all seven day indices 0 to 6 and stored as
	 * disabled. The insert happens between cancelAlarms and setAlarms through AlarmManagerHelper.
	 */
	private void addAlarm(){
		AlarmModel alarmDetails = new AlarmModel();
		alarmDetails.timeMinute = 0;
		alarmDetails.timeHour = 6;
		alarmDetails.name = "Welcome Alarm";
		alarmDetails.alarmTone = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE);
		alarmDetails.repeatWeekly = false;
		alarmDetails.isTone = false;
		alarmDetails.setRepeatingDay(0, true);
		alarmDetails.setRepeatingDay(1, true);
		alarmDetails.setRepeatingDay(2, true);
		alarmDetails.setRepeatingDay(3, true);
		alarmDetails.setRepeatingDay(4, true);
		alarmDetails.setRepeatingDay(5, true);
		alarmDetails.setRepeatingDay(6, true);
		alarmDetails.id=1;
		
		alarmDetails.isEnabled = false;
		AlarmManagerHelper.cancelAlarms(getActivity());

		dbHelper.createAlarm(alarmDetails);
		AlarmManagerHelper.setAlarms(getActivity());
	}
	
	/**
	 * commit writes to storage before it returns, so the flag is saved within the same onResume
	 * call.
	 */
	private void saveStart(boolean isStart) {
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("start", Context.MODE_PRIVATE).edit();
		editor.putBoolean("start", isStart);
		editor.commit();
	}

	private void getStart() {
		SharedPreferences prefs = getActivity().getSharedPreferences("start", Context.MODE_PRIVATE);
		// A missing key defaults to true, so on a fresh install the default alarm is added once
		// and the flag is then stored as false.
		isStart = prefs.getBoolean("start", true);
	}
}
