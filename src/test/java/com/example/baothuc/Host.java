package com.example.baothuc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The Robolectric device the tests run the app on: a default ringtone that plays, and the start.
 */
public class Host {
	public static final Uri TONE = Uri.parse("content://media/internal/audio/media/7");

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Gives the device the default ringtone that every tone label and player reads. */
	public static void installRingtone() {
		RingtoneManager.setActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE, TONE);
		playable(TONE);
	}

	private static void playable(Uri tone) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Answers the ringtone picker that the activity opened last with another tone, and returns it. */
	public static Uri pickTone(Activity activity) {
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri picked = Uri.parse("content://media/internal/audio/media/9");
		playable(picked);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
		return picked;
	}

	public static MainActivity start() {
		installRingtone();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Taps a view, as a person does, and lets the screen it opens come up. */
	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Runs what is due on the main looper, with time enough for a layout pass. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
