/*
 * Resolves the launcher activity from the package manager rather than naming it, builds it through
 * create, start and resume, and prints its title text, its content text and each options-menu
 * title. It asserts nothing, so it fails only when a step throws, such as when the txTitle view is
 * missing.
 */
package com.blogspot.quanorel;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app under Robolectric through the manifest's launcher intent and prints what the
 * screen shows. Run with: mvn -q test -Dtest=QuoteStart
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteStart {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.blogspot.quanorel");
		// asSubclass throws ClassCastException when the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(((TextView) activity.findViewById(R.id.txTitle)).getText());
		System.out.println(((TextView) activity.findViewById(R.id.txContent)).getText());
		Menu menu = new RoboMenu(activity);
		// The activity fills the fresh RoboMenu itself, so the printout lists exactly the items
		// its onCreateOptionsMenu adds.
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			System.out.println("[" + menu.getItem(i).getTitle() + "]");
	}
}
