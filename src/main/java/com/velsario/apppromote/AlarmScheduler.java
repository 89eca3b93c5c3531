/*
 * Schedules one wake-up broadcast to AlarmReceiver at a random time of day, a set number of days
 * ahead, and records the base date in the app's shared preferences. The constructor builds the
 * PendingIntent once. reset() counts from today, while onRebootAction() rebuilds the alarm from
 * the saved date. Both call setAlarm and then saveAlarmTime, so the stored date and the
 * SET_SCHEDULER flag follow the last alarm set.
 */
package com.velsario.apppromote;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.velsario.apppromote.ds.AppPromoteConstants;
import com.velsario.apppromote.receivers.AlarmReceiver;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

 class AlarmScheduler {

	Context context;
	AlarmManager alarmManager;
	PendingIntent pendingIntent;
	int duration = 1;

	/**
	 * FLAG_CANCEL_CURRENT cancels any matching PendingIntent with the same action and request code
	 * 0 before this one is created.
	 */
	AlarmScheduler(Context context, int duration) {

		this.context = context;
		this.duration = duration;
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(context.getPackageName()+".ACTION_INVOKE");
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

	}

	void reset() {
		
		  // Only the time of today's date is replaced. With duration 1 and a random 10:25, the
		  // alarm fires tomorrow at 10:25:00, because 86400000 ms is one day.
		  Calendar calender = new GregorianCalendar();
		  calender.set(Calendar.HOUR_OF_DAY, getHours());
		  calender.set(Calendar.MINUTE, getMinute());
		  calender.set(Calendar.SECOND, 0);
		  // duration is counted in days
		  long DAILY_TRIGGER_TIME = calender.getTimeInMillis() + (86400000L *
		  duration);
		  
		Log.e("CALENDER TIME::::::::",
				calender.getTimeInMillis() + "");
		Log.e("DAILY_TRIGGER_TIME::::::::", DAILY_TRIGGER_TIME+"");
		
		  // AlarmManager.set is one-shot, so nothing repeats unless reset or onRebootAction runs
		  // again. The calendar saved here excludes the duration offset.
		  setAlarm(DAILY_TRIGGER_TIME);
		  saveAlarmTime(calender);
		 
	}

	private void saveAlarmTime(Calendar calendar) {
		String packageName = context.getPackageName();
		SharedPreferences prefs = context
				.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("SET_SCHEDULER", "ON");

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);

		editor.putInt("DAY", day);
		editor.putInt("MONTH", month);
		editor.putInt("YEAR", year);

		editor.commit();
		
	}

	private void setAlarm(long DAILY_TRIGGER_TIME) {
		
		alarmManager.set(AlarmManager.RTC_WAKEUP, DAILY_TRIGGER_TIME, pendingIntent);
		
	}

	
	private int getHours() {
		int hour = getRandomNumber(AppPromoteConstants.START_HOURS,
				AppPromoteConstants.END_HOURS);
		Log.e("Random HOURS::::",hour + "");
		return hour;
	}

	private int getMinute() {
		int minute = getRandomNumber(AppPromoteConstants.START_MINUTES,
				AppPromoteConstants.END_MINUTES);
		Log.e("Random Minutes::::",minute + "");
		return minute;
	}

	void onRebootAction() {
		String packageName = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		// Zero defaults would give an invalid base date. AppPromote.onReboot calls this only when
		// SET_SCHEDULER is ON, and that flag is written together with these fields.
		int day = prefs.getInt("DAY", 0);
		int month = prefs.getInt("MONTH", 0);
		int year = prefs.getInt("YEAR", 0);
		
		  Calendar calender = new GregorianCalendar();
		  calender.set(Calendar.HOUR_OF_DAY, getHours());
		  calender.set(Calendar.MINUTE, getMinute());
		  calender.set(Calendar.SECOND, 0);
		  calender.set(Calendar.DAY_OF_MONTH, day);
		  calender.set(Calendar.MONTH, month);
		  calender.set(Calendar.YEAR, year);
		  
		  long REBOOT_TRIGGER_TIME = calender.getTimeInMillis() + (86400000L *
		  duration);
		  
			Log.e("REBOOT_TRIGGER_TIME::::::::", REBOOT_TRIGGER_TIME+"");
			
			setAlarm(REBOOT_TRIGGER_TIME);
			// Saving the day the alarm is counted from keeps the base date, so reboots don't
			// postpone it.
			saveAlarmTime(calender);
			
	}

	/**
	 * Returns a value from startVal to endVal - 1, and endVal must exceed startVal or
	 * Random.nextInt throws. For 9 and 12 it yields 9, 10 or 11.
	 */
	private int getRandomNumber(int startVal, int endVal) {
		Random random = new Random();
		int randomNo = random.nextInt(endVal - startVal) + startVal;
		return randomNo;
	}
}
