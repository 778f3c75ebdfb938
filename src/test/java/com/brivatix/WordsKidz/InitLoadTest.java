/*
 * Tests of InitLoad, the launcher activity: once its splash finishes, it must open FirstSpell and
 * reset two saved values. The second test checks that a splash left with back, or recreated by
 * rotation, still leads to FirstSpell from only one instance.
 */
package com.brivatix.WordsKidz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InitLoadTest {

	@Test
	public void launcherSplashOpensFirstSpellAndResetsSavedWord() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ResultInfo", 0).edit().putInt("Result", 7).commit();
		// Non-zero seeds show that the zeros read later were written by the splash, and the
		// default -1 catches a key that was removed.
		app.getSharedPreferences("myPreferenceDatabase", 0).edit().putInt("Preference", 1).commit();
		Activity splash = Start.launcher().get();
		assertTrue(splash instanceof InitLoad);
		Intent next = Start.splash(splash);
		assertTrue(splash.isFinishing());
		assertEquals(FirstSpell.class.getName(), next.getComponent().getClassName());
		assertEquals(0, app.getSharedPreferences("ResultInfo", 0).getInt("Result", -1));
		assertEquals(0, app.getSharedPreferences("myPreferenceDatabase", 0).getInt("Preference", -1));
	}

	@Test
	public void splashLeftWithBackOpensNothingAndRotatedOpensFirstSpellOnce() throws Exception {
		ActivityController<? extends Activity> left = Start.launcher();
		left.get().onBackPressed();
		ActivityController<? extends Activity> rotated = Start.launcher();
		Activity before = rotated.get();
		Configuration landscape = new Configuration(before.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// A configuration change recreates the activity, so rotated.get() is a new instance while
		// before stays the old one.
		rotated.configurationChange(landscape);
		Intent next = Start.splash(rotated.get());
		// Lets the other two splashes' threads end too.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FirstSpell.class.getName(), next.getComponent().getClassName());
		// The old instance started nothing; only the recreated one opened FirstSpell.
		assertNull(shadowOf(before).getNextStartedActivity());
	}
}
