/*
 * Main time-zone screen: a live clock label over the list of saved zones, with top-bar buttons
 * leading to the edit and add screens. The view is built in onCreateView, but onResume reloads the
 * rows from StudentOperations, so the list is current each time the fragment resumes, including on
 * return from those screens. On first use, flagged by the TimeZone preference defaulting to true,
 * onResume seeds a fixed set of zones before loading and then stores false so the seeding does not
 * repeat. A background thread ticks the clock through a main-thread Handler until onDestroyView
 * interrupts it.
 */
package com.example.baothuc.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baothuc.MainActivity;
import com.example.baothuc.adapter.TimeZone_Fragment_Adapter;
import com.example.baothuc.sqlite.Student;
import com.example.baothuc.sqlite.StudentOperations;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimeZoneFragment extends BaseFragment implements View.OnClickListener {
	private ListView listView;
	private TextView tvTimeLocation;

	/**
	 * Bound to the adapter and refilled in place by getListTimeZone.
	 */
	private ArrayList<Student> timezonelist1 = new ArrayList<Student>();
	private ImageButton btnDraw, btnRight;
	private Handler handler;
	private Thread clock;
	/**
	 * Copy of the TimeZone preference, read at each resume; true means the default zones have not
	 * been added yet.
	 */
	boolean isStart;
	private TimeZone_Fragment_Adapter adapterAddTimeZone;
	/**
	 * Opened and closed within onResume. addDefaultTimeZones and getListTimeZone both use it, so
	 * they must only run between those two calls.
	 */
	StudentOperations studentDBoperation;
	DateFormat df = new SimpleDateFormat("EEEE, dd/MM/yyyy - HH:mm:ss");
	String date;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_time_zone,
				container, false);
		if (Constrant.isNetworkConnected(getActivity())) {
			LinearLayout layoutAds = (LinearLayout) rootView
					.findViewById(R.id.layBot2);
			AdView adView = new AdView(getActivity());
			adView.setAdUnitId(Constrant.ADMOB_BOTTOM);
			adView.setAdSize(AdSize.SMART_BANNER);
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		MainActivity.topLayout.setVisibility(View.VISIBLE);
		MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
		LinearLayout lin1 = (LinearLayout) rootView.findViewById(R.id.lin1);
		lin1.setBackgroundResource(Constrant.color_ui);
		// Other fragments reuse these same top-bar views; here the left button becomes the edit
		// entry and the right button the add entry.
		btnDraw = (ImageButton) getActivity().findViewById(R.id.imgTopLeft);
		btnDraw.setVisibility(ImageButton.VISIBLE);
		btnDraw.setImageDrawable(getResources().getDrawable(
				R.drawable.edit_big_icon));
		btnDraw.setOnClickListener(this);
		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.mui_gio_1));
		btnRight = (ImageButton) getActivity().findViewById(R.id.imgTopRight);
		btnRight.setVisibility(ImageButton.VISIBLE);
		btnRight.setImageDrawable(getResources().getDrawable(
				R.drawable.add_icon));
		btnRight.setOnClickListener(this);

		tvTimeLocation = (TextView) rootView.findViewById(R.id.tvLocationTime);
		listView = (ListView) rootView.findViewById(R.id.lvFavTimeZone);
		adapterAddTimeZone = new TimeZone_Fragment_Adapter(getActivity(),
				timezonelist1);
		listView.setAdapter(adapterAddTimeZone);

		getTimeLocation();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The order matters: read the flag, open the database, seed if needed, clear the flag,
		// then load the list, so the first launch shows the seeded rows.
		getTimeZone();
		studentDBoperation = new StudentOperations(getActivity());
		studentDBoperation.open();
		if (isStart == true) {
			addDefaultTimeZones();
			// Written only after seeding finishes, so later resumes skip addDefaultTimeZones.
			saveTimeZone(false);
			
		}
		getListTimeZone();
		studentDBoperation.close();
	}

	private void addDefaultTimeZones() {
		
		// Twenty-three zone ids are added in this order, each with the same first argument, 1.
		studentDBoperation.addStudent(1, "Pacific/Samoa");
		studentDBoperation.addStudent(1, "US/Hawaii");
		studentDBoperation.addStudent(1, "America/Anchorage");
		studentDBoperation.addStudent(1, "America/Los_Angeles");
		studentDBoperation.addStudent(1, "Canada/Mountain");
		studentDBoperation.addStudent(1, "America/Mexico_City");
		studentDBoperation.addStudent(1, "Brazil/Acre");

		studentDBoperation.addStudent(1, "Chile/Continental");
		studentDBoperation.addStudent(1, "America/Argentina/Salta");
		studentDBoperation.addStudent(1, "America/Noronha");
		studentDBoperation.addStudent(1, "America/Scoresbysund");

		studentDBoperation.addStudent(1, "Europe/London");
		studentDBoperation.addStudent(1, "Europe/Rome");
		studentDBoperation.addStudent(1, "Israel");
		studentDBoperation.addStudent(1, "Indian/Comoro");
		studentDBoperation.addStudent(1, "Europe/Moscow");

		studentDBoperation.addStudent(1, "Asia/Colombo");
		studentDBoperation.addStudent(1, "Indian/Chagos");
		studentDBoperation.addStudent(1, "Asia/Jakarta");
		studentDBoperation.addStudent(1, "Asia/Kuala_Lumpur");
		studentDBoperation.addStudent(1, "Asia/Seoul");
		studentDBoperation.addStudent(1, "Pacific/Saipan");
		studentDBoperation.addStudent(1, "Asia/Kamchatka");
		
	}

	private void getListTimeZone() {
		// Fetches a fresh list on each call and copies it into the list the adapter is bound to,
		// so the adapter's reference stays valid.
		ArrayList<Student> timezonelist = studentDBoperation.getAllStudents(); // get all studentdata
		System.out.println("jjj" + timezonelist.size() + "");
		timezonelist1.clear();

		timezonelist1.addAll(timezonelist);
		if (adapterAddTimeZone != null) {
			// Needed because the bound list was changed in place rather than replaced.
			adapterAddTimeZone.notifyDataSetChanged();
		}
	}

	private void saveTimeZone(boolean isStart) {
		SharedPreferences.Editor editor = getActivity().getSharedPreferences(
				"TimeZone", Activity.MODE_PRIVATE).edit();
		// The file and the key share the name TimeZone; getTimeZone reads the value back with a
		// default of true, so a missing entry means first use.
		editor.putBoolean("TimeZone", isStart);
		editor.commit();
	}

	private void getTimeZone() {
		isStart = getActivity().getSharedPreferences("TimeZone",
				Activity.MODE_PRIVATE).getBoolean("TimeZone", true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void getTimeLocation() {
		// Fills the label at once so it isn't blank until the first tick, 300 ms later.
		date = df.format(Calendar.getInstance().getTime());
		tvTimeLocation.setText(date);
		// Created on the main thread here, which is where the Runnables posted by Task will run.
		handler = new Handler();
		clock = new Thread(new Task());
		clock.start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Ends the clock thread for this view; onCreateView starts a new one when it builds the
		// next view.
		clock.interrupt();
	}

	/**
	 * Loops until onDestroyView interrupts it. Every 300 ms it posts a clock update through the
	 * main-thread handler.
	 */
	class Task implements Runnable {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						date = df.format(Calendar.getInstance().getTime());
						tvTimeLocation.setText(date);
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgTopLeft: {
			// Both buttons replace the fragment container and push onto the back stack, so back
			// navigation returns here and onResume reloads the list. The argument Bundle passed in
			// each case is empty.
			Fragment fragment = new EditTimeZoneFragment();
			Bundle args = new Bundle();
			fragment.setArguments(args);
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.fragment_slide_left_enter,
							0, 0, R.anim.fragment_slide_right_exit)
					.replace(R.id.fragment, fragment).addToBackStack(null)
					.commit();
			break;
		}
		case R.id.imgTopRight: {
			Fragment fragment = new AddTimeZoneFragment();
			Bundle args = new Bundle();
			fragment.setArguments(args);
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.fragment_slide_left_enter,
							0, 0, R.anim.fragment_slide_right_exit)
					.replace(R.id.fragment, fragment).addToBackStack(null)
					.commit();
			break;
		}

		default:
			break;
		}

	}

}
