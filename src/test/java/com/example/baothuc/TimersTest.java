/*
 * Exercises the stopwatch, the countdown, its background service and the ringing screen under
 * Robolectric. The stopwatch is driven with ShadowSystemClock and single looper tasks; the
 * countdown is driven with idleFor, so its one-second ticks run in order. Sound settings are
 * checked in the "MyPre1" preferences, which the countdown, MusicService and
 * ScreenCountingDownActivity read and write. The background test starts MusicService by hand from
 * the intent the app asked for, because Robolectric only records startService.
 */
package com.example.baothuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baothuc.fragment.CountingDownFragment;
import com.example.baothuc.service.MusicService;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimersTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static MainActivity open(int tab) {
		MainActivity activity = Host.start();
		Host.tap(activity, tab);
		return activity;
	}

	/** Lets the stopwatch's self-reposting runnables run once each after the clock moved on. */
	private static void stopwatchAfter(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		// A fixed count of single tasks lets each runnable redraw once after the clock moved,
		// without running the queue until it is empty.
		for (int i = 0; i < 6; i++) shadowOf(Looper.getMainLooper()).runOneTask();
	}

	private static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static SharedPreferences sound() {
		return Host.app().getSharedPreferences("MyPre1", Context.MODE_PRIVATE);
	}

	@Test
	public void stopwatchStartsLapsPausesResumesAndResets() {
		MainActivity activity = open(R.id.tabStopwatch);
		click(activity, R.id.tvStart);
		assertEquals("Pause", text(activity, R.id.tvStart));
		stopwatchAfter(1500);
		// 1500 ms after start, the fourth field begins with 5, so the display reads 00:00:01:5…
		assertTrue(text(activity, R.id.tvTimeOlock).startsWith("00:00:01:5"));
		String lapTime = text(activity, R.id.tvTime1);
		click(activity, R.id.tvVong);
		// Each lap moves the button's label to the next number.
		assertEquals("Lap 2", text(activity, R.id.tvVong));
		ListView laps = activity.findViewById(R.id.lvAddTime);
		// The row is built straight from the adapter, so the check does not wait for a ListView
		// layout pass.
		View lap = laps.getAdapter().getView(0, null, laps);
		assertEquals("Lap 1", ((TextView) lap.findViewById(android.R.id.text1)).getText());
		assertEquals(lapTime, ((TextView) lap.findViewById(android.R.id.text2)).getText());

		stopwatchAfter(500);
		click(activity, R.id.tvStart);
		assertEquals("Resume", text(activity, R.id.tvStart));
		assertEquals("Reset", text(activity, R.id.tvVong));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		click(activity, R.id.tvStart);
		stopwatchAfter(250);
		// Running time is 1500 + 500 + 250 = 2250 ms; the 5 seconds spent paused do not count, so
		// the display reads 00:00:02:…
		assertTrue(text(activity, R.id.tvTimeOlock).startsWith("00:00:02:"));

		click(activity, R.id.tvStart);
		click(activity, R.id.tvVong);
		assertEquals("00:00:00", text(activity, R.id.tvTimeOlock));
		assertEquals("Start", text(activity, R.id.tvStart));
		// Reset clears both the time and the lap list.
		assertEquals(0, laps.getAdapter().getCount());

		click(activity, R.id.tvStart);
		TextView total = activity.findViewById(R.id.tvTimeOlock);
		click(activity, R.id.tabAlarm);
		// The tab swap runs now, so the running stopwatch's old view is detached before the clock
		// moves.
		activity.getFragmentManager().executePendingTransactions();
		stopwatchAfter(1000);
		// The detached view keeps 00:00:00, so the stopwatch stops writing to it once its screen
		// is gone.
		assertEquals("00:00:00", total.getText().toString());
	}

	@Test
	public void countdownIsSetStartedPausedResumedResetAndRingsAtZero() {
		MainActivity activity = open(R.id.tabCountdown);
		click(activity, R.id.btnUpHour);
		click(activity, R.id.btnUpHour);
		click(activity, R.id.btnDownHour);
		// Up, up, down gives 1 hour; one minute up gives 1, so the countdown starts at 01:01:00.
		assertEquals("1", text(activity, R.id.edtHour));
		click(activity, R.id.btnUpMins);
		assertEquals("1", text(activity, R.id.edtMins));

		click(activity, R.id.tvStart);
		wait(10);
		assertEquals(View.GONE, activity.findViewById(R.id.layoutSettingTime).getVisibility());
		// After 10 seconds, 01:01:00 becomes 01:00:50.
		assertEquals("01:00:50", text(activity, R.id.tvTimeCountingDown));
		click(activity, R.id.tvStart);
		assertEquals("Resume", text(activity, R.id.tvStart));
		wait(30);
		// Paused time does not count down; 10 more seconds after resuming give 01:00:40.
		assertEquals("01:00:50", text(activity, R.id.tvTimeCountingDown));
		click(activity, R.id.tvStart);
		wait(10);
		assertEquals("01:00:40", text(activity, R.id.tvTimeCountingDown));

		click(activity, R.id.tvVong);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSettingTime).getVisibility());
		// Reset returns to the setting fields, with the hour back at "00".
		assertEquals("00", text(activity, R.id.edtHour));
		click(activity, R.id.btnUpMins);
		click(activity, R.id.isCheckOn_Off);
		click(activity, R.id.alarm_ringtone_container);
		Uri picked = Host.pickTone(activity);
		assertEquals("9", text(activity, R.id.alarm_label_tone_selection));
		click(activity, R.id.tvStart);
		// One minute set, so 61 seconds take it past zero and it opens the ringing screen.
		wait(61);
		Intent ring = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScreenCountingDownActivity.class.getName(), ring.getComponent().getClassName());
		assertEquals("Start", text(activity, R.id.tvStart));
		// After the isCheckOn_Off click, sound is expected on, and the tone picked on this screen
		// is what the ringing screen will read.
		assertTrue(sound().getBoolean("ischeck", false));
		assertEquals(picked.toString(), sound().getString("data", ""));
	}

	@Test
	public void aPausedCountdownKeepsItsPickedToneOnANewScreen() {
		MainActivity activity = open(R.id.tabCountdown);
		click(activity, R.id.btnUpMins);
		click(activity, R.id.alarm_ringtone_container);
		Uri picked = Host.pickTone(activity);
		click(activity, R.id.tvStart);
		click(activity, R.id.tvStart);
		Host.tap(activity, R.id.tabStopwatch);
		// A new CountingDownFragment instance comes up and is expected to show the tone picked
		// before it.
		Host.tap(activity, R.id.tabCountdown);
		assertEquals("9", text(activity, R.id.alarm_label_tone_selection));
		click(activity, R.id.tvStart);
		// Resuming writes the kept tone to "data", not the default.
		assertEquals(picked.toString(), sound().getString("data", ""));
	}

	@Test
	public void countdownGoesOnInTheBackgroundAndResumesFromWhatIsLeft() {
		Host.installRingtone();
		// Constrant.sumTime1 is static, so it is cleared first and only this test's countdown can
		// set it.
		Constrant.sumTime1 = 0;
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = app.get();
		Host.tap(activity, R.id.tabCountdown);
		click(activity, R.id.btnUpMins);
		click(activity, R.id.btnUpMins);
		click(activity, R.id.tvStart);
		// Two minutes set and 10 seconds gone leaves 110 seconds.
		wait(10);

		app.pause().stop();
		Intent started = shadowOf(Host.app()).getNextStartedService();
		assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
		// Started by hand from the recorded intent; it counts down from the "sumTime" saved in
		// "MyPre1".
		ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
		wait(30);
		// 110 − 30 = 80 seconds left, so 80000 ms, with one tick of slack.
		assertEquals(80000, Constrant.sumTime1, 1000);

		// Coming back stops the service; the test destroys it itself so its timer is cancelled.
		app.restart().resume();
		assertEquals(MusicService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		Host.idle();
		String left = text(activity, R.id.tvTimeCountingDown);
		// The screen resumes from what the service left, 80 seconds, and may already be one tick
		// further.
		assertTrue(left, left.equals("00:01:20") || left.equals("00:01:19"));

		app.pause().stop();
		service = Robolectric.buildService(MusicService.class, shadowOf(Host.app()).getNextStartedService()).create().startCommand(0, 2);
		// 80 seconds remain, so 81 take the service past its finish.
		wait(81);
		Intent ring = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(ScreenCountingDownActivity.class.getName(), ring.getComponent().getClassName());
		// At zero the service sets "isDem" to 0, opens the ringing screen and stops itself.
		assertEquals(0, sound().getInt("isDem", -1));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void ringingScreenShowsTheTimePlaysTheToneVibratesAndStopsOnClose() {
		Host.installRingtone();
		// Sound on with the default tone, and "isDem" set to 2 so the test can see the screen
		// reset it.
		sound().edit().putBoolean("ischeck", true).putString("data", Host.TONE.toString()).putInt("isDem", 2).commit();
		ActivityController<ScreenCountingDownActivity> controller = Robolectric.buildActivity(ScreenCountingDownActivity.class).setup();
		ScreenCountingDownActivity screen = controller.get();
		assertEquals(new SimpleDateFormat("EEEE").format(new Date()), text(screen, R.id.tvNameDay));
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(screen, R.id.tvHourDay));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.mPlayer).getState());
		Vibrator vibrator = (Vibrator) Host.app().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		// Showing the screen resets "isDem" to 0 and clears "data".
		assertEquals(0, sound().getInt("isDem", -1));
		assertEquals("", sound().getString("data", null));

		ShadowMediaPlayer player = shadowOf(screen.mPlayer);
		click(screen, R.id.btnClose);
		// Close releases the player, so its shadow reaches END.
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();
		// Vibration is only expected to be cancelled once the activity has been destroyed.
		assertTrue(shadowOf(vibrator).isCancelled());
	}

	@Test
	public void ringingScreenIsSilentWithSoundOffOrNoTone() {
		Host.installRingtone();
		sound().edit().putBoolean("ischeck", false).putString("data", Host.TONE.toString()).commit();
		ScreenCountingDownActivity soundOff = Robolectric.buildActivity(ScreenCountingDownActivity.class).setup().get();
		// With "ischeck" false the player never starts, even though a tone is set.
		assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(soundOff.mPlayer).getState());
		sound().edit().putBoolean("ischeck", true).putString("data", "").commit();
		ScreenCountingDownActivity noTone = Robolectric.buildActivity(ScreenCountingDownActivity.class).setup().get();
		// With an empty "data" the player does not start, even though "ischeck" is true.
		assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(noTone.mPlayer).getState());
	}

	@Test
	public void countdownFieldsStopAtZeroAnd99AndReadEmptyAsZero() {
		MainActivity activity = open(R.id.tabCountdown);
		TextView hours = activity.findViewById(R.id.edtHour);
		TextView minutes = activity.findViewById(R.id.edtMins);
		hours.setText("99");
		click(activity, R.id.btnUpHour);
		// Hours stop at 99, and minutes stop at 0, shown as "00".
		assertEquals("99", hours.getText().toString());
		minutes.setText("0");
		click(activity, R.id.btnDownMins);
		assertEquals("00", minutes.getText().toString());
		hours.setText("");
		click(activity, R.id.btnUpHour);
		// Empty or blank text reads as 0, so up gives "1" and down stays at "00".
		assertEquals("1", hours.getText().toString());
		minutes.setText(" ");
		click(activity, R.id.btnDownMins);
		assertEquals("00", minutes.getText().toString());
		hours.setText("");
		minutes.setText("2");
		click(activity, R.id.tvStart);
		// Empty hours with 2 minutes is still a valid time, so the countdown starts and hides the
		// setting fields.
		assertEquals(View.GONE, activity.findViewById(R.id.layoutSettingTime).getVisibility());
	}

	@Test
	public void timeCalculateAddsADayPrefixFromOneDay() {
		CountingDownFragment countdown = new CountingDownFragment();
		// The argument is in seconds: 86399 is one second short of a day and has no prefix.
		assertEquals("23:59:59", countdown.timeCalculate(86399));
		assertEquals("1 day 00:00:00", countdown.timeCalculate(86400));
		// 2 × 86400 + 3661 = 176461 seconds, which is 2 days plus 1 h 1 min 1 s, and takes the
		// plural "days".
		assertEquals("2 days 01:01:01", countdown.timeCalculate(2 * 86400 + 3661));
	}
}
