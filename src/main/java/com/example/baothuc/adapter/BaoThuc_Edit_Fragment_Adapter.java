/*
 * Shows a list of alarm models as editable rows, each with the time, the name plus its repeat
 * days, and a delete icon. getView reuses recycled rows through a ViewHolder kept in the view tag.
 * Tapping the delete icon removes the alarm from the database and from the shared list, schedules
 * the alarms again and animates the row. Tapping the row opens SettingAlarmActivity for that
 * alarm. The context must be an Activity, because a row tap casts it to one.
 */
package com.example.baothuc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baothuc.SettingAlarmActivity;
import com.example.baothuc.sqlite111.AlarmDBHelper;
import com.example.baothuc.sqlite111.AlarmManagerHelper;
import com.example.baothuc.sqlite111.AlarmModel;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;

import java.util.List;

public class BaoThuc_Edit_Fragment_Adapter  extends BaseAdapter {
	 	
	/**
	 * Created anew on each delete click and not used anywhere else.
	 */
	private AlarmDBHelper dbHelper;
	private Context context;
	private List<AlarmModel> alarms;

	public BaoThuc_Edit_Fragment_Adapter(Context context, List<AlarmModel> alarms) {
		this.context = context;
		this.alarms = alarms;
	}

	/**
	 * Only swaps the reference; rows are redrawn when notifyDataSetChanged is next called.
	 */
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

	/**
	 * The row position serves as the id; the alarm's database id travels in the button tag and the
	 * listener closures instead.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are inflated and looked up only for a fresh row; recycled rows reuse the cached
		// holder.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.item_alarm_edit, null);

			holder = new ViewHolder();
			holder.tvDateAlarm = (TextView) convertView
					.findViewById(R.id.tvDateList);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			holder.btnAlarm = (ImageView) convertView
					.findViewById(R.id.btnAlarm);
			holder.linBackGround=(LinearLayout) convertView
					.findViewById(R.id.lingghghg);
			holder.relLayout=(LinearLayout) convertView
					.findViewById(R.id.lingghghg);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AlarmModel model = (AlarmModel) getItem(position);

		// Pads both fields to two digits, so hour 7 and minute 5 show as "07:05".
		holder.tvDateAlarm.setText(String.format("%02d:%02d", model.timeHour,
				model.timeMinute));

		// Repeat index 0 is Sunday and 1 to 6 are Monday to Saturday; Sunday is appended last so
		// the text starts on Monday. With indices 1 and 3 set, the row reads "Wake, Mon Wed ".
		// With none set it reads "Wake, ".
		String title = "",thu2="",thu3="",thu4="",thu5="",thu6="",thu7="",thuCN="";
		if(model.getRepeatingDay(1)){thu2="Mon ";}
		if(model.getRepeatingDay(2)){thu3="Tue ";}
		if(model.getRepeatingDay(3)){thu4="Wed ";}
		if(model.getRepeatingDay(4)){thu5="Thu ";}
		if(model.getRepeatingDay(5)){thu6="Fri ";}
		if(model.getRepeatingDay(6)){thu7="Sat ";}
		if(model.getRepeatingDay(0)){thuCN="Sun";}
		title=thu2+thu3+thu4+thu5+thu6+thu7+thuCN;
		// Only a string with all seven days set matches this, and that case is shown as
		// "Every day".
		if(title.endsWith("Mon Tue Wed Thu Fri Sat Sun")){
			holder.tvTitle.setText(model.name + ", " + "Every day");
		}else	holder.tvTitle.setText(model.name + ", " + title);
		setClickColor(holder.linBackGround);
		
		holder.btnAlarm.setTag(model.id);
		
		// Copied into a final local so both listeners keep the database id of the alarm bound at
		// this moment.
		final long id = model.id;
		holder.btnAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All alarms are cancelled before the delete and scheduled again after it, so the
				// deletion falls between the two AlarmManagerHelper calls.
				AlarmManagerHelper.cancelAlarms(context);
				dbHelper = new AlarmDBHelper(context);
				dbHelper.deleteAlarm(id);
				// Removes the model at the position captured when the row was bound from the list
				// shared with the caller, then redraws.
				alarms.remove(alarms.get(position));
				notifyDataSetChanged();
				
				AlarmManagerHelper.setAlarms(context);
				// The slide-out animation plays on the clicked icon view.
				removeListItem(v,position);
			}
		});
		
		// Passes the database id as the "id" extra and slides the new screen in from the left.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						Intent mIntent = new Intent(context,
						SettingAlarmActivity.class);
						mIntent.putExtra("id",id);
						context.startActivity(mIntent);
						((Activity) context).overridePendingTransition(R.animator.slide_left_in,
								R.animator.slide_left_out);
			}
		});

		return convertView;
	}

	/**
	 * Starts the slide_out_right animation on the given view and cancels it after 6000 ms through
	 * a Handler on the current thread's looper.
	 */
	protected void removeListItem(View rowView, int positon) {
		final Animation animation = AnimationUtils.loadAnimation(context,
				android.R.anim.slide_out_right);
		rowView.startAnimation(animation);
		Handler handle = new Handler();
		handle.postDelayed(new Runnable() {
			public void run() {
			animation.cancel();
				
			}
		}, 6000);
	}
	
	/**
	 * Chooses the circle drawable that matches the theme colour in Constrant.color_ui; if none of
	 * the four colours matches, the background is left as it was.
	 */
	private void setClickColor(LinearLayout view){
		
		if (Constrant.color_ui == R.color.color_green) {
			view.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.circle_green));
		} else if (Constrant.color_ui == R.color.orange) {
			view.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.circle_orange));
		} else if (Constrant.color_ui == R.color.color_blue) {
			view.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.circle_blue));
		} else if (Constrant.color_ui == R.color.color_rel) {
			view.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.circle_rel));
		}
		
		}
	
	static class ViewHolder {
		TextView tvDateAlarm;
		TextView tvTitle;
		ImageView btnAlarm;
		LinearLayout linBackGround,relLayout;
		}
}
