/*
 * Lists time zone ids with the current time in each zone and a check icon that marks whether the
 * zone is saved in the StudentOperations store, where a Student's name holds the zone id. For
 * every row, getView reads all saved entries to set the icon. Tapping the icon deletes the
 * matching entry or adds a new one. The fragment must already be attached, because the constructor
 * asks it for its activity.
 */
package com.example.baothuc.adapter;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baothuc.sqlite.Student;
import com.example.baothuc.sqlite.StudentOperations;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class TimeZone_Add_Adapter extends BaseAdapter {
	
	private StudentOperations studentDBoperation;
	private Context context;
	/**
	 * Time zone ids fed to TimeZone.getTimeZone, such as "Asia/Tokyo".
	 */
	String[] arrayList;
	private Fragment parentFragment;
	
	public TimeZone_Add_Adapter(Context context,
			String[] arrayList, Fragment addTimeZoneFragment) {
		this.context = context;
		this.arrayList = arrayList;
		parentFragment = addTimeZoneFragment;
		studentDBoperation = new StudentOperations(parentFragment.getActivity());
	}

	@Override
	public int getCount() {
		return arrayList.length;
	}

	@Override
	public Object getItem(int position) {
		return arrayList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.item_add_time_zone, null);

			holder = new ViewHolder();
			holder.tvNameTimeZone = (TextView) convertView
					.findViewById(R.id.tvNameTimeZone);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgAdd);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		 // Formats the current instant in the row's zone, such as "05/03/2021 - 14:30"; an id
		 // TimeZone does not know falls back to GMT.
		 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
		  Date currentLocalTime = new Date();
		  TimeZone tz = TimeZone.getTimeZone(arrayList[position]);
		  sdf.setTimeZone(tz);
		  holder.tvTime.setText(sdf.format(currentLocalTime));
		  holder.tvTime.setTextColor(context.getResources().getColor(Constrant.color_ui));
		  holder.tvNameTimeZone.setText(getDisplayName(arrayList[position]));

		final ViewHolder itemHolder = holder;
		studentDBoperation.open();
		// mark the time zone as checked when it is already saved
		ArrayList<Student> values = studentDBoperation.getAllStudents();
		// Each non-matching entry sets the empty icon until a match sets the check and stops. If
		// nothing is saved, the loop body never runs and the icon keeps whatever image the row
		// already had.
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i).getName().equals(arrayList[position])) {
				itemHolder.imageView
						.setImageResource(R.drawable.check_true_icon);
				break;
			} else {
				itemHolder.imageView
				.setImageResource(R.drawable.check_none_icon);
			}
		}

		// toggle: remove the saved time zone, or add it when not saved yet
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				studentDBoperation.open();
				ArrayList<Student> values = studentDBoperation.getAllStudents();
				// Ends true only when a matching saved entry was found and deleted.
				boolean isCheck=false;
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).getName().equals(arrayList[position])) {
						itemHolder.imageView
								.setImageResource(R.drawable.check_none_icon);
						studentDBoperation.deleteStudent(values.get(i));
						isCheck=true;
						break;
					} else {
						isCheck=false;
					}
				}
				// No saved entry matched, so the zone id is stored and the icon is shown as
				// checked.
				if (!isCheck) {
					itemHolder.imageView
							.setImageResource(R.drawable.check_true_icon);
					studentDBoperation.addStudent(1, arrayList[position]);
				}
			}
		});
		return convertView;
	}

	/**
	 * Splits at the first '/' and turns underscores into spaces: "America/New_York" becomes
	 * "America, New York", and "America/Argentina/Buenos_Aires" becomes "America, Argentina/Buenos
	 * Aires". An id without a slash, such as "UTC", comes back unchanged with its underscores
	 * kept.
	 */
	private String getDisplayName(String timezonename) {
		String displayname = timezonename;

		final int sep = timezonename.indexOf('/');
		if (-1 != sep) {
			displayname = timezonename.substring(0, sep) + ", "
					+ timezonename.substring(sep + 1);
			displayname = displayname.replace("_", " ");
		}
		return displayname;
	}
	
	static class ViewHolder {
		TextView tvNameTimeZone;
		TextView tvTime;
		ImageView imageView;
	}
}
