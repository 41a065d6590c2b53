/*
 * Drives Quote and the activities it opens under Robolectric, which gives each test a fresh app,
 * database and preferences. The helpers start activities through setup(), click views and menu
 * items through shadows, and pop the intents Quote started. Each target (Main, Settings,
 * AlarmSetup, About, ExitAd) is then built from its intent, and its result is fed back with
 * receiveResult. Expected titles and counts come from the bundled data, such as 13 quotes in all,
 * three of them in Money.
 */
package com.blogspot.quanorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

	/**
	 * setup() runs create, start, resume and the rest, so the views and the options menu are
	 * ready; a null intent lets Robolectric supply an empty one.
	 */
	private Quote start(Intent intent) {
		return Robolectric.buildActivity(Quote.class, intent).setup().get();
	}

	private Quote start() {
		return start(null);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void menu(Activity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	// Starts Main as Quote asked for it.
	private static Main list(Quote quote) {
		// Pops the oldest launch-for-result that Quote made, so call it once per menu press, in
		// order.
		Intent intent = shadowOf(quote).getNextStartedActivityForResult().intent;
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	private static String sharedText(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Quote wraps its send intent in a chooser; joining subject and text with | lets one
		// assert cover both.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		return send.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void firstStartImportsShowsFirstQuoteAndSetsAlarm_laterStartResumes() {
		Quote quote = start();
		assertEquals("Doing the right thing", text(quote, R.id.txTitle));
		assertTrue(text(quote, R.id.txContent).startsWith("Management is doing things right;"));
		Context context = RuntimeEnvironment.getApplication();
		// Quote itself stored the default frequency, since this read's own default is empty.
		assertEquals("1440", PreferenceManager.getDefaultSharedPreferences(context).getString("prefSyncFrequency", ""));
		// Robolectric records started activities instead of running them, so AlarmSetup is built
		// by hand from this intent.
		Intent alarmSetup = shadowOf(quote).getNextStartedActivity();
		assertEquals(AlarmSetup.class.getName(), alarmSetup.getComponent().getClassName());

		Robolectric.buildActivity(AlarmSetup.class, alarmSetup).setup();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1440L * 60 * 1000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

		// Going next saves the position, so the second Quote resumes there instead of at the first
		// quote, and, with the alarm already set, it starts nothing.
		click(quote, R.id.btNext);
		Quote again = start();
		assertEquals("Quality", text(again, R.id.txTitle));
		assertNull("the alarm is set up once", shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void alarmPostsNotificationThatOpensQuote() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(AlarmSetup.class).setup();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Fires the alarm's PendingIntent by hand; idling the main looper then delivers the
		// broadcast to AlarmReceiver.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(Quote.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void callerListShowsGivenRow() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quote.class);
		// caller list together with RowId 5 makes Quote show _id 5 directly instead of the saved
		// position.
		intent.putExtra("RowId", 5).putExtra("caller", "list");
		assertEquals("Price and value", text(start(intent), R.id.txTitle));
	}

	@Test
	public void nextAndPreviousSkipGaps_firstQuoteToast() {
		Quote quote = start();
		// Removing _id 2 leaves a gap: next from 1 must reach 3, previous from 3 must return to 1,
		// and previous at the first row must toast instead of moving.
		new SQLiteAdapter(quote).exec("delete from quotetb where _id = 2");
		click(quote, R.id.btNext);
		assertEquals("Together", text(quote, R.id.txTitle));
		click(quote, R.id.btPrev);
		assertEquals("Doing the right thing", text(quote, R.id.txTitle));
		click(quote, R.id.btPrev);
		assertEquals("First Quote", ShadowToast.getTextOfLatestToast());
	}

	private static void fling(Activity activity, float fromX, float toX) {
		// One gesture at y 300: a down, three evenly spaced moves and an up within 40 ms, so a 300
		// px drag is far above the filter's 100 px and 100 px/s limits.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		for (int i = 1; i <= 3; i++)
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void swipeRightGivesNext_swipeLeftGivesPrevious() {
		Quote quote = start();
		// A drag of dx +300 reads as a right swipe, which Quote treats as next; the reverse drag
		// goes back.
		fling(quote, 100, 400);
		assertEquals("Quality", text(quote, R.id.txTitle));
		fling(quote, 400, 100);
		assertEquals("Doing the right thing", text(quote, R.id.txTitle));
	}

	private static int star(Activity activity) {
		// Tells on from off by the drawable resource the favorite button was last given.
		return shadowOf(((ImageButton) activity.findViewById(R.id.btFavorite)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void starTogglesFavorite_favoritesListsOnlyThem() {
		Quote quote = start();
		// Each tap flips the quote's favorite flag; the favorites list counts only rows with
		// favorite = 1, so the counts are 1 and then 0.
		click(quote, R.id.btFavorite);
		assertEquals(android.R.drawable.btn_star_big_on, star(quote));
		menu(quote, R.id.menu_listfav);
		assertEquals(1, list(quote).getListAdapter().getCount());
		click(quote, R.id.btFavorite);
		assertEquals(android.R.drawable.btn_star_big_off, star(quote));
		menu(quote, R.id.menu_listfav);
		assertEquals(0, list(quote).getListAdapter().getCount());
	}

	@Test
	public void shareButtonAndMenuSendStrippedQuote() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quote.class);
		Quote quote = start(intent.putExtra("RowId", 5).putExtra("caller", "list"));
		// The subject is the author followed by ': ', and the text is the stripped content, the
		// author in brackets and a link; the button and the menu must send the same.
		String expected = "Warren Buffett: |Price is what you pay. Value is what you get.[ Warren Buffett]"
				+ "\n\n More..  http://goo.gl/g6Nzm5";
		click(quote, R.id.btshare);
		assertEquals(expected, sharedText(shadowOf(quote).getNextStartedActivity()));
		menu(quote, R.id.menu_share);
		assertEquals(expected, sharedText(shadowOf(quote).getNextStartedActivity()));
		// The share also reaches the analytics stub, whose hits appear in the log under the tag
		// EasyTracker.
		String hits = ShadowLog.getLogsForTag("EasyTracker").toString();
		assertTrue("the share is sent as an analytics event", hits.contains("label=menu_share"));
	}

	@Test
	public void copyPutsTitleAndStrippedContentOnClipboard() {
		Quote quote = start();
		// Two steps from the first quote reach Together; the clipboard must hold its title, a
		// colon and the stripped content.
		click(quote, R.id.btNext);
		click(quote, R.id.btNext);
		menu(quote, R.id.menu_clipcopy);
		ClipboardManager clipboard = (ClipboardManager) quote.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Together: Coming together is a beginning;keeping together is progress;working together is success.",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void zoomStepsFontSizeWithinOneToFive() {
		// The settings test gives 22 px for level 4 and this one gives 10 px for level 1, which is
		// 4 px a level, so the default of 18 is level 3. Three zooms stop at level 5 (26), the
		// third one doing nothing, and five unzooms stop at level 1 (10), the last one doing
		// nothing.
		Quote quote = start();
		TextView content = quote.findViewById(R.id.txContent);
		assertEquals(18f, content.getTextSize(), 0.01);
		menu(quote, R.id.menu_zoom);
		menu(quote, R.id.menu_zoom);
		menu(quote, R.id.menu_zoom);
		assertEquals(26f, content.getTextSize(), 0.01);
		for (int i = 0; i < 5; i++)
			menu(quote, R.id.menu_unzoom);
		assertEquals(10f, ((TextView) quote.findViewById(R.id.txTitle)).getTextSize(), 0.01);
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(quote).getString("preffontsize", ""));
	}

	@Test
	public void settingsChangeBackgroundAndFontSizeOnReturn() {
		Quote quote = start();
		// Settings is opened for a result; setting the ListPreferences writes the preferences
		// directly, and any returned result, even RESULT_CANCELED, makes Quote reapply them.
		menu(quote, R.id.menu_settings);
		Intent intent = shadowOf(quote).getNextStartedActivityForResult().intent;
		Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
		((ListPreference) settings.findPreference("prefbackground")).setValue("2");
		((ListPreference) settings.findPreference("preffontsize")).setValue("4");
		settings.finish();
		shadowOf(quote).receiveResult(intent, Activity.RESULT_CANCELED, null);
		// Background value 2 puts drawable bak2 on lyBanner0, and font size 4 gives 22 px.
		assertEquals(R.drawable.bak2, shadowOf(quote.findViewById(R.id.lyBanner0).getBackground()).getCreatedFromResId());
		assertEquals(22f, ((TextView) quote.findViewById(R.id.txTitle)).getTextSize(), 0.01);
	}

	@Test
	public void listAllThenTapShowsThatQuote() {
		Quote quote = start();
		menu(quote, R.id.menu_list);
		Main main = list(quote);
		// All 13 bundled quotes are listed, since the plain list has no filter.
		assertEquals(13, main.getListAdapter().getCount());
		ListView listView = main.getListView();
		// Position 3 is the fourth row; its item id is that row's _id, which Main returns as
		// RowId.
		listView.performItemClick(null, 3, listView.getAdapter().getItemId(3));
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		// Feeds Main's result into Quote's onActivityResult, matched by the intent Quote sent.
		shadowOf(quote).receiveResult(main.getIntent(), Activity.RESULT_OK, shadowOf(main).getResultIntent());
		assertEquals("Love your work", text(quote, R.id.txTitle));
	}

	// Picks a label in the category or author dialog and returns how many quotes Main lists.
	private static int choose(Quote quote, int menuId, String label) {
		menu(quote, menuId);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView labels = dialog.getListView();
		for (int i = 0; i < labels.getCount(); i++)
			if (labels.getItemAtPosition(i).toString().equals(label))
				labels.performItemClick(null, i, i);
		// The looper is idled so that work queued by the confirm click runs before list looks for
		// the launch.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return list(quote).getListAdapter().getCount();
	}

	@Test
	public void categoryDialogListsThatCategory_allListsAll() {
		Quote quote = start();
		assertEquals(3, choose(quote, R.id.menu_category, "Money"));
		// All adds no where clause, so every quote is listed again.
		assertEquals(13, choose(quote, R.id.menu_category, "All"));
	}

	@Test
	public void authorDialogListsThatAuthor_trimmedAsTheDialog() {
		Quote quote = start();
		// The padded author must still match the dialog's trimmed label through
		// rtrim(ltrim(author)), so the count includes this row.
		new SQLiteAdapter(quote).exec("insert into quotetb (title, author, category) values (?, ?, ?)", "Cars", " Henry Ford  ", "Work");
		assertEquals(3, choose(quote, R.id.menu_author, "Henry Ford"));
	}

	@Test
	public void shareAppSendsRecommendation() {
		Quote quote = start();
		menu(quote, R.id.menu_appshare);
		assertTrue(sharedText(shadowOf(quote).getNextStartedActivity()).contains("I recommend downloading this app"));
	}

	@Test
	public void aboutOpensAbout() {
		Quote quote = start();
		menu(quote, R.id.menu_about);
		Intent intent = shadowOf(quote).getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		// The content frame's first child is the about layout's root, and that root's first child
		// holds the app's name.
		ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Practical Business Quotes", ((TextView) screen.getChildAt(0)).getText().toString());
	}

	@Test
	public void marketWithoutStoreShowsToast_withStoreOpensIt() {
		Quote quote = start();
		// With activity checking on, a start that nothing can resolve throws, as it would with no
		// store installed; Quote must catch it and show a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		menu(quote, R.id.menu_rateapp);
		assertEquals("Can not access the market", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		click(quote, R.id.btmarket);
		// With checking off, the market button's publisher search is recorded as started.
		assertEquals("market://search?q=pub:Sample Publisher", shadowOf(quote).getNextStartedActivity().getDataString());
	}

	@Test
	public void promoRowStepsRoundAndKeepsItsLink() {
		Quote quote = start();
		assertEquals("Daily Proverbs", text(quote, R.id.tx_cx_Title));
		// The promo title is filled in but kept hidden at first.
		assertEquals(View.INVISIBLE, quote.findViewById(R.id.tx_cx_Title).getVisibility());
		click(quote, R.id.btNext);
		click(quote, R.id.btNext);
		assertEquals("Poems Pocket", text(quote, R.id.tx_cx_Title));
		click(quote, R.id.tx_cx_Link);
		// The link opens the store page for the package name in the row's link column.
		assertEquals("market://details?id=com.example.poems", shadowOf(quote).getNextStartedActivity().getDataString());
		click(quote, R.id.btNext);
		// The third next wraps past the last promo row to the first, as quote_next_cursor does.
		assertEquals("Daily Proverbs", text(quote, R.id.tx_cx_Title));
	}

	@Test
	public void backFinishesQuoteAndOpensExitAd() {
		Quote quote = start();
		// Drops AlarmSetup's launch so that the next started intent is the exit screen.
		shadowOf(quote).getNextStartedActivity();
		quote.onBackPressed();
		assertTrue(quote.isFinishing());
		Intent intent = shadowOf(quote).getNextStartedActivity();
		assertEquals(ExitAd.class.getName(), intent.getComponent().getClassName());
		ExitAd exitAd = Robolectric.buildActivity(ExitAd.class, intent).setup().get();
		// ExitAd has no back handler of its own, so the default handling finishes it.
		exitAd.onBackPressed();
		assertTrue(exitAd.isFinishing());
	}
}
