package com.example.baothuc.sqlite111;

import android.net.Uri;

/**
 * One alarm as AlarmDBHelper stores it. Day index 0 is Sunday and 6 Saturday
 * (Calendar.DAY_OF_WEEK - 1). An id of -1 marks an alarm not stored yet.
 */
public class AlarmModel {
	public long id = -1;
	public String name;
	public int timeHour;
	public int timeMinute;
	public boolean repeatWeekly;
	public Uri alarmTone;
	public boolean isTone;
	public boolean isEnabled;
	private boolean[] repeatingDays = new boolean[7];

	public boolean getRepeatingDay(int dayOfWeek) {
		return repeatingDays[dayOfWeek];
	}

	public void setRepeatingDay(int dayOfWeek, boolean value) {
		repeatingDays[dayOfWeek] = value;
	}
}
