package com.example.baothuc.sqlite111;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.baothuc.ScreenCountingDownActivity;

import java.util.Calendar;
import java.util.List;

/**
 * Schedules the stored alarms with AlarmManager and, as the receiver their PendingIntents reach,
 * rings them. Callers cancel all, write the database, then set all.
 */
public class AlarmManagerHelper extends BroadcastReceiver {

	public static void setAlarms(Context context) {
		List<AlarmModel> alarms = new AlarmDBHelper(context).getAlarms();
		if (alarms == null) return;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (AlarmModel alarm : alarms) {
			if (!alarm.isEnabled) continue;
			long time = nextAlarmTime(alarm, Calendar.getInstance());
			if (time > 0) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, createPendingIntent(context, alarm));
			}
		}
	}

	public static void cancelAlarms(Context context) {
		List<AlarmModel> alarms = new AlarmDBHelper(context).getAlarms();
		if (alarms == null) return;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (AlarmModel alarm : alarms) {
			alarmManager.cancel(createPendingIntent(context, alarm));
		}
	}

	/**
	 * The first hour:minute after now on one of the alarm's days, or -1 when no day is set.
	 */
	static long nextAlarmTime(AlarmModel alarm, Calendar now) {
		Calendar time = (Calendar) now.clone();
		time.set(Calendar.HOUR_OF_DAY, alarm.timeHour);
		time.set(Calendar.MINUTE, alarm.timeMinute);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		// today and the next seven days, so today's weekday comes round again next week
		for (int i = 0; i < 8; i++) {
			if (alarm.getRepeatingDay(time.get(Calendar.DAY_OF_WEEK) - 1) && time.after(now)) {
				return time.getTimeInMillis();
			}
			time.add(Calendar.DAY_OF_MONTH, 1);
		}
		return -1;
	}

	private static PendingIntent createPendingIntent(Context context, AlarmModel alarm) {
		Intent intent = new Intent(context, AlarmManagerHelper.class);
		intent.putExtra("id", alarm.id);
		return PendingIntent.getBroadcast(context, (int) alarm.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmDBHelper dbHelper = new AlarmDBHelper(context);
		AlarmModel alarm = dbHelper.getAlarm(intent.getLongExtra("id", -1));
		if (alarm == null) return;
		// the sound settings ScreenCountingDownActivity reads when it shows
		context.getSharedPreferences("MyPre1", Context.MODE_PRIVATE).edit()
				.putBoolean("ischeck", alarm.isTone)
				.putString("data", alarm.alarmTone.toString())
				.commit();
		Intent ring = new Intent(context, ScreenCountingDownActivity.class);
		ring.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(ring);
		if (!alarm.repeatWeekly) {
			alarm.isEnabled = false;
			dbHelper.updateAlarm(alarm);
		}
		setAlarms(context);
	}
}
