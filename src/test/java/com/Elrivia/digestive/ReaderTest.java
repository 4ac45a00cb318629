/*
 * Opens readers from the intent that a menu button starts and steps them with their buttons. A
 * question is read from button4, and the answer that button3 reveals is read from button5. The
 * answer must carry the same number as its question. The banner must ask for non-personalized ads
 * and pause, resume and drop its request along with the screen.
 */
package com.Elrivia.digestive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest
{
	/** Presses a menu button and opens the reader that it asks for, with its extras. */
	private static ActivityController<? extends Base> open(int button) throws Exception
	{
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(button).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The reader class comes from the intent, so button12 yields random and the section
		// buttons yield Base, each with the menu's extras.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Base.class), intent).setup();
	}

	private static String press(Activity reader, int button, int times)
	{
		for (int i = 0; i < times; i++)
			reader.findViewById(button).performClick();
		// Button3 writes the answer into button5. The other buttons change the question shown in
		// button4.
		return text(reader, button == R.id.button3 ? R.id.button5 : R.id.button4);
	}

	private static String text(Activity reader, int id)
	{
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	@Test
	public void sectionStepsThroughItsQuestionsAndShowsEachAnswer() throws Exception
	{
		Base reader = open(R.id.button2).get();
		assertEquals("Stomach and duodenum", text(reader, R.id.textView1));
		assertEquals("¿Question 80?", press(reader, R.id.button1, 1));
		assertEquals("Answer 80", press(reader, R.id.button3, 1));
		assertEquals("¿Question 81?", press(reader, R.id.button1, 1));
		// Moving on replaces the previous answer with the placeholder until button3 is pressed
		// again.
		assertEquals("¿........?", text(reader, R.id.button5));
		assertEquals("¿Question 80?", press(reader, R.id.button2, 1));
	}

	@Test
	public void nextStopsAtTheSectionsEndAndPreviousAtItsStart() throws Exception
	{
		Base reader = open(R.id.button8).get();
		// Thirty presses run past section 8's end, and next stays on its last question, 404.
		assertEquals("¿Question 404?", press(reader, R.id.button1, 30));
		assertEquals("Answer 404", press(reader, R.id.button3, 1));
		// Section 8 starts at line 752, which previous reaches and does not pass.
		assertEquals("¿Question 377?", press(reader, R.id.button2, 40));
	}

	@Test
	public void randomQuestionsArePickedFromTheWholeFileWithTheirAnswers() throws Exception
	{
		Base reader = open(R.id.button12).get();
		assertEquals("Random questions", text(reader, R.id.textView1));
		int highest = 0;
		for (int i = 0; i < 40; i++)
		{
			Matcher question = Pattern.compile("¿Question (\\d+)\\?").matcher(press(reader, R.id.button1, 1));
			// Each pick must land on a question line, since the answer read next carries the same
			// number.
			assertTrue(question.matches());
			assertEquals("Answer " + question.group(1), press(reader, R.id.button3, 1));
			highest = Math.max(highest, Integer.parseInt(question.group(1)));
		}
		// Forty steps in order would end at question 40.
		assertTrue(highest > 40);
	}

	@Test
	public void bannerAsksForNonPersonalizedAdsAndFollowsTheScreen() throws Exception
	{
		ActivityController<? extends Base> reader = open(R.id.button1);
		AdView banner = (AdView) reader.get().findViewById(R.id.adView);
		// The view keeps the last request loaded into it, so its npa extra can be read back here.
		assertEquals("1", banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
		reader.pause();
		assertTrue(banner.isPaused());
		reader.resume();
		assertFalse(banner.isPaused());
		// Destroying the screen destroys the banner, which drops its request.
		reader.pause().stop().destroy();
		assertNull(banner.getAdRequest());
	}
}
