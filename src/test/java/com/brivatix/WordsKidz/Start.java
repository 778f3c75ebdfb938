/*
 * The helpers chain as start(splash(launcher().get())): launcher sets up the media player shadow
 * and starts the manifest's launch intent. splash pumps the main looper while real time passes
 * until the splash finishes, then hands back the intent it sent. start builds and sets up whatever
 * activity an intent names. The static clip is shared with the tests and replaced each time a
 * player is made.
 */
package com.brivatix.WordsKidz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android's launcher does, with Robolectric as the host: the launcher activity
 * named in the manifest, the splash until it opens the next screen, then a few slideshow ticks,
 * printing what a user would see and hear. Run by the README's start command, not by the tests,
 * which share its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** The player of the clip made last. */
	static ShadowMediaPlayer clip;

	@Test
	public void launch() throws Exception {
		Activity splash = launcher().get();
		Intent next = splash(splash);
		System.out.println(splash.getLocalClassName() + " finished; it opened " + next.getComponent().getShortClassName());
		Activity words = start(next).get();
		// Five ticks of 5 s each, with each word printed before time moves on.
		for (int tick = 0; tick < 5; tick++) {
			TextView caption = (TextView) words.findViewById(R.id.TextViewImageName);
			System.out.println("shows " + caption.getText() + ", plays raw/"
					+ words.getResources().getResourceEntryName(clip.getSourceResId()));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
	}

	/** Starts the activity that the manifest names for the launcher. */
	static ActivityController<? extends Activity> launcher() throws Exception {
		// What a device gives: every clip decodes (a 1 s clip here).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Called for every MediaPlayer created, so clip always points to the newest one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> clip = shadow);
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Lets the splash run until it finishes; returns the intent that it sent. */
	static Intent splash(Activity splash) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about 10 s of real time. The sleep lets the splash's
		// thread run while idle() delivers what it posts; if the splash never finishes, the intent
		// returned may be null.
		for (int i = 0; i < 1000 && !splash.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return shadowOf(splash).getNextStartedActivity();
	}

	static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		// The intent must name a component, whose class is loaded by name and must be an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup();
	}
}
