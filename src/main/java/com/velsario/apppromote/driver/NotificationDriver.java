package com.velsario.apppromote.driver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velsario.apppromote.AppPromote;
import com.velsario.apppromote.ds.AppPromoteConstants;
import com.velsario.apppromote.ds.AppPromoteData;

public class NotificationDriver implements AppPromoteDriver {

	
	@Override
	public void execute(Context context,AppPromoteData apData) {
		if(AppPromote.getInstance().isSchedulerOn() ){
			//Do action check only here , this will decide what action to fire :
			//Two cases here Either it is promotion :: which needs to be fired no matter whether the app is open or not.
			//or it can be about open action : Which needs to be fired only if the the app is not opened.
			if(apData.getAction().equals(AppPromoteConstants.ACTION_PROMOTION)){
				notify(context,apData);
			}else if(!AppPromote.getInstance().isAppAlreadyOpened()){
				notify(context,apData);
			}
			
		}
		
	}
	private synchronized void notify(Context context,AppPromoteData apData) {
		Log.e(context.getPackageName(), "Notifying");
		int notificationId = getCheckSum(context.getPackageName());
		Intent i = null;
		if (apData.getAction().equals(AppPromoteConstants.ACTION_USAGE)) {
			i = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
		} else if (apData.getAction().equals(AppPromoteConstants.ACTION_PROMOTION)) {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(apData.getActionURL()));
		} else if (apData.getAction().equals(AppPromoteConstants.ACTION_RATING)) {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(apData.getActionURL()));
		}
		PendingIntent pi = PendingIntent.getActivity(context, notificationId,
				i, 0);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
		Notification notification = new Notification(
				apData.getIcon(), apData.getTitle(),
				System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		CharSequence from = apData.getTitle();
		CharSequence message = apData.getMessage();
		notification.setLatestEventInfo(context, from, message, pi);
		notificationManager.notify(notificationId, notification);

	}
	
	private int getCheckSum(String packageName) {
		int checkSum = 0;
		for (int i = 0; i < packageName.length(); i++) {
			checkSum += packageName.charAt(i);
		}
		return checkSum;
	}
}
