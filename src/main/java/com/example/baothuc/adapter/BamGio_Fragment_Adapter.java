/*
 * Shows stopwatch laps in the platform's two-line row: the first line is the bam_gio_4 string
 * followed by the 1-based position, and the second is the lap text as it was added to the list.
 */
package com.example.baothuc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenlalor.alarm.clock.R;

import java.util.ArrayList;

/**
 * The stopwatch's laps: the lap's number and the lap time as it was recorded.
 */
public class BamGio_Fragment_Adapter extends ArrayAdapter<String> {

	public BamGio_Fragment_Adapter(Context context, ArrayList<String> arrayList) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row and fills text1 with the item, so text1 is
		// overwritten here; position 0 reads "Lap 1" when bam_gio_4 is "Lap".
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(android.R.id.text1))
				.setText(getContext().getString(R.string.bam_gio_4) + " " + (position + 1));
		((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position));
		return row;
	}
}
