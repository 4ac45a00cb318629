package com.Elrivia.digestive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its users do, from the launcher activity Cargando, in Robolectric: lets the
 * splash run to its end, starts the activity it asked for and prints what that screen shows.
 * Run it with `mvn -q test -Dtest=Start`; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Intent next = afterSplash(Robolectric.setupActivity(Cargando.class));
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + screen.getSimpleName());
		print(activity.getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
			{
				System.out.println("== dialog");
				print(dialog.getWindow().getDecorView());
			}
	}

	/** Lets the splash's background steps run, at most 10 s, and returns the intent it starts. */
	static Intent afterSplash(Cargando splash) throws InterruptedException
	{
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	private static void print(View view)
	{
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
