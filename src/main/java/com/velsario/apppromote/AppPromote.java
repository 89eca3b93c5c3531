/*
 * Keeps the promotion library's process-wide settings and server data in one singleton and decides
 * when and how a promotion is shown. init() must run first: setContext opens the shared
 * preferences and builds the AlarmScheduler, and every setter after it writes through to those
 * preferences. launchAction() starts a background fetch, and setAppPromoteDataList stores the
 * resulting list. showPopup, promote and showNotification each pick one item with
 * getSuitablePromotionData and hand it to a popup driver, a caller-set driver or the notification
 * bar. The newSession flag and the FIRST_TIME, LAST_OPEN_TIME and IS_ALARM_ON preferences gate how
 * often each path runs.
 */
package com.velsario.apppromote;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velsario.apppromote.driver.AppPromoteDriver;
import com.velsario.apppromote.driver.PopupDriver;
import com.velsario.apppromote.ds.AppPromoteConstants;
import com.velsario.apppromote.ds.AppPromoteData;
import com.velsario.apppromote.network.NetworkCallBack;
import com.velsario.apppromote.network.ServiceThread;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AppPromote {

	private AppPromoteDriver appPromotedriver;
	private static AppPromote instance = null;
	private Context context;
	private String packageName;
	private String appName;
	private String appVersion;
	private String URL;
	private String IP;
	private int icon;
	private int duration = 1;
	/**
	 * Static, unlike the other settings, so it can be read as AppPromote.appStore without going
	 * through the instance.
	 */
	public static int appStore;
	private int largeIcon;
	private SharedPreferences preferences = null;
	private ArrayList<AppPromoteData> appPromoteDataList;

	private String deviceId;
	private String locale;
	private String mcc;

	AlarmScheduler alarmScheduler;

	/**
	 * True until a popup is shown. sessionExpire sets it back so the next launch can fetch data
	 * again and showPopup can run again.
	 */
	private boolean newSession = true;

	private AppPromote() {
	}

	public static AppPromote getInstance() {
		if (instance == null) {
			instance = new AppPromote();
		}
		return instance;
	}

	/**
	 * setContext must come first, because the other setters write to preferences and setContext
	 * creates them. On a first call, each value passed here overwrites the one setParams has just
	 * loaded. An invalid appStore throws from the last step and the exception is only printed.
	 */
	public void init(String appName, String appVersion, String URL, String IP,
			int duration, int icon, int appStore, Context context) {
		try {
			setContext(context);
			setAppName(appName);
			setAppVersion(appVersion);
			setURL(URL);
			setIP(IP);
			setDuration(duration);
			setIcon(icon);
			setAppStore(appStore);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the three known store codes are accepted. Any other value throws without touching the
	 * field or the preferences.
	 */
	public void setAppStore(int appStore) throws Exception {
		if ((appStore == AppPromoteConstants.GOOGLE_APP_STORE) || (appStore == AppPromoteConstants.AMAZON_APP_STORE)
				|| (appStore == AppPromoteConstants.SAMSUNG_APP_STORE)) {
			AppPromote.appStore = appStore;
			putPreferenceIntValue(AppPromoteConstants.APP_STORE, appStore);
		} else {
			throw new Exception("Wrong AppStore");
		}
	}

	public void start() {
		launchAction();

	}

	public void launchAction() {

		// The popup fetch starts before anything is stored. The first-run branch schedules the
		// first alarm and sets FIRST_TIME so it does not run again. LAST_OPEN_TIME is then written
		// as today's dd-MMM-yyyy text for isAppAlreadyOpened to compare.
		processPopup();
	    
		
		String firstTime = preferences.getString(AppPromoteConstants.FIRST_TIME, "");
		if (firstTime == "") {
			resetAlarm();
			putPreferenceStringValue(AppPromoteConstants.FIRST_TIME, "yes");
			setNotificationOn();
		}

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		String formattedDate = df.format(c.getTime());

		Log.e("LAST_OPEN_DATE", formattedDate + "");
		putPreferenceStringValue(AppPromoteConstants.LAST_OPEN_TIME, formattedDate);
		
	}
	
	public void sessionExpire(){
		newSession = true;
	}

	private void processPopup() {
		// A fetch happens only when no list is held and the session is new. After showPopup clears
		// both, nothing is fetched until sessionExpire is called.
		if ((appPromoteDataList == null) && newSession) {
			requestPopupData();
		}

	}

	private void deletePopupDataFromStorage() {
		appPromoteDataList = null;
	}

	private void requestPopupData() {
		// The request runs on a new thread, so this returns before any data arrives and
		// appPromoteDataList may still be null right after launch.
		ServiceThread s = new ServiceThread(new NetworkCallBack(context),
				AppPromoteConstants.NETWORK_CALL_POPUP, context, null);
		s.start();
	}

	public void setNotificationOff() {
		putPreferenceBoolValue(AppPromoteConstants.IS_ALARM_ON, false);
	}

	public void setNotificationOn() {
		putPreferenceBoolValue(AppPromoteConstants.IS_ALARM_ON, true);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Only the first context is kept. Later calls, including a repeated init, neither replace it
	 * nor reload preferences.
	 */
	public void setContext(Context context) {
		if (this.context == null) {
			this.context = context;
			setParams();
		}

	}

	public String getDeviceId() {
		// Tries the telephony device id, then ANDROID_ID, and finally the literal "simulator", so
		// the result is never null or empty.
		deviceId = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			deviceId = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			// Without the phone-state permission (and on recent versions) ANDROID_ID is used below.
		}

		if (deviceId == null || deviceId.equals("")) {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		if (deviceId == null || deviceId.equals(""))
			deviceId = "simulator";
		return deviceId;
	}

	public String getLocale() {
		locale = Locale.getDefault().getLanguage();
		return locale;
	}

	public String getMcc() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkOperator gives the MCC followed by the MNC as one string. Only null is
		// replaced with "unknown"; an empty string is returned as is.
		mcc = telephonyManager.getNetworkOperator();
		if (mcc == null)
			mcc = "unknown";
		return mcc;
	}

	/**
	 * Loads the saved values so that a caller who only sets a context still gets the stored
	 * settings, and each setter writes the value back unchanged. The preferences file is named
	 * after the package, which is the same file AlarmScheduler writes SET_SCHEDULER to.
	 * alarmScheduler keeps the duration read here, so a later setDuration does not reach it. Any
	 * exception skips the remaining steps, including creating alarmScheduler.
	 */
	private void setParams() {
		try {
			String packageName = context.getPackageName();
			setPackageName(packageName);

			preferences = context.getSharedPreferences(packageName,
					Context.MODE_PRIVATE);
			String appName = preferences.getString(AppPromoteConstants.APP_NAME, "");
			setAppName(appName);
			String appVersion = preferences.getString(AppPromoteConstants.APP_VERSION, "");
			setAppVersion(appVersion);
			String URL = preferences.getString(AppPromoteConstants.URL, "");
			setURL(URL);
			String IP = preferences.getString(AppPromoteConstants.IP, "");
			setIP(IP);
			int duration = preferences.getInt(AppPromoteConstants.DURATION, 1);
			setDuration(duration);
			int appStore = preferences.getInt(AppPromoteConstants.APP_STORE,
					AppPromoteConstants.GOOGLE_APP_STORE);
			setAppStore(appStore);
			int icon = preferences.getInt(AppPromoteConstants.ICON, -1);
			setIcon(icon);
			alarmScheduler = new AlarmScheduler(context, duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
		putPreferenceStringValue(AppPromoteConstants.APP_NAME, appName);
	}

	private void putPreferenceStringValue(String name, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(name, value);
		editor.commit();
	}

	private void putPreferenceIntValue(String name, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	private void putPreferenceBoolValue(String name, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		putPreferenceStringValue(AppPromoteConstants.APP_VERSION, appVersion);
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
		putPreferenceStringValue(AppPromoteConstants.URL, URL);
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
		putPreferenceStringValue(AppPromoteConstants.IP, iP);
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
		putPreferenceIntValue(AppPromoteConstants.ICON, icon);
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
		putPreferenceIntValue(AppPromoteConstants.DURATION, duration);
	}

	public void setAppPromotedriver(AppPromoteDriver appPromotedriver) {
		this.appPromotedriver = appPromotedriver;
	}

	/**
	 * Uses the driver given to setAppPromotedriver, which must be set before a suitable item turns
	 * up.
	 */
	public void promote() {
		if (appPromoteDataList != null) {

			AppPromoteData appPromoteData = getSuitablePromotionData(appPromoteDataList);
			if (appPromoteData != null) {
				appPromoteData.setIcon(icon);
				appPromoteData.setLargeIcon(largeIcon);
				appPromotedriver.execute(context, appPromoteData);
			}
		} else {
			Log.e("DataList is Null", "DataList is Null");
		}

	}

	/**
	 * Returns the first item that has a non-promotion action or that promotes a package not yet
	 * installed, or null if there is none. For [promotion of an installed app, rating], the rating
	 * item is chosen.
	 */
	private AppPromoteData getSuitablePromotionData(
			ArrayList<AppPromoteData> appPromoteDataList) {
		
		AppPromoteData appPromoteData = null;
		
		for (int i = 0; i < appPromoteDataList.size(); i++) {
			AppPromoteData temp = appPromoteDataList.get(i);
			String packageName = temp.getPromotionPackage();
			if(!temp.getAction().equals(AppPromoteConstants.ACTION_PROMOTION)){
				appPromoteData = temp;
				break;
			}
			
			if (!isAppAlreadyExists(packageName)) {
				appPromoteData = temp;
				break;
			} else {
				Log.e("ApplicationAlreadyExist", packageName);
			}
		}

		return appPromoteData;
	}

	/**
	 * Matches by substring of ResolveInfo.toString over launcher activities. A package counts only
	 * if it has a launcher entry, and a name contained in another package's entry also matches.
	 */
	private boolean isAppAlreadyExists(String packageName) {
		boolean alreadyExists = false;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(
				mainIntent, 0);
		for (int i = 0; i < pkgAppsList.size(); i++) {
			ResolveInfo r = pkgAppsList.get(i);
			String resolveInfoText = r.toString();
			if (resolveInfoText.contains(packageName)) {
				alreadyExists = true;
				break;
			}
		}
		return alreadyExists;
	}

	/**
	 * Compares formatted day strings, so an open at any earlier time on the same calendar day
	 * returns true. An empty stored value never equals today's text.
	 */
	public boolean isAppAlreadyOpened() {

		String LAST_SAVE_DATE = preferences.getString(AppPromoteConstants.LAST_OPEN_TIME, "");
		Log.e("LAST_SAVE_OPEN_DATE", LAST_SAVE_DATE + "");

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		String formattedDate = df.format(c.getTime());
		Log.e("CURRENT_DATE", formattedDate + "");

		if (LAST_SAVE_DATE == null || (!formattedDate.equals(LAST_SAVE_DATE))) {
			return false;
		} else {
			return true;
		}

	}

	public boolean isSchedulerOn() {
		// Defaults to true, so notifications stay on until setNotificationOff stores false.
		boolean isSchedulerOn = preferences.getBoolean(AppPromoteConstants.IS_ALARM_ON, true);
		Log.e("Scheduler is", isSchedulerOn + "");
		return isSchedulerOn;
	}

	public void resetAlarm(){
		alarmScheduler.reset();
	}

	/**
	 * AlarmScheduler.saveAlarmTime writes SET_SCHEDULER into this same preferences file, so only
	 * an app that has had an alarm set reschedules after a reboot.
	 */
	public void onReboot() {
		
		String daily_status = preferences.getString("SET_SCHEDULER", "");
		Log.e("RESTART PHONE ", daily_status + "");
		if (daily_status.equals("ON")) {
			alarmScheduler.onRebootAction();

		}
	}

	public void showNotification(ArrayList<AppPromoteData> appPromoteDataList) {

		if (appPromoteDataList != null) {

			AppPromoteData appPromoteData = getSuitablePromotionData(appPromoteDataList);
			if (appPromoteData != null) {
				appPromoteData.setIcon(icon);
				appPromoteData.setLargeIcon(largeIcon);
				mShowNotification(appPromoteData);
			}
		} else {
			Log.e("DataList is Null", "DataList is Null");
		}

	}

	private void mShowNotification(AppPromoteData appPromoteData) {
		// Promotion items notify whenever the scheduler is on. Any other action notifies only if
		// the app has not been opened today.
		if (AppPromote.getInstance().isSchedulerOn()) {
			if (appPromoteData.getAction().equals(AppPromoteConstants.ACTION_PROMOTION)) {
				notify(context, appPromoteData);
			} else {
				if (!isAppAlreadyOpened()) {
					notify(context, appPromoteData);
				}
			}
		}
	}

	public void setAppPromoteDataList(ArrayList<AppPromoteData> appPromoteDataList) {
		Log.e("Setting Server Data", "Setting Server Data");
		this.appPromoteDataList = appPromoteDataList;
	}

	private void notify(Context context, AppPromoteData appPromoteData) {

		try {
			Log.e(context.getPackageName(), "Notifying");

			// The id depends only on the package name, so each new notification from this app
			// takes the previous one's place, which is cancelled first.
			int notification_id = getCheckSum(context.getPackageName());

			// A usage item reopens this app, and promotion and rating items open their actionURL.
			// Any other action leaves the intent null.
			Intent detailsIntent = null;
			if(appPromoteData.getAction().equals(AppPromoteConstants.ACTION_USAGE)){
					detailsIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			}else if(appPromoteData.getAction().equals(AppPromoteConstants.ACTION_PROMOTION)){
				detailsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPromoteData.getActionURL()));
			}else if(appPromoteData.getAction().equals(AppPromoteConstants.ACTION_RATING)){
				detailsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPromoteData.getActionURL()));
			}
			
			PendingIntent pendingDetailsIntent = PendingIntent.getActivity(
					context, 0, detailsIntent, 0);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			
			notificationManager.cancel(notification_id);

			Notification notification = new Notification(
				icon, appPromoteData.getTitle(),
					System.currentTimeMillis());

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			// FLAG_AUTO_CANCEL removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			CharSequence from = appPromoteData.getTitle();
			CharSequence message = appPromoteData.getMessage();

			notification.setLatestEventInfo(context, from, message,
					pendingDetailsIntent);

			notificationManager.notify(notification_id, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getCheckSum(String packageName) {
		int checkSum = 0;
		for (int i = 0; i < packageName.length(); i++) {
			// Sums the char codes; for "ab" that is 97 + 98 = 195.
			checkSum = checkSum + packageName.charAt(i);
		}
		return checkSum;
	}

	/**
	 * Shows at most one popup per session. newSession is cleared even when no item qualifies,
	 * while the list is dropped only after a popup is shown.
	 */
	public void showPopup(Context context) {
		PopupDriver popupDriver = new PopupDriver();
		if ((appPromoteDataList != null) && newSession) {
			newSession = false;
			AppPromoteData appPromoteData = getSuitablePromotionData(appPromoteDataList);
			if (appPromoteData != null) {
				appPromoteData.setIcon(icon);
				appPromoteData.setLargeIcon(largeIcon);
				
				popupDriver.execute(context, appPromoteData);
				
				deletePopupDataFromStorage();
			}
		}
	}

	/**
	 * Not written to preferences, unlike the other settings, so it has to be set again in each
	 * process.
	 */
	public void setLargeIcon(int largeIcon) {
		this.largeIcon = largeIcon;
	}

	public int getLargeIcon() {
		return largeIcon;
	}
}
