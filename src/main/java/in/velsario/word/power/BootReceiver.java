/*
 * On a boot broadcast, gives the shared AppPromote instance the receiving context and only then
 * calls its onReboot.
 */
package in.velsario.word.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsario.apppromote.AppPromote;

public class BootReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		

		Log.e("BootReceiver is Received","BootReceiver is Received");

		AppPromote appPromote = AppPromote.getInstance();
		appPromote.setContext(context);
		appPromote.onReboot();
	}
	

}
