package com.example.baothuc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), TONE), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	public static MainActivity start() {
		installRingtone();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Runs what is due on the main looper, with time enough for a layout pass. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
