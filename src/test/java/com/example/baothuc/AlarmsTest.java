/*
 * Drives the alarm screens and the scheduler under Robolectric, checking the stored alarms through
 * AlarmDBHelper and the scheduled ones through the shadow AlarmManager. The tests create, cancel,
 * edit and delete alarms in SettingAlarmActivity and switch them on and off from the home row.
 * They also work the edit list and fire scheduled alarms to check ringing and rescheduling. Alarms
 * that a test builds directly go in through stored() and are scheduled by calling
 * AlarmManagerHelper.setAlarms.
 */
package com.example.baothuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.baothuc.fragment.BaoThuc_Edit_Fragment;
import com.example.baothuc.sqlite111.AlarmDBHelper;
import com.example.baothuc.sqlite111.AlarmManagerHelper;
import com.example.baothuc.sqlite111.AlarmModel;
import com.zenlalor.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	/**
	 * Used only to read back what the screens and the receiver wrote.
	 */
	private final AlarmDBHelper db = new AlarmDBHelper(Host.app());

	private static ShadowAlarmManager alarmManager() {
		return shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
	}

	private static SettingAlarmActivity openSetting(Intent intent) {
		return Robolectric.buildActivity(SettingAlarmActivity.class, intent).setup().get();
	}

	/**
	 * Writes an alarm straight to the database at hour:00 and returns its new id. It schedules
	 * nothing, so tests call setAlarms themselves. The days are AlarmModel indexes, where 1 and 3
	 * are Monday and Wednesday.
	 */
	private static long stored(String name, int hour, boolean enabled, boolean weekly, int... days) {
		AlarmModel alarm = new AlarmModel();
		alarm.name = name;
		alarm.timeHour = hour;
		alarm.alarmTone = Host.TONE;
		alarm.isTone = true;
		alarm.isEnabled = enabled;
		alarm.repeatWeekly = weekly;
		for (int day : days) alarm.setRepeatingDay(day, true);
		return new AlarmDBHelper(Host.app()).createAlarm(alarm);
	}

	@Test
	public void createFromHomeSavesAndSchedulesAndCancelLeavesIt() {
		MainActivity home = Host.start();
		home.findViewById(R.id.btnSettingAlarm).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingAlarmActivity.class.getName(), intent.getComponent().getClassName());
		// -1 is AlarmModel's mark for an alarm not stored yet, so the setting screen opens in
		// create mode.
		assertEquals(-1L, intent.getLongExtra("id", 0));

		SettingAlarmActivity cancelled = openSetting(intent);
		cancelled.findViewById(R.id.btnHuy).performClick();
		assertTrue(cancelled.isFinishing());
		// Cancel stores nothing, and only the one alarm present from the start remains.
		assertEquals(1, db.getAlarms().size());

		SettingAlarmActivity setting = openSetting(intent);
		((TimePicker) setting.findViewById(R.id.alarmTimePicker)).setCurrentHour(7);
		((TimePicker) setting.findViewById(R.id.alarmTimePicker)).setCurrentMinute(30);
		setting.findViewById(R.id.btnThu3).performClick();
		((ToggleButton) setting.findViewById(R.id.btnAmBao)).setChecked(true);
		setting.findViewById(R.id.alarm_ringtone_container).performClick();
		Uri picked = Host.pickTone(setting);
		// The label is expected to read "9", the last path segment of the Uri that pickTone
		// returned.
		assertEquals("9", ((TextView) setting.findViewById(R.id.alarm_label_tone_selection)).getText());
		setting.findViewById(R.id.btnSave).performClick();

		assertTrue(setting.isFinishing());
		List<AlarmModel> alarms = db.getAlarms();
		assertEquals(2, alarms.size());
		AlarmModel saved = alarms.get(1);
		assertEquals("Alarm", saved.name);
		assertEquals(7, saved.timeHour);
		assertEquals(30, saved.timeMinute);
		// One click on btnThu3 is expected to leave day 2 (Tuesday) off while days 0 and 1 stay
		// on, so a new alarm starts with its days set and the click clears one.
		assertFalse(saved.getRepeatingDay(2));
		assertTrue(saved.getRepeatingDay(1) && saved.getRepeatingDay(0));
		assertTrue(saved.isTone && saved.isEnabled);
		assertEquals(picked, saved.alarmTone);
		// Only the new 7:30 alarm is scheduled; the alarm present from the start is off, as
		// rowToggleStoresAndTheScheduleFollows shows when one click enables it.
		List<ScheduledAlarm> scheduled = alarmManager().getScheduledAlarms();
		assertEquals(1, scheduled.size());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(scheduled.get(0).triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
	}

	@Test
	public void editLoadsTheFieldsAndDeleteRemovesAndUnschedules() {
		Host.installRingtone();
		// Enabled, weekly, Monday and Wednesday at 9:00, scheduled once before the edit.
		long id = stored("Gym", 9, true, true, 1, 3);
		AlarmManagerHelper.setAlarms(Host.app());
		assertEquals(1, alarmManager().getScheduledAlarms().size());
		Intent intent = new Intent(Host.app(), SettingAlarmActivity.class).putExtra("id", id);

		SettingAlarmActivity edit = openSetting(intent);
		assertEquals("Gym", ((EditText) edit.findViewById(R.id.edtLoiNhac)).getText().toString());
		assertEquals(9, (int) ((TimePicker) edit.findViewById(R.id.alarmTimePicker)).getCurrentHour());
		assertTrue(((ToggleButton) edit.findViewById(R.id.btnLapLai)).isChecked());
		((EditText) edit.findViewById(R.id.edtLoiNhac)).setText("Run");
		edit.findViewById(R.id.btnSave).performClick();
		assertEquals("Run", db.getAlarm(id).name);
		// Saving a new label keeps the days loaded from the stored row.
		assertTrue(db.getAlarm(id).getRepeatingDay(3));

		SettingAlarmActivity delete = openSetting(intent);
		// In edit mode the top-right icon is shown and deletes the alarm.
		assertEquals(View.VISIBLE, delete.findViewById(R.id.imgTopRight).getVisibility());
		delete.findViewById(R.id.imgTopRight).performClick();
		assertNull(db.getAlarm(id));
		// Deleting also unschedules, so the shadow AlarmManager is left empty.
		assertTrue(alarmManager().getScheduledAlarms().isEmpty());
		assertTrue(delete.isFinishing());
	}

	@Test
	public void rowToggleStoresAndTheScheduleFollows() {
		MainActivity home = Host.start();
		ToggleButton toggle = home.findViewById(R.id.btnAlarm11);
		// The first home row's toggle maps to the first stored alarm; each click flips isEnabled
		// and the schedule follows.
		toggle.performClick();
		assertTrue(db.getAlarms().get(0).isEnabled);
		List<ScheduledAlarm> scheduled = alarmManager().getScheduledAlarms();
		assertEquals(1, scheduled.size());
		// The trigger must lie in the future, as nextAlarmTime only picks a time after now.
		assertTrue(scheduled.get(0).triggerAtTime > System.currentTimeMillis());
		toggle.performClick();
		assertFalse(db.getAlarms().get(0).isEnabled);
		assertTrue(alarmManager().getScheduledAlarms().isEmpty());
	}

	@Test
	public void editListShowsRowsDeletesAndOpensARow() {
		MainActivity home = Host.start();
		// Disabled and one-off, Monday and Wednesday, so its title is expected as "Gym, Mon Wed ",
		// trailing space included.
		long gym = stored("Gym", 9, false, false, 1, 3);
		Host.tap(home, R.id.btnEditAlarm);
		assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment) instanceof BaoThuc_Edit_Fragment);
		ListView list = home.findViewById(R.id.lvAlarmEdit);
		assertEquals("Welcome Alarm, Every day", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText());
		assertEquals("Gym, Mon Wed ", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText());

		list.getChildAt(1).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingAlarmActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(gym, open.getLongExtra("id", 0));

		// The row's btnAlarm deletes the alarm present from the start; idling lets the list
		// redraw, and one row is then expected.
		list.getChildAt(0).findViewById(R.id.btnAlarm).performClick();
		Host.idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, db.getAlarms().size());
		assertEquals("Gym", db.getAlarms().get(0).name);

		// On the edit list the top-right icon opens the setting screen in create mode.
		home.findViewById(R.id.imgTopRight).performClick();
		assertEquals(-1L, shadowOf(home).getNextStartedActivity().getLongExtra("id", 0));
	}

	@Test
	public void anAlarmRingsWithItsToneOnceOrAgainNextTime() {
		Host.installRingtone();
		// Both alarms are set for every day, so each is scheduled at its next 5:00 or 6:00,
		// whatever the test's clock reads.
		long once = stored("Once", 5, true, false, 0, 1, 2, 3, 4, 5, 6);
		long weekly = stored("Weekly", 6, true, true, 0, 1, 2, 3, 4, 5, 6);
		AlarmManagerHelper.setAlarms(Host.app());
		List<ScheduledAlarm> scheduled = alarmManager().getScheduledAlarms();
		assertEquals(2, scheduled.size());

		// Firing delivers each PendingIntent to AlarmManagerHelper.onReceive, which writes the
		// sound settings, opens the ringing screen and reschedules.
		for (ScheduledAlarm alarm : scheduled) alarmManager().fireAlarm(alarm);
		Host.idle();

		Intent ring = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(ScreenCountingDownActivity.class.getName(), ring.getComponent().getClassName());
		SharedPreferences sound = Host.app().getSharedPreferences("MyPre1", Context.MODE_PRIVATE);
		assertTrue(sound.getBoolean("ischeck", false));
		assertEquals(Host.TONE.toString(), sound.getString("data", ""));
		ScreenCountingDownActivity screen = Robolectric.buildActivity(ScreenCountingDownActivity.class, ring).setup().get();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.mPlayer).getState());

		// The one-off alarm is switched off after ringing, while the weekly one stays on.
		assertFalse(db.getAlarm(once).isEnabled);
		assertTrue(db.getAlarm(weekly).isEnabled);
		scheduled = alarmManager().getScheduledAlarms();
		assertEquals(1, scheduled.size());
		// The one remaining schedule is the weekly alarm's, identified by the "id" extra that
		// createPendingIntent put in its intent.
		assertEquals(weekly, shadowOf(scheduled.get(0).operation).getSavedIntent().getLongExtra("id", 0));
	}
}
