/*
 * Shows the stored alarms in a list under today's date, and sets the activity's shared header to a
 * back button, a title and an add button. The list is one ArrayList handed to the adapter when the
 * view is created. Every onResume reloads that list in place from AlarmDBHelper and notifies the
 * adapter. Adding opens SettingAlarmActivity, and coming back to this screen runs onResume and so
 * the reload.
 */
package com.example.baothuc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baothuc.MainActivity;
import com.example.baothuc.SettingAlarmActivity;
import com.example.baothuc.adapter.BaoThuc_Edit_Fragment_Adapter;
import com.example.baothuc.sqlite111.AlarmDBHelper;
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

public class BaoThuc_Edit_Fragment extends BaseFragment {
	private ImageButton btnDraw,btnRight;
	private TextView tvDate;
	private ListView listView;
	/**
	 * The adapter is given this same instance, so getList must change it in place rather than
	 * replace it, or the ListView would keep showing the old list.
	 */
	private ArrayList<AlarmModel> arrayList = new ArrayList<AlarmModel>();
	private AlarmDBHelper dbHelper;
	private BaoThuc_Edit_Fragment_Adapter baoThuc_Fragment_Adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_baothuc_edit, container,
				false);
		// The banner is built only when Constrant.isNetworkConnected returns true; otherwise
		// layBot2 stays empty.
		if(Constrant.isNetworkConnected(getActivity())){
			// Banner at bottom
			LinearLayout layoutAds = (LinearLayout) rootView.findViewById(R.id.layBot2);
			AdView adView = new AdView(getActivity());
			adView.setAdUnitId(Constrant.ADMOB_BOTTOM);
			adView.setAdSize(AdSize.SMART_BANNER);
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		// topLayout is a static view owned by MainActivity and shared by every fragment, so this
		// fragment sets its visibility, colour, buttons and title again each time its view is
		// created.
		MainActivity.topLayout.setVisibility(View.VISIBLE);
		MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
		LinearLayout linColorgg = (LinearLayout)rootView.findViewById(R.id.linColorgg);
		linColorgg.setBackgroundResource(Constrant.color_ui);
		
		btnDraw = (ImageButton) getActivity().findViewById(R.id.imgTopLeft);
		btnDraw.setVisibility(View.VISIBLE);
		btnDraw.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));
		btnDraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back pops this fragment off the fragment back stack, showing whatever was under
				// it.
				getFragmentManager().popBackStack();
			}
		});
		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.bao_thuc_5));

		btnRight = (ImageButton) getActivity().findViewById(R.id.imgTopRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageDrawable(getResources().getDrawable(R.drawable.add_icon));
		btnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes -1 as the "id" extra. No onActivityResult is defined here, so new data
				// appears through onResume when this screen returns.
				startAlarmDetailsActivity(-1);
			}
		});
		
		tvDate = (TextView)rootView.findViewById(R.id.tvDate);
		// Formats the current time once, for example "Monday 05/03/2018 - 14:07"; the text is not
		// updated while the screen stays open.
		tvDate.setText(getSimpleDateFormat("EEEE dd/MM/yyyy - HH:mm"));
		listView = (ListView)rootView.findViewById(R.id.lvAlarmEdit);
		baoThuc_Fragment_Adapter = new BaoThuc_Edit_Fragment_Adapter(getActivity(), arrayList);
		listView.setAdapter(baoThuc_Fragment_Adapter);
		return rootView;
	}
	
	public void startAlarmDetailsActivity(long id){
		Intent intent = new Intent(getActivity(), SettingAlarmActivity.class);
		intent.putExtra("id", id);
	    startActivityForResult(intent, 0);
	    getActivity().overridePendingTransition(R.animator.slide_left_in, R.animator.slide_left_out);
	}
	
	private String getSimpleDateFormat(String pattern) {
		DateFormat df = new SimpleDateFormat(pattern);
		return df.format(Calendar.getInstance().getTime());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreateView, so the adapter already exists by the time the list is
		// reloaded.
		getList();
	}
	
	private void getList(){
		dbHelper = new AlarmDBHelper(getActivity());
		List<AlarmModel> alarms = dbHelper.getAlarms();
		// The list is cleared first, so a null result from getAlarms leaves an empty list instead
		// of stale rows.
		arrayList.clear();
		if(alarms != null){
			arrayList.addAll(alarms);
		}
		// The adapter is checked for null because getList depends on onCreateView having run
		// first.
		if(baoThuc_Fragment_Adapter != null)
			baoThuc_Fragment_Adapter.notifyDataSetChanged();
	}
}
