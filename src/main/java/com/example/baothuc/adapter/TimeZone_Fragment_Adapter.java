package com.example.baothuc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.baothuc.sqlite.Student;
import com.zenlalor.alarm.clock.R;

import java.util.ArrayList;

/**
 * The world clock's rows: each saved zone's name and time, as the edit list shows them, without
 * its delete icon.
 */
public class TimeZone_Fragment_Adapter extends TimeZone_Edit_Adapter {

	public TimeZone_Fragment_Adapter(Context context, ArrayList<Student> arrayList) {
		super(context, arrayList, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.findViewById(R.id.imgEdit).setVisibility(View.GONE);
		return row;
	}
}
