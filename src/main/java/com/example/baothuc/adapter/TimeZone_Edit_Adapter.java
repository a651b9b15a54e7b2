/*
 * Shows the saved time zones, each a Student whose name is a zone id, with the current time in
 * that zone and a delete icon. Tapping the icon deletes the entry from the StudentOperations store
 * and from the list shared with the caller, then redraws the list.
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

public class TimeZone_Edit_Adapter extends BaseAdapter {
	/**
	 * Stays null until the first delete click, which creates a new one on each click.
	 */
	private StudentOperations studentDBoperation;
	private Context context;
	ArrayList<Student> arrayList;
	private Fragment parentFragment;

	public TimeZone_Edit_Adapter(Context context,
			ArrayList<Student> arrayList, Fragment fragment) {
		this.context = context;
		this.arrayList = arrayList;
		parentFragment = fragment;
	}

	@Override
	public int getCount() {
		System.out.println("kkkk" + arrayList.size());
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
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
			convertView = mInflater.inflate(R.layout.item_edit_time_zone, null);

			holder = new ViewHolder();
			holder.tvNameTimeZone = (TextView) convertView
					.findViewById(R.id.tvNameTimeZoneEdit);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTimeEdit);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgEdit);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
		Date currentLocalTime = new Date();
		// The stored name is used as the zone id, both for the time and for the label.
		TimeZone tz = TimeZone.getTimeZone(arrayList.get(position).getName());
		sdf.setTimeZone(tz);
		holder.tvTime.setText(sdf.format(currentLocalTime));
		holder.tvTime.setTextColor(context.getResources().getColor(
				Constrant.color_ui));
		holder.tvNameTimeZone.setText(getDisplayName(arrayList.get(position)
				.getName()));
		holder.imageView.setImageResource(R.drawable.del_icon);

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs the fragment still attached, since its activity backs the store.
				studentDBoperation = new StudentOperations(parentFragment
						.getActivity());
				// The store is opened for this one delete and closed right after it.
				studentDBoperation.open();
				studentDBoperation.deleteStudent(arrayList.get(position));
				studentDBoperation.close();
				// Removes the element at the position bound to this row from the shared list, so
				// the caller's list shrinks too.
				arrayList.remove(arrayList.get(position));
				notifyDataSetChanged();
				
			}
		});
		return convertView;
	}

	/**
	 * Same mapping as in the add adapter: "Europe/London" becomes "Europe, London", and an id
	 * without a slash is returned as is.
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
