/*
 * Handles an alarm broadcast by giving the shared AppPromote instance the receiving context and
 * asking it to reset its alarm. It then starts a background ServiceThread that makes the
 * notification network call, with a NetworkCallBack bound to the same context.
 */
package com.velsario.apppromote.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsario.apppromote.AppPromote;
import com.velsario.apppromote.ds.AppPromoteConstants;
import com.velsario.apppromote.network.NetworkCallBack;
import com.velsario.apppromote.network.ServiceThread;

public class AlarmReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("Alarm Is Received","Alarm is received");
		Log.e("Action for alarmReceiver",intent.getAction());
		AppPromote appPromote = AppPromote.getInstance();
		appPromote.setContext(context);
		
		// resetAlarm is called before the request thread starts, so it runs whether or not the
		// network call later succeeds.
		appPromote.resetAlarm();
		requestNotificationData(context);

	}
	
	private void requestNotificationData(Context _context)
	{
		// The call runs on its own thread because onReceive runs on the main thread; the last
		// argument is passed as null.
		ServiceThread newThread = new ServiceThread(new NetworkCallBack(_context),
				AppPromoteConstants.NETWORK_CALL_NOTIFICATION,_context,null);

		newThread.start();
	}

}
