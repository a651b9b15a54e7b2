/*
 * Shows alarms as numbered rows with the time, the name plus repeat days, and an on/off toggle.
 * getView binds each row from a ViewHolder cached in the view tag. Changing the toggle writes the
 * enabled flag to the database through setAlarmEnabled, which schedules the alarms again. Tapping
 * the row opens SettingAlarmActivity with the alarm's database id; the context must be an Activity
 * for the transition cast.
 */
package com.example.baothuc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.baothuc.SettingAlarmActivity;
import com.example.baothuc.sqlite111.AlarmDBHelper;
import com.example.baothuc.sqlite111.AlarmManagerHelper;
import com.example.baothuc.sqlite111.AlarmModel;
import com.zenlalor.alarm.clock.R;

import java.util.List;

public class BaoThuc_Fragment_Adapter extends BaseAdapter {
	 	
	private AlarmDBHelper dbHelper;
	private Context context;
	private List<AlarmModel> alarms;

	public BaoThuc_Fragment_Adapter(Context context, List<AlarmModel> alarms) {
		this.context = context;
		this.alarms = alarms;
	}

	public void setAlarms(List<AlarmModel> alarms) {
		this.alarms = alarms;
	}

	@Override
	public int getCount() {
		System.out.println("kkkk"+alarms.size());
		return alarms.size();
	}

	@Override
	public Object getItem(int position) {
		return alarms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the item id; the database id is kept in the toggle's tag.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.item_baothuc, null);

			holder = new ViewHolder();
			holder.tvSttAlarm = (TextView) convertView
					.findViewById(R.id.SttAlarm11);
			holder.tvDateAlarm = (TextView) convertView
					.findViewById(R.id.tvDateList11);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle11);
			holder.btnAlarm = (ToggleButton) convertView
					.findViewById(R.id.btnAlarm11);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AlarmModel model = (AlarmModel) getItem(position);

		// Numbers rows from 1, so position 0 shows "1".
		holder.tvSttAlarm.setText(""+(position +1));
		holder.tvDateAlarm.setText(String.format("%02d:%02d", model.timeHour,
				model.timeMinute));

		holder.tvTitle.setText(model.name);
		
		String title = "",thu2="",thu3="",thu4="",thu5="",thu6="",thu7="",thuCN="";
		if(model.getRepeatingDay(1)){thu2="Mon ";}
		if(model.getRepeatingDay(2)){thu3="Tue ";}
		if(model.getRepeatingDay(3)){thu4="Wed ";}
		if(model.getRepeatingDay(4)){thu5="Thu ";}
		if(model.getRepeatingDay(5)){thu6="Fri ";}
		if(model.getRepeatingDay(6)){thu7="Sat ";}
		if(model.getRepeatingDay(0)){thuCN="Sun";}
		title=thu2+thu3+thu4+thu5+thu6+thu7+thuCN;

		// Only all seven days make this match and show "Every day"; weekdays only stay as "Mon Tue
		// Wed Thu Fri ".
		if(title.endsWith("Mon Tue Wed Thu Fri Sat Sun")){
			holder.tvTitle.setText(model.name + ", " + "Every day");
		}else	holder.tvTitle.setText(model.name + ", " + title);
		
		// detach the recycled row's listener so setChecked does not update another alarm
		holder.btnAlarm.setOnCheckedChangeListener(null);
		holder.btnAlarm.setChecked(model.isEnabled);
		// The listener reads the id from this tag when the toggle changes, so the tag must be set
		// again on every bind of a recycled row.
		holder.btnAlarm.setTag(model.id);
		
		// Captured for the row click.
		final long id = model.id;
		holder.btnAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				setAlarmEnabled((Long) buttonView.getTag(), isChecked);
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(context,
						SettingAlarmActivity.class);
				mIntent.putExtra("id",
						id);
				context.startActivity(mIntent);
				((Activity) context).overridePendingTransition(
						R.animator.slide_left_in, R.animator.slide_left_out);
			}
		});
		return convertView;
	}

	/**
	 * Cancels every scheduled alarm, loads the model by id from a new helper, sets the flag,
	 * writes it back and schedules again. So a toggle takes effect through the stored state, not
	 * through the in-memory list.
	 */
	public void setAlarmEnabled(long id, boolean isEnabled) {
		AlarmManagerHelper.cancelAlarms(context);
		dbHelper = new AlarmDBHelper(context);
		AlarmModel model = dbHelper.getAlarm(id);
		model.isEnabled = isEnabled;
		dbHelper.updateAlarm(model);
		AlarmManagerHelper.setAlarms(context);
		
	}
	
	/**
	 * Caches the row's views so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView tvDateAlarm;
		TextView  tvSttAlarm;
		TextView tvTitle;
		ToggleButton btnAlarm;
		}
}
