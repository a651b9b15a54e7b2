/*
 * Shows a list of every time zone ID the runtime reports, inside a screen that reuses the host
 * activity's shared top bar. onCreateView inflates the layout, adds a banner ad only when a
 * network is connected, turns the top-left button into a back button, sets the title, hides the
 * top-right button and finds the list view. onStart then fills that list from
 * TimeZone.getAvailableIDs(), handing the adapter this fragment as well.
 */
package com.example.baothuc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baothuc.adapter.TimeZone_Add_Adapter;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.TimeZone;

public class AddTimeZoneFragment extends BaseFragment{
	private ImageButton btnDraw, btnRight;
	private ListView listView;
	private TimeZone_Add_Adapter adapterAddTimeZone;
	String[] listItems;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_add_time_zone, container, false);
		
		if (Constrant.isNetworkConnected(getActivity())) {
			LinearLayout layoutAds = (LinearLayout) rootView.findViewById(R.id.layBot2);
			AdView adView = new AdView(getActivity());
			adView.setAdUnitId(Constrant.ADMOB_BOTTOM);
			adView.setAdSize(AdSize.SMART_BANNER);
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		// The top-bar views are looked up on the activity, not on rootView, so these changes stay
		// in place until another screen resets them.
		btnDraw = (ImageButton) getActivity().findViewById(R.id.imgTopLeft);
		btnDraw.setVisibility(View.VISIBLE);
		btnDraw.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));
		btnDraw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to whichever screen added this fragment to the back stack.
				getFragmentManager().popBackStack();
			}
		});
		
		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.mui_gio_2));
		btnRight = (ImageButton) getActivity().findViewById(R.id.imgTopRight);
		btnRight.setVisibility(View.GONE);
		listView = (ListView) rootView.findViewById(R.id.lvTimeZone);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// The IDs and the adapter are rebuilt on each onStart, so the list is fresh every time the
		// fragment becomes visible again; listView is already set because onCreateView runs before
		// onStart.
		listItems = TimeZone.getAvailableIDs();
		adapterAddTimeZone = new TimeZone_Add_Adapter(getActivity(), listItems, this);
		listView.setAdapter(adapterAddTimeZone);
		adapterAddTimeZone.notifyDataSetChanged();
	}
	
}
