package com.example.baothuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baothuc.fragment.AddTimeZoneFragment;
import com.example.baothuc.fragment.EditTimeZoneFragment;
import com.example.baothuc.sqlite.Student;
import com.example.baothuc.sqlite.StudentOperations;
import com.zenlalor.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldClockTest {

	private static MainActivity worldClock() {
		MainActivity activity = Host.start();
		Host.tap(activity, R.id.tabWorldClock);
		return activity;
	}

	private static List<String> saved() {
		StudentOperations store = new StudentOperations(Host.app());
		store.open();
		List<String> names = new ArrayList<String>();
		for (Student student : store.getAllStudents()) names.add(student.getName());
		return names;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Ticks the add screen's row of a zone and returns its icon. */
	private static ImageView tick(MainActivity activity, String zone) {
		ListView list = activity.findViewById(R.id.lvTimeZone);
		ImageView icon = row(list, Arrays.asList(TimeZone.getAvailableIDs()).indexOf(zone)).findViewById(R.id.imgAdd);
		icon.performClick();
		return icon;
	}

	private static int iconOf(ImageView icon) {
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** The live threads that run a screen's clock loop. */
	private static Set<Thread> clocks() {
		Set<Thread> clocks = new HashSet<Thread>();
		Thread.getAllStackTraces().forEach((thread, frames) -> {
			for (StackTraceElement frame : frames) if (frame.getClassName().endsWith("Fragment$Task")) clocks.add(thread);
		});
		return clocks;
	}

	@Test
	public void worldClockShowsTheSeededZonesWithTheirTimesSeededOnce() {
		MainActivity activity = worldClock();
		assertTrue(((TextView) activity.findViewById(R.id.tvLocationTime)).getText().length() > 0);
		ListView list = activity.findViewById(R.id.lvFavTimeZone);
		assertEquals(23, list.getAdapter().getCount());
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("Pacific/Samoa"));
		assertEquals("Pacific, Samoa", text(row(list, 0), R.id.tvNameTimeZoneEdit));
		assertEquals(format.format(new Date()), text(row(list, 0), R.id.tvTimeEdit));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgEdit).getVisibility());
		assertEquals("America, Argentina/Salta", text(row(list, 8), R.id.tvNameTimeZoneEdit));
		assertEquals("Israel", text(row(list, 13), R.id.tvNameTimeZoneEdit));

		worldClock();
		assertEquals(23, saved().size());
	}

	@Test
	public void addingAndRemovingFromTheAddScreenShowsInTheWorldClock() {
		MainActivity activity = worldClock();
		Host.tap(activity, R.id.imgTopRight);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment) instanceof AddTimeZoneFragment);
		ImageView icon = tick(activity, "Asia/Tokyo");
		assertEquals(R.drawable.check_true_icon, iconOf(icon));
		Host.tap(activity, R.id.imgTopLeft);
		ListView list = activity.findViewById(R.id.lvFavTimeZone);
		assertEquals(24, list.getAdapter().getCount());
		assertEquals("Asia, Tokyo", text(row(list, 23), R.id.tvNameTimeZoneEdit));

		Host.tap(activity, R.id.imgTopRight);
		assertEquals(R.drawable.check_none_icon, iconOf(tick(activity, "Asia/Tokyo")));
		assertFalse(saved().contains("Asia/Tokyo"));
		Host.tap(activity, R.id.imgTopLeft);
		assertEquals(23, ((ListView) activity.findViewById(R.id.lvFavTimeZone)).getAdapter().getCount());

		// with every zone deleted on the edit screen, a row starts unticked; a tap saves and ticks it
		Host.tap(activity, R.id.imgTopLeft);
		ListView edit = activity.findViewById(R.id.lvFavTimeZone);
		while (edit.getAdapter().getCount() > 0) {
			edit.getChildAt(0).findViewById(R.id.imgEdit).performClick();
			Host.idle();
		}
		Host.tap(activity, R.id.imgTopLeft);
		Host.tap(activity, R.id.imgTopRight);
		ImageView first = row((ListView) activity.findViewById(R.id.lvTimeZone), 0).findViewById(R.id.imgAdd);
		assertEquals(R.drawable.check_none_icon, iconOf(first));
		first.performClick();
		assertEquals(R.drawable.check_true_icon, iconOf(first));
		assertEquals(Arrays.asList(TimeZone.getAvailableIDs()[0]), saved());
	}

	@Test
	public void eachScreensClockStopsWhenTheScreenGoes() throws Exception {
		MainActivity activity = Host.start();
		Set<Thread> earlier = clocks();
		Host.tap(activity, R.id.tabWorldClock);
		Host.tap(activity, R.id.imgTopLeft);
		Host.tap(activity, R.id.imgTopRight);
		Host.tap(activity, R.id.imgTopLeft);
		Host.tap(activity, R.id.imgTopLeft);
		Host.tap(activity, R.id.tabAlarm);
		Thread.sleep(500);
		Set<Thread> left = clocks();
		left.removeAll(earlier);
		assertEquals(new HashSet<Thread>(), left);
	}

	@Test
	public void addAndRemoveFollowTheStoreRatherThanTheIcon() {
		MainActivity activity = worldClock();
		Host.tap(activity, R.id.imgTopRight);
		ListView list = activity.findViewById(R.id.lvTimeZone);
		View rome = row(list, Arrays.asList(TimeZone.getAvailableIDs()).indexOf("Europe/Rome"));
		ImageView icon = rome.findViewById(R.id.imgAdd);
		assertEquals(R.drawable.check_true_icon, iconOf(icon));
		icon.setImageResource(R.drawable.check_none_icon);
		icon.performClick();
		assertFalse(saved().contains("Europe/Rome"));
		icon.setImageResource(R.drawable.check_true_icon);
		icon.performClick();
		assertTrue(saved().contains("Europe/Rome"));
	}

	@Test
	public void editScreenDeletesARowThereAndFromTheStore() {
		MainActivity activity = worldClock();
		Host.tap(activity, R.id.imgTopLeft);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment) instanceof EditTimeZoneFragment);
		ListView list = activity.findViewById(R.id.lvFavTimeZone);
		assertEquals(R.drawable.del_icon, iconOf((ImageView) list.getChildAt(0).findViewById(R.id.imgEdit)));
		list.getChildAt(0).findViewById(R.id.imgEdit).performClick();
		Host.idle();
		assertEquals(22, list.getAdapter().getCount());
		assertEquals("US, Hawaii", text(list.getChildAt(0), R.id.tvNameTimeZoneEdit));
		assertFalse(saved().contains("Pacific/Samoa"));
		assertEquals(22, saved().size());
	}
}
