/*
 * Shows the saved time-zone list for editing under a live clock label, and rewires the activity's
 * shared top bar to go back or open AddTimeZoneFragment. onCreateView inflates the layout, adds a
 * banner ad when the network is up, and applies the colour in Constrant.color_ui. It then starts
 * the clock thread and loads the rows from StudentOperations once. The clock thread only sleeps
 * and posts, so all view writes happen on the main thread through the Handler, and onDestroyView
 * interrupts the thread so it ends with the view.
 */
package com.example.baothuc.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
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
import com.example.baothuc.adapter.TimeZone_Edit_Adapter;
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

public class EditTimeZoneFragment extends BaseFragment implements View.OnClickListener{
	private ListView listView ;
	private TextView tvTimeLocation;
	/**
	 * Receives the database result; the adapter never sees this list, only timezonelist1.
	 */
	private ArrayList<Student> timezonelist = new ArrayList<Student>();
	/**
	 * The list the adapter is bound to, so it must be refilled in place and never reassigned, or
	 * the adapter would keep showing the old object.
	 */
	private ArrayList<Student> timezonelist1 = new ArrayList<Student>();
	private ImageButton  btnDraw,btnRight;
	private Handler handler;
	private Thread clock;
	private	TimeZone_Edit_Adapter adapterAddTimeZone; 
	/**
	 * Full weekday name, then day/month/year and 24-hour time with seconds; every clock tick uses
	 * it.
	 */
	DateFormat df = new SimpleDateFormat("EEEE, dd/MM/yyyy - HH:mm:ss");
	String date;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 View rootView = inflater.inflate(R.layout.fragment_time_zone, container,false);
		 // The banner is built only when a connection is present; offline the layBot2 container
		 // stays empty.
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
		MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
		LinearLayout lin1 = (LinearLayout) rootView.findViewById(R.id.lin1);
		lin1.setBackgroundResource(Constrant.color_ui);
		// The top-bar buttons belong to the activity, not to rootView, so each fragment that takes
		// over must reset their icon and listener.
		btnDraw = (ImageButton) getActivity().findViewById(R.id.imgTopLeft);
		btnDraw.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));
		btnDraw.setOnClickListener(this);
		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.mui_gio_3));
		btnRight = (ImageButton) getActivity().findViewById(R.id.imgTopRight);
		btnRight.setVisibility(ImageButton.VISIBLE);
		btnRight.setImageDrawable(getResources().getDrawable(R.drawable.add_icon));
		btnRight.setOnClickListener(this);
		
		tvTimeLocation = (TextView) rootView.findViewById(R.id.tvLocationTime);
		listView = (ListView) rootView.findViewById(R.id.lvFavTimeZone);
		// The adapter must exist before getListTimeZone runs, because that method calls
		// notifyDataSetChanged on it.
		adapterAddTimeZone= new TimeZone_Edit_Adapter(getActivity(),timezonelist1,this);
		listView.setAdapter(adapterAddTimeZone);
		getTimeLocation();
		getListTimeZone();
		
		return rootView;
	}
	private void getListTimeZone() {
		StudentOperations studentDBoperation = new StudentOperations( getActivity()); // create instance
		studentDBoperation.open(); // open database to perform any action

		timezonelist.clear();
		timezonelist1.clear();
		// getAllStudents replaces the field with a new list, so copying it into timezonelist1
		// below is what actually reaches the adapter.
		timezonelist = studentDBoperation.getAllStudents(); // get all studentdata
		System.out.println("jjj"+ timezonelist.size()+"");
		timezonelist1.addAll(timezonelist);
		adapterAddTimeZone.notifyDataSetChanged();
		// The database is opened and closed within this call, so no connection is held while the
		// view is shown.
		studentDBoperation.close();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	private void getTimeLocation() {
		// Created on the main thread during onCreateView, so the Runnables that Task posts run
		// where views may be touched. The label stays empty until the first tick, about 300 ms
		// later.
		handler = new Handler();
		clock = new Thread(new Task());
		clock.start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The interrupt wakes Task from its sleep and it returns; without it the loop would keep
		// posting updates to a destroyed view.
		clock.interrupt();
	}
	/**
	 * Loops until onDestroyView interrupts it. About every 300 ms it posts a UI-thread update, so
	 * the shown seconds trail real time by under a third of a second.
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
		case R.id.imgTopLeft:{
			getFragmentManager().popBackStack();
			break;
		}
		case R.id.imgTopRight:{
			Fragment fragment = new AddTimeZoneFragment();
			Bundle args = new Bundle();
			fragment.setArguments(args);
			FragmentManager fragmentManager = getFragmentManager();
			// replace swaps the content of the fragment container, and addToBackStack lets back
			// navigation return to this screen.
			fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_slide_left_enter, 0, 0, R.anim.fragment_slide_right_exit).replace(R.id.fragment, fragment).addToBackStack(null).commit();
			break;
		}

		default:
			break;
		}
		
	}

}
