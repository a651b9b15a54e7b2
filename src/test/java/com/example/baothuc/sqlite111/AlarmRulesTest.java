package com.example.baothuc.sqlite111;

import static org.junit.Assert.assertEquals;

import com.example.baothuc.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {

	private static AlarmModel at(int hour, int minute, int... days) {
		AlarmModel alarm = new AlarmModel();
		alarm.timeHour = hour;
		alarm.timeMinute = minute;
		for (int day : days) alarm.setRepeatingDay(day, true);
		return alarm;
	}

	@Test
	public void nextTriggerIsTodayLaterElseTheNextSetDayAndNoneWithoutDays() {
		// Wednesday 17 December 2025, 08:00
		Calendar now = new GregorianCalendar(2025, Calendar.DECEMBER, 17, 8, 0);
		int wednesday = Calendar.WEDNESDAY - 1, friday = Calendar.FRIDAY - 1;
		assertEquals(new GregorianCalendar(2025, Calendar.DECEMBER, 17, 9, 15).getTimeInMillis(),
				AlarmManagerHelper.nextAlarmTime(at(9, 15, wednesday, friday), now));
		assertEquals(new GregorianCalendar(2025, Calendar.DECEMBER, 19, 7, 0).getTimeInMillis(),
				AlarmManagerHelper.nextAlarmTime(at(7, 0, wednesday, friday), now));
		assertEquals(new GregorianCalendar(2025, Calendar.DECEMBER, 24, 8, 0).getTimeInMillis(),
				AlarmManagerHelper.nextAlarmTime(at(8, 0, wednesday), now));
		assertEquals(-1, AlarmManagerHelper.nextAlarmTime(at(9, 0), now));
	}

	@Test
	public void theWelcomeAlarmIsAddedOnTheFirstVisitOnly() {
		Host.start();
		Host.start();
		assertEquals(1, new AlarmDBHelper(Host.app()).getAlarms().size());
		assertEquals("Welcome Alarm", new AlarmDBHelper(Host.app()).getAlarms().get(0).name);
	}

	@Test
	public void theDaysSurviveTheDatabaseRoundTrip() {
		AlarmDBHelper db = new AlarmDBHelper(Host.app());
		AlarmModel alarm = at(6, 45, 0, 3, 6);
		long id = db.createAlarm(alarm);
		AlarmModel back = db.getAlarm(id);
		for (int day = 0; day < 7; day++) {
			assertEquals("day " + day, alarm.getRepeatingDay(day), back.getRepeatingDay(day));
		}
		assertEquals(45, back.timeMinute);
	}
}
