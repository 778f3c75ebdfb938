/*
 * Robolectric tests reach the About and Help screens as a user does, from the options menu of the
 * screen the splash opens, then tap their links and check the intents they start. Another test
 * builds About and the splash screen InitLoad under several display qualifiers and reads which
 * background drawable and top paddings each one resolved. The helpers reuse the steps of Start,
 * and every tap is checked by popping the activity's recorded started intent, so each assertion
 * sees only what the last click sent.
 */
package com.brivatix.WordsKidz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.admob.android.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

	@Test
	public void aboutOpensFromTheMenuAndItsPictureSearchesTheStore() throws Exception {
		// Menu item 0 is About, as FirstSpellTest's menu test shows (1 is Preferences, 2 is Help).
		Activity about = fromMenu(0);
		assertTrue(about instanceof About);
		assertEquals("about", background(about.findViewById(R.id.LinearLayoutAbout)));
		about.findViewById(R.id.ImageView01).performClick();
		// getNextStartedActivity removes the intent it returns, so the null read after the second
		// tap can only come from that tap.
		Intent search = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("market://search?q=pub:ExamplePublisher", search.getDataString());
		// On a device with no store app, the tap opens nothing.
		shadowOf(about.getApplication()).checkActivities(true);
		about.findViewById(R.id.ImageView01).performClick();
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void helpOpensFromTheMenuWithItsAdInPlaceAndItsLinks() throws Exception {
		Activity help = fromMenu(2);
		assertTrue(help instanceof Help);
		// The ad is the first child of the R.id.ad container.
		View ad = ((ViewGroup) help.findViewById(R.id.ad)).getChildAt(0);
		assertTrue(ad instanceof AdView);
		// The stub AdView always measures 0 by 0, and the email link below it still gets a height
		// above 0.
		assertEquals(0, ad.getHeight());
		assertTrue(help.findViewById(R.id.TextViewSendEmail).getHeight() > 0);
		help.findViewById(R.id.TextViewWebsite).performClick();
		Intent site = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.examplepublisher.example", site.getDataString());
		help.findViewById(R.id.TextViewSendEmail).performClick();
		Intent chooser = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The email is wrapped in a chooser, so the real send intent is read from its
		// EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertArrayEquals(new String[] {"support@examplepublisher.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// On a device with no browser, the website opens nothing.
		shadowOf(help.getApplication()).checkActivities(true);
		help.findViewById(R.id.TextViewWebsite).performClick();
		assertNull(shadowOf(help).getNextStartedActivity());
	}

	@Test
	public void aboutAndSplashAreLaidOutByRotationAndDisplaySize() throws Exception {
		// Each string is background, top gap and middle gap: landscape takes the aboutland
		// drawable with no top gap, while in portrait the top gap grows with height (470 gives 50,
		// 480 gives 75, 533 gives 85, 640 gives 105).
		assertEquals("aboutland 0 160", about("w800dp-h480dp-land"));
		assertEquals("aboutland 0 150", about("w470dp-h320dp-land"));
		assertEquals("about 50 135", about("w320dp-h470dp-port"));
		assertEquals("about 75 135", about("w320dp-h480dp-port"));
		assertEquals("about 85 175", about("w320dp-h533dp-port"));
		assertEquals("about 105 175", about("w320dp-h640dp-port"));
		assertEquals("kidwordsinitload 60 150", splash("w320dp-h470dp-port"));
		assertEquals("kidwordsinitload 75 180", splash("w320dp-h480dp-port"));
		assertEquals("kidwordsinitload 90 220", splash("w320dp-h533dp-port"));
		// In landscape the splash layout has no background and no padding at all.
		assertEquals("none 0 0", splash("w533dp-h320dp-land"));
	}

	private static Activity fromMenu(int item) throws Exception {
		// Same chain as the app: launcher activity, splash run until it finishes, then the
		// FirstSpell it opened.
		Activity words = Start.start(Start.splash(Start.launcher().get())).get();
		shadowOf(words).clickMenuItem(item);
		return Start.start(shadowOf(words).getNextStartedActivity()).get();
	}

	private static String about(String qualifiers) {
		// Qualifiers apply to activities built after this call, which is why each call builds a
		// new activity.
		RuntimeEnvironment.setQualifiers(qualifiers);
		Activity about = Robolectric.buildActivity(About.class).setup().get();
		return background(about.findViewById(R.id.LinearLayoutAbout)) + " "
				+ about.findViewById(R.id.topGap).getPaddingTop() + " " + about.findViewById(R.id.middleGap).getPaddingTop();
	}

	private static String splash(String qualifiers) throws InterruptedException {
		RuntimeEnvironment.setQualifiers(qualifiers);
		Activity splash = Robolectric.buildActivity(InitLoad.class).setup().get();
		String laidOut = background(splash.findViewById(R.id.RelativeLayout01)) + " "
				+ splash.findViewById(R.id.Version).getPaddingTop() + " " + splash.findViewById(R.id.CopyRight).getPaddingTop();
		// Lets its thread end before the next one starts.
		Start.splash(splash);
		return laidOut;
	}

	private static String background(View view) {
		Drawable drawable = view.getBackground();
		// A missing background gives "none"; otherwise the entry name of the resource the drawable
		// was loaded from, such as "aboutland".
		return drawable == null ? "none" : view.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}
}
