package com.brivatix.WordsKidz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitLoadTest {

	@Test
	public void launcherSplashOpensFirstSpellAndResetsSavedWord() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ResultInfo", 0).edit().putInt("Result", 7).commit();
		app.getSharedPreferences("myPreferenceDatabase", 0).edit().putInt("Preference", 1).commit();
		Activity splash = Start.launcher().get();
		assertTrue(splash instanceof InitLoad);
		Intent next = Start.splash(splash);
		assertTrue(splash.isFinishing());
		assertEquals(FirstSpell.class.getName(), next.getComponent().getClassName());
		assertEquals(0, app.getSharedPreferences("ResultInfo", 0).getInt("Result", -1));
		assertEquals(0, app.getSharedPreferences("myPreferenceDatabase", 0).getInt("Preference", -1));
	}
}
