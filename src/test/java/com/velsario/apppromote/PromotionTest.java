/*
 * Tests the app-promotion library inside Robolectric's Android runtime. Each test starts from
 * fresh singletons and preferences through AppSetup.fresh. Some tests then start a PromotionServer
 * that reads a temporary file of tab-separated promotion lines, and then drive HomeScreen or the
 * AppPromote singleton. Results are checked through Robolectric shadows of dialogs, notifications,
 * alarms and shared preferences. Promotion data is fetched on a worker thread, so tests poll the
 * private appPromoteDataList field or the notification list until it arrives, and serve must run
 * before HomeScreen is built.
 */
package com.velsario.apppromote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.velsario.apppromote.driver.NotificationDriver;
import com.velsario.apppromote.driver.PopupDriver;
import com.velsario.apppromote.ds.AppPromoteData;
import com.velsario.apppromote.receivers.AlarmReceiver;
import com.velsario.apppromote.server.PromotionServer;

import in.velsario.word.power.AppSetup;
import in.velsario.word.power.HomeScreen;
import in.velsario.word.power.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	/**
	 * Package of the app under test; entries with this package are passed over as already
	 * installed, as the popup, notification and driver tests all show.
	 */
	private static final String OWN = "in.velsario.word.power";
	private Application app;
	/**
	 * Set only by serve, so it stays null in tests that never start a server; tearDown relies on
	 * that null.
	 */
	private PromotionServer server;

	@Before
	public void setUp() throws Exception {
		app = AppSetup.fresh();
	}

	@After
	public void tearDown() {
		if (server != null)
			server.stop();
	}

	/** Starts the stand-in promotion server with these promotions (tab-separated lines). */
	private void serve(String... promotions) throws Exception {
		// Each line is one promotion with fields in the order action, title, message, package and
		// campaign, as the tests read them back: campaign "spring" reappears as referrer=spring in
		// the store URL.
		File file = File.createTempFile("promotions", ".txt");
		Files.write(file.toPath(), Arrays.asList(promotions));
		server = new PromotionServer(file);
		server.start();
	}

	/**
	 * The message is derived from the title, e.g. "Plus" gives "Plus message", and the campaign is
	 * fixed at "spring", which is why every store URL built from these entries ends in
	 * referrer=spring.
	 */
	private static AppPromoteData entry(String action, String title, String pkg) {
		AppPromoteData data = new AppPromoteData();
		data.setAction(action);
		data.setTitle(title);
		data.setMessage(title + " message");
		data.setPromotionPackage(pkg);
		data.setCampaignName("spring");
		return data;
	}

	/**
	 * Wraps the entries in a mutable ArrayList, the type that showNotification and
	 * setAppPromoteDataList take.
	 */
	private static ArrayList<AppPromoteData> list(AppPromoteData... entries) {
		return new ArrayList<AppPromoteData>(Arrays.asList(entries));
	}

	/**
	 * Hands the application to the singleton for tests that call AppPromote directly without
	 * building HomeScreen.
	 */
	private AppPromote promote() {
		AppPromote promote = AppPromote.getInstance();
		promote.setContext(app);
		return promote;
	}

	/** Waits until the popup data has come, or has already been shown on a resume, and returns it. */
	private Object waitForPopupData(AlertDialog shown) throws Exception {
		// The field is private, so it is read by reflection; it stays null until the worker thread
		// has stored the fetched list.
		Field data = AppPromote.class.getDeclaredField("appPromoteDataList");
		data.setAccessible(true);
		AppSetup.waitFor(() -> {
			try {
				// With shown null, any latest dialog ends the wait; passing the previous dialog
				// makes only a newer one count. waitFor gives up after 5 s, and the caller's
				// assertions then fail.
				return data.get(AppPromote.getInstance()) != null
						|| ShadowAlertDialog.getLatestAlertDialog() != shown;
			} catch (IllegalAccessException e) {
				// BooleanSupplier cannot throw checked exceptions, so an access failure becomes a
				// test failure here.
				throw new AssertionError(e);
			}
		});
		return data.get(AppPromote.getInstance());
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	private static String title(Notification notification) {
		// String.valueOf turns a missing title into the text "null" instead of throwing, so the
		// equals assertion fails with a readable value.
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Turns an alarm's trigger time into local calendar fields so the hour and day can be checked.
	 */
	private static Calendar at(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	@Test
	public void popupShowsTheFirstSuitableEntryOnceASession() throws Exception {
		// The first promotion names this app's own package, so the popup must skip it and show the
		// second.
		serve("promotion\tInstalled\tAlready here\t" + OWN + "\tc",
				"promotion\tWord Power Plus\tMore words!\tcom.example.plus\tspring");
		ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
		waitForPopupData(null);
		// The popup is shown on resume, so a pause and resume after the data has arrived brings it
		// up.
		home.pause().resume();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Word Power Plus", shadowOf(dialog).getTitle().toString());
		assertEquals("More words!", shadowOf(dialog).getMessage().toString());
		assertEquals("Try Now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Try Now opens the store page for the entry's package, with its campaign as the referrer.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppSetup.idle();
		Intent store = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.plus&referrer=spring", store.getDataString());

		// A second resume in the same session shows no new dialog; the latest is still the first
		// one.
		home.pause().resume();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// Exit's Yes ends the session, so the next HomeScreen counts as a new session and shows
		// the popup again.
		home.get().findViewById(R.id.exit_yesButton).performClick();
		ActivityController<HomeScreen> again = Robolectric.buildActivity(HomeScreen.class).setup();
		// Passing the old dialog keeps the wait from ending on it.
		waitForPopupData(dialog);
		again.pause().resume();
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(next == dialog);
		assertEquals("Later", next.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Later only dismisses the dialog; no store activity is started.
		next.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppSetup.idle();
		assertFalse(next.isShowing());
		assertNull(shadowOf(again.get()).getNextStartedActivity());
	}

	@Test
	public void popupDataComesForAnAppNameWithSpacesAndWithoutPhoneStatePermission() throws Exception {
		serve("promotion\tWord Power Plus\tMore words!\tcom.example.plus\tspring");
		// Denying READ_PHONE_STATE checks that the fetch still runs without that permission.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(false);
		AppPromote promote = promote();
		// A name with spaces and an ampersand must still yield a request that returns the single
		// served entry.
		promote.setAppName("Word Power & Co");
		promote.start();
		assertEquals(1, ((List<?>) waitForPopupData(null)).size());
	}

	@Test
	public void firstStartSchedulesTheDailyAlarmWhichNotifiesAndSchedulesTheNext() throws Exception {
		serve("promotion\tWord Power Plus\tMore words!\tcom.example.plus\tspring");
		Robolectric.buildActivity(HomeScreen.class).setup();
		// The first HomeScreen start turns the scheduler ON and saves today's day of month under
		// DAY.
		assertEquals("ON", AppSetup.prefs().getString("SET_SCHEDULER", ""));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), AppSetup.prefs().getInt("DAY", 0));
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		Calendar due = at(alarm.triggerAtTime);
		// The alarm is due tomorrow at some hour from 15 to 18 inclusive; the test does not fix
		// the exact hour.
		assertTrue(due.get(Calendar.HOUR_OF_DAY) >= 15 && due.get(Calendar.HOUR_OF_DAY) <= 18);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), due.get(Calendar.DAY_OF_YEAR));
		// The PendingIntent must target AlarmReceiver with an action built from the package name.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals(OWN + ".ACTION_INVOKE", fired.getAction());

		// Firing the alarm runs the receiver, which fetches from the server off the main thread,
		// hence the wait for the notification.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
		AppSetup.idle();
		AppSetup.waitFor(() -> notifications().size() == 1);
		List<Notification> posted = notifications();
		assertEquals(1, posted.size());
		assertEquals("Word Power Plus", title(posted.get(0)));
		assertEquals("More words!",
				posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Still one alarm, but a different object: the receiver scheduled a new one in place of
		// the fired one.
		assertEquals(1, alarms().size());
		assertFalse(alarm == alarms().get(0));
	}

	@Test
	public void notificationsFollowTheSchedulerSwitchAndTheLastOpenDay() throws Exception {
		// No server here; showNotification is fed lists directly.
		AppPromote promote = promote();
		// With notifications off, even a suitable promotion posts nothing.
		promote.setNotificationOff();
		promote.showNotification(list(entry("promotion", "Plus", "com.example.plus")));
		assertEquals(0, notifications().size());

		promote.setNotificationOn();
		// launchAction marks the app as opened today, which the later assertions depend on.
		promote.launchAction();
		assertTrue(promote.isAppAlreadyOpened());
		// While the app has been opened today, usage and rating entries post nothing.
		promote.showNotification(list(entry("usage", "Come back", OWN)));
		promote.showNotification(list(entry("rating", "Rate us", OWN)));
		assertEquals(0, notifications().size());
		// The own-package promotion is skipped and the next entry is posted.
		promote.showNotification(list(entry("promotion", "Installed", OWN),
				entry("promotion", "Plus", "com.example.plus")));
		assertEquals("Plus", title(notifications().get(0)));
		// A list holding only the installed promotion adds nothing, so the count stays at one.
		promote.showNotification(list(entry("promotion", "Installed", OWN)));
		assertEquals(1, notifications().size());

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// Writing yesterday in the dd-MMM-yyyy form makes the app count as not opened today.
		AppSetup.prefs().edit().putString("lastOpenTime",
				new SimpleDateFormat("dd-MMM-yyyy").format(yesterday.getTime())).commit();
		assertFalse(promote.isAppAlreadyOpened());
		// Now the rating entry, first in the list, is posted ahead of the promotion.
		promote.showNotification(list(entry("rating", "Rate us", OWN),
				entry("promotion", "Plus", "com.example.plus")));
		assertEquals("Rate us", title(notifications().get(0)));
	}

	@Test
	public void rebootRestoresTheAlarmFromTheSavedDayOnlyWhenOn() throws Exception {
		// With the scheduler OFF, the boot broadcast must schedule nothing even though a day is
		// saved.
		AppSetup.prefs().edit().putString("SET_SCHEDULER", "OFF").putInt("DAY", 10).putInt("MONTH", 2)
				.putInt("YEAR", 2026).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		AppSetup.idle();
		assertEquals(0, alarms().size());

		AppSetup.prefs().edit().putString("SET_SCHEDULER", "ON").commit();
		// After switching to ON, the same broadcast restores one alarm.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		AppSetup.idle();
		assertEquals(1, alarms().size());
		Calendar due = at(alarms().get(0).triggerAtTime);
		// Saved DAY 10 leads to an alarm on day 11 of the same saved month and year. MONTH is
		// compared through GregorianCalendar, whose months count from zero.
		assertEquals(new GregorianCalendar(2026, 2, 11).get(Calendar.DAY_OF_YEAR),
				due.get(Calendar.DAY_OF_YEAR));
		assertEquals(2026, due.get(Calendar.YEAR));
		assertTrue(due.get(Calendar.HOUR_OF_DAY) >= 15 && due.get(Calendar.HOUR_OF_DAY) <= 18);
	}

	@Test
	public void initConfiguresTheLibraryAndRefusesAWrongStore() throws Exception {
		AppPromote promote = AppPromote.getInstance();
		// Arguments are name, version, URL path, IP, duration, icon resource, store code and
		// context. Name, URL, duration and icon go to preferences, version and IP are read back
		// through getters, and the store code goes to the static appStore.
		promote.init("Words", "2.0", "/svc", "127.0.0.1", 3, R.drawable.icon, 1001, app);
		assertEquals("Words", AppSetup.prefs().getString("appName", ""));
		assertEquals("2.0", promote.getAppVersion());
		assertEquals("/svc", AppSetup.prefs().getString("url", ""));
		assertEquals("127.0.0.1", promote.getIP());
		assertEquals(3, AppSetup.prefs().getInt("duration", 0));
		assertEquals(R.drawable.icon, AppSetup.prefs().getInt("icon", 0));
		assertEquals(1001, AppPromote.appStore);

		// A second init with store code 1999 leaves the code from the first call in both the
		// static field and the preferences.
		promote.init("Words", "2.0", "/svc", "127.0.0.1", 3, R.drawable.icon, 1999, app);
		assertEquals(1001, AppPromote.appStore);
		assertEquals(1001, AppSetup.prefs().getInt("appStore", 0));
	}

	@Test
	public void storeUrlFollowsTheStore() throws Exception {
		// The same entry gives a different URL after each setAppStore, so getActionURL reads the
		// store code when it is called, not when the entry is built.
		AppPromoteData data = entry("promotion", "Plus", "com.example.plus");
		AppPromote promote = promote();
		promote.setAppStore(1002);
		assertEquals("market://details?id=com.example.plus&referrer=spring", data.getActionURL());
		promote.setAppStore(1001);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.example.plus&referrer=spring",
				data.getActionURL());
		promote.setAppStore(1003);
		// This store's form carries no referrer.
		assertEquals("samsungapps://ProductDetail/com.example.plus", data.getActionURL());
	}

	@Test
	public void promoteRunsTheDriverHandedIn() throws Exception {
		// Building HomeScreen first gives promote a running activity and a configured singleton.
		Robolectric.buildActivity(HomeScreen.class).setup();
		AppPromote promote = AppPromote.getInstance();
		promote.setAppPromoteDataList(list(entry("promotion", "Installed", OWN),
				entry("promotion", "Plus", "com.example.plus")));

		promote.setAppPromotedriver(new NotificationDriver());
		// promote runs whichever driver was set last, over the current list; the notification
		// driver skips the own-package entry.
		promote.promote();
		assertEquals("Plus", title(notifications().get(0)));

		promote.setAppPromotedriver(new PopupDriver());
		promote.setAppPromoteDataList(list(entry("rating", "Rate us", OWN)));
		// With the popup driver, a rating entry gets its title on the dialog and Rate Now in place
		// of Try Now.
		promote.promote();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
		assertEquals("Rate Now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
