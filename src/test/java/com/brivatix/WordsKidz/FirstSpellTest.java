package com.brivatix.WordsKidz;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstSpellTest {

	private ActivityController<?> controller;
	private FirstSpell words;

	@Before
	public void openAsTheAppDoes() throws Exception {
		controller = Start.start(Start.splash(Start.launcher().get()));
		words = (FirstSpell) controller.get();
	}

	@Test
	public void loadsEveryWordWithItsPictureCaptionAndClip() throws Exception {
		Field[] clips = R.raw.class.getFields();
		Arrays.sort(clips, Comparator.comparing(Field::getName));
		assertEquals(42, words.imagesList.size());
		for (int i = 0; i < clips.length; i++) {
			SpellTracker word = words.imagesList.get(i);
			String name = clips[i].getName();
			assertEquals(name.toUpperCase(), word.imgName);
			assertEquals(R.drawable.class.getField(name).getInt(null), word.imgId);
			assertEquals(clips[i].getInt(null), word.audioTrack);
		}
	}
}
