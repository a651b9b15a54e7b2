/*
 * Checks the home screen and the tab switching, then the colour theme, on a MainActivity started
 * by Host.start. The first test reads the weekday label, the slider dots and the first alarm row,
 * then taps each tab in turn and checks the fragment class and the title. The second picks blue in
 * FragmentSetup and checks that the top bar and the next screen take it. It then checks that a new
 * start reads blue back from storage, not from the static Constrant.color_ui.
 */
package com.example.baothuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baothuc.fragment.BamGioFragment;
import com.example.baothuc.fragment.BaoThucFragment;
import com.example.baothuc.fragment.CountingDownFragment;
import com.example.baothuc.fragment.FragmentSetup;
import com.example.baothuc.fragment.TimeZoneFragment;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsHomeAndEachTabOpensItsScreen() {
		MainActivity activity = Host.start();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment) instanceof BaoThucFragment);
		// Compared with today's full weekday name in the default locale, formatted the same way.
		assertEquals(new SimpleDateFormat("EEEE").format(new Date()), ((TextView) activity.findViewById(R.id.tvDay)).getText());
		LinearLayout dots = activity.findViewById(R.id.image_count);
		// Three dots, one for each of SlideAdapter's three pages.
		assertEquals(3, dots.getChildCount());
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		// After moving to page 2, only dot 2 is expected to use the active drawable and dot 0 the
		// inactive one.
		assertEquals(R.drawable.slide_dot_ac, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.slide_dot_visible, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals("Welcome Alarm, Every day", ((TextView) activity.findViewById(R.id.tvTitle11)).getText());

		// The order ends on the alarm tab, so the last pass checks that going back to the first
		// screen works too.
		int[] tabs = { R.id.tabWorldClock, R.id.tabStopwatch, R.id.tabCountdown, R.id.tabAlarm };
		Class<?>[] screens = { TimeZoneFragment.class, BamGioFragment.class, CountingDownFragment.class, BaoThucFragment.class };
		// The alarm tab's expected title is "Countdown", the same text as the tab tapped before
		// it.
		String[] titles = { "World Clock", "Stopwatch", "Countdown", "Countdown" };
		for (int i = 0; i < tabs.length; i++) {
			Host.tap(activity, tabs[i]);
			assertEquals(screens[i], activity.getFragmentManager().findFragmentById(R.id.fragment).getClass());
			assertEquals(titles[i], ((TextView) activity.findViewById(R.id.tvTitle)).getText());
		}
	}

	@Test
	public void colourThemeMovesTheTickColoursTheBarAndIsKept() {
		MainActivity activity = Host.start();
		Host.tap(activity, R.id.btnSetUpColor);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentSetup);
		TextView green = activity.findViewById(R.id.activity_setup_btn_green);
		TextView blue = activity.findViewById(R.id.activity_setup_btn_blue);
		// Green carries the tick at start, matching MainActivity's fallback when no colour is
		// saved.
		assertEquals("✓", green.getText().toString());

		blue.performClick();
		assertEquals("", green.getText().toString());
		assertEquals("✓", blue.getText().toString());
		int blueColour = activity.getColor(R.color.color_blue);
		// Picking blue recolours the shared top bar at once.
		assertEquals(blueColour, ((ColorDrawable) MainActivity.topLayout.getBackground()).getColor());

		Host.tap(activity, R.id.tabWorldClock);
		// A screen opened after the change takes the new colour too.
		assertEquals(blueColour, ((ColorDrawable) activity.findViewById(R.id.lin1).getBackground()).getColor());

		// The static is set back to green, so the blue that the restart finds can only come from
		// the "colorUI" preference that MainActivity.onCreate reads.
		Constrant.color_ui = R.color.color_green;
		MainActivity restarted = Host.start();
		assertEquals(R.color.color_blue, Constrant.color_ui);
		assertEquals(blueColour, ((ColorDrawable) restarted.findViewById(R.id.linColor).getBackground()).getColor());
	}
}
