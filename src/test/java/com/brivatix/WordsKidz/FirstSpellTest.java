/*
 * Tests of FirstSpell, the 42-word slideshow that the splash opens: every 5 s it shows the next
 * picture and caption and plays its clip, wrapping round. Other tests cover tapping a gallery
 * thumbnail, the menu's slideshow on/off dialog, stopping and resuming the activity, and sizes
 * chosen by display qualifiers. Time is moved on only by idling the main looper, and Start.clip
 * always holds the last player made. The slideshow's position is read back from the "Result" int
 * in the "ResultInfo" preferences.
 */
package com.brivatix.WordsKidz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class FirstSpellTest {

	/**
	 * Kept so that a test can drive pause, stop, restart and destroy on the same activity.
	 */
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
		// Sorted by name, the i-th raw clip must match the i-th word: its caption is the name in
		// upper case, and its picture is the drawable of the same name.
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

	@Test
	public void slideshowShowsAndPlaysTheNextWordEvery5sAndGoesRoundAgain() {
		// The first word shown is item 21, as Integer.MAX_VALUE / 2 % 42 is 21.
		for (int tick = 0; tick <= 42; tick++) {
			// The loop runs 43 times, so the last tick shows (21 + 42) % 42 = 21 again and proves
			// the wrap.
			assertShowsAndPlays((21 + tick) % 42);
			// While the slideshow runs, Result is minus the ticks passed: 0 at first, -3 after the
			// third tick.
			assertEquals(-tick, saved());
			ShadowMediaPlayer played = Start.clip;
			wait(5);
			// Each word's player is released when the next word's is made.
			assertEquals(ShadowMediaPlayer.State.END, played.getState());
		}
	}

	@Test
	public void tappingAPictureShowsAndPlaysItAndHoldsItOneMoreTick() {
		Gallery gallery = (Gallery) words.findViewById(R.id.gallery);
		// Gallery positions are offsets from the selected one, so +3 means item 24 once taken
		// modulo 42.
		int position = gallery.getSelectedItemPosition() + 3;
		tap(gallery, position);
		// The first tap still shows item 21; only the second tap, 2 s later, switches to 24 and
		// saves 24 as a non-negative Result.
		assertShowsAndPlays(21);
		wait(2);
		tap(gallery, position);
		assertShowsAndPlays(24);
		assertEquals(24, saved());
		wait(3);
		// At 5 s the due tick keeps 24 up, and at 10 s the show goes on with 22, the word after 21
		// and not after 24.
		assertShows(24);
		wait(5);
		assertShowsAndPlays(22);
	}

	@Test
	public void menuOpensTheSlideShowDialogWhoseOffStopsAndOnGoesOn() {
		words.openOptionsMenu();
		Menu menu = shadowOf(words).getOptionsMenu();
		assertEquals("About", menu.findItem(0).getTitle());
		assertEquals("Preferences", menu.findItem(1).getTitle());
		assertEquals("Help", menu.findItem(2).getTitle());
		SharedPreferences prefs = words.getSharedPreferences("myPreferenceDatabase", 0);
		prefs.edit().putString("Temp", "kept").commit();
		shadowOf(words).clickMenuItem(1);
		// Choosing Preferences copies the "Temp" string into "savedPropertyName".
		assertEquals("kept", prefs.getString("savedPropertyName", null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		words.radio_off.performClick();
		assertFalse(dialog.isShowing());
		wait(5);
		// The tick already queued still shows a word, silently, and queues no more.
		assertShows(22);
		assertEquals(ShadowMediaPlayer.State.STOPPED, Start.clip.getState());
		wait(15);
		assertShows(22);
		// Turning the show off resets Result to 0.
		assertEquals(0, saved());
		shadowOf(words).clickMenuItem(1);
		words.radio_on.performClick();
		assertFalse(dialog.isShowing());
		// Turning it back on at once shows and plays the current word again, without waiting for a
		// tick.
		assertShowsAndPlays(22);
		wait(5);
		assertShowsAndPlays(23);
	}

	@Test
	public void leavingStopsTheTicksComingBackGoesOnFromTheSavedWord() {
		wait(5);
		assertShowsAndPlays(22);
		controller.pause().stop();
		wait(20);
		// Result -1 matches one tick past item 21, and resuming shows 22 again from it.
		assertEquals(-1, saved());
		assertShows(23);
		controller.restart().resume();
		assertShowsAndPlays(22);
		wait(5);
		assertShowsAndPlays(23);
		controller.pause().stop().destroy();
		// Destroying the activity releases the current player.
		assertEquals(ShadowMediaPlayer.State.END, Start.clip.getState());
	}

	@Test
	public void largePictureAndThumbnailsAreSizedByRotationAndHeight() {
		// Arguments are large picture height, then thumbnail width and height: only the short
		// portrait screens set the large picture to 250.
		assertDisplay("w320dp-h470dp-port", 250, 120, 90);
		assertDisplay("w320dp-h427dp-port", 250, 120, 70);
		assertDisplay("w320dp-h480dp-port", 0, 120, 80);
		assertDisplay("w320dp-h533dp-port", 0, 170, 150);
		assertDisplay("w800dp-h480dp-land", 0, 150, 90);
		assertDisplay("w470dp-h320dp-land", 0, 150, 80);
	}

	private void assertDisplay(String qualifiers, int largeHeight, int thumbWidth, int thumbHeight) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		FirstSpell shown = Robolectric.buildActivity(FirstSpell.class).setup().get();
		assertEquals(largeHeight, shown.findViewById(R.id.ImageViewlarge).getLayoutParams().height);
		Gallery gallery = (Gallery) shown.findViewById(R.id.gallery);
		// Passing null as the recycled view makes the adapter build a fresh thumbnail with its own
		// layout params.
		ViewGroup.LayoutParams thumb = gallery.getAdapter().getView(0, null, gallery).getLayoutParams();
		// The qualifiers are the failure message, so a failure names the configuration.
		assertEquals(qualifiers, thumbWidth + "x" + thumbHeight, thumb.width + "x" + thumb.height);
	}

	private void assertShows(int item) {
		SpellTracker word = words.imagesList.get(item);
		assertEquals(word.imgName, ((TextView) words.findViewById(R.id.TextViewImageName)).getText().toString());
		ImageView picture = (ImageView) words.findViewById(R.id.ImageViewlarge);
		assertEquals(word.imgId, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	private void assertShowsAndPlays(int item) {
		assertShows(item);
		// Start.clip is the last player made, which is the one for the word now shown.
		assertEquals(words.imagesList.get(item).audioTrack, Start.clip.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, Start.clip.getState());
	}

	private int saved() {
		// A missing key gives 1, a value no test expects, so it cannot pass for 0.
		return words.getSharedPreferences("ResultInfo", 0).getInt("Result", 1);
	}

	private static void tap(Gallery gallery, int position) {
		gallery.performItemClick(null, position, gallery.getItemIdAtPosition(position));
	}

	private static void wait(int seconds) {
		// idleFor moves the main looper's clock on and runs every delayed tick that falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
