/*
 * Drives the splash and the menu under Robolectric and checks which activities they start and
 * which dialogs they show. Each section button must start Base on a range that begins where the
 * previous one ended, and the random button must start a reader on one range that spans them all.
 * The consent tests answer the dialog, then read back the stored status and the request that
 * follows, from the "root" log or from the interstitial's extras. Posted main-looper tasks run
 * only in idle(), so each dialog or ad check comes after that call.
 */
package com.Elrivia.digestive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	/**
	 * This is built but not created. JUnit makes a new instance for each test, so each test drives
	 * its own controller through setup() and later lifecycle steps.
	 */
	private final ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class);

	private static void idle()
	{
		// Runs what was posted to the main looper, such as the consent status answer and the
		// interstitial's load callback, so that they take effect before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Dialog consentDialog()
	{
		// Finds the consent layout by its yes button, and returns null when no such dialog shows,
		// which the second start relies on.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(R.id.btn_eu_consent_yes) != null)
				return dialog;
		return null;
	}

	private static String lastAdRequestLog()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("root");
		// This throws on an empty list, so some request must already have been logged under
		// "root".
		return logs.get(logs.size() - 1).msg;
	}

	private String interstitialNpa() throws Exception
	{
		// The interstitial is private, so it is read by reflection. Without a loaded request or an
		// AdMobAdapter bundle, the chain ends in a NullPointerException.
		Field interstitial = MainActivity.class.getDeclaredField("interstitial");
		interstitial.setAccessible(true);
		return ((InterstitialAd) interstitial.get(menu.get())).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
	}

	@Test
	public void splashFillsItsBarThenOpensTheMenuAndCloses() throws Exception
	{
		Cargando splash = Robolectric.setupActivity(Cargando.class);
		Intent next = Start.afterSplash(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(10, ((ProgressBar) splash.findViewById(R.id.bar)).getProgress());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void sectionButtonsOpenBaseOnSlicesThatFollowEachOtherAndRandomSpansThemAll()
	{
		MainActivity activity = menu.setup().get();
		// The first section starts at -2. start carries the previous param2 plus 2, so each
		// section must open right after the one before it. Its final 806 means section 8 ends at
		// param2 804, the same end that random is given.
		int start = -2;
		for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
				R.id.button5, R.id.button6, R.id.button7, R.id.button8})
		{
			activity.findViewById(id).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Base.class.getName(), intent.getComponent().getClassName());
			assertEquals(start, intent.getIntExtra("param1", 0));
			assertEquals(((Button) activity.findViewById(id)).getText(), intent.getStringExtra("param3"));
			start = intent.getIntExtra("param2", 0) + 2;
		}
		// Section 8's last question is the file's last, line 806.
		assertEquals(806, start);

		activity.findViewById(R.id.button12).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(random.class.getName(), intent.getComponent().getClassName());
		assertEquals(-2, intent.getIntExtra("param1", 0));
		assertEquals(804, intent.getIntExtra("param2", 0));
	}

	@Test
	public void consentIsAskedWhenUnknownAndTheChoiceIsStoredForTheNextAdRequest()
	{
		MainActivity activity = menu.setup().get();
		idle();
		// Nothing is stored yet, so the dialog shows once the posted status answer has run.
		Dialog dialog = consentDialog();
		dialog.findViewById(R.id.btn_eu_consent_no).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
		assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
		// CreateAd is called directly so that it logs the request it builds, which is
		// non-personalized after the refusal.
		activity.CreateAd();
		assertEquals("nonpersonalized_", lastAdRequestLog());

		// A stored choice is not asked for on the next start, but settings asks again.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		// The second activity reads the same stored choice, so no dialog opens, and the flag is
		// already set for non-personalized requests.
		idle();
		assertNull(consentDialog());
		assertTrue(again.mShowNonPersonalizedAdRequests);
		// Settings asks again even with a choice stored.
		again.findViewById(R.id.settings).performClick();
		consentDialog().findViewById(R.id.btn_eu_consent_yes).performClick();
		assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(again).getConsentStatus());
		again.CreateAd();
		assertEquals("personalized_", lastAdRequestLog());
	}

	@Test
	public void learnMoreOpensThePrivacyDialog()
	{
		menu.setup();
		idle();
		consentDialog().findViewById(R.id.tv_eu_learn_more).performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Privacy policy", shadowOf(info).getTitle());
		assertEquals("Close", info.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void loadedInterstitialIsShownAfterOkAndEveryFifthResumeLoadsItAgain() throws Exception
	{
		menu.setup();
		// Before the user has chosen, the first load is non-personalized.
		assertEquals("1", interstitialNpa());
		idle();
		consentDialog().findViewById(R.id.btn_eu_consent_no).performClick();
		// The refusal brings up a loading alert, whose OK button is pressed next.
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Loading advertisement...", shadowOf(loading).getMessage());
		loading.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Four resumes leave the same alert as the latest. After the fifth, idle() runs the
		// reload's callback and a new alert shows.
		for (int i = 0; i < 4; i++)
			menu.pause().resume();
		idle();
		assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());
		menu.pause().resume();
		idle();
		assertNotSame(loading, ShadowAlertDialog.getLatestAlertDialog());
		// The reload keeps the stored refusal.
		assertEquals("1", interstitialNpa());
	}
}
