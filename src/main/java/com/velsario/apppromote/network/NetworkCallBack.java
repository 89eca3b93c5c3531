/*
 * Routes a deserialized server response to AppPromote by call name. Notification data goes to
 * showNotification, and popup data is stored with setAppPromoteDataList.
 */
package com.velsario.apppromote.network;

import android.content.Context;

import com.velsario.apppromote.AppPromote;
import com.velsario.apppromote.ds.AppPromoteConstants;
import com.velsario.apppromote.ds.AppPromoteData;

import java.util.ArrayList;

public class NetworkCallBack {
	Context context;

	public NetworkCallBack(Context context) {
		this.context = context;
	}

	/**
	 * A null dataObject is passed on as a null list, which ServiceThread sends for an empty body.
	 * A call name matching neither constant is ignored. callName must not be null.
	 */
	public void connectionInterrupt(Object dataObject, String callName) {
		@SuppressWarnings("unchecked")
		ArrayList<AppPromoteData> data= null;
		if(dataObject!=null){
			data=(ArrayList<AppPromoteData>)dataObject;
		}	
		if(callName.equalsIgnoreCase(AppPromoteConstants.NETWORK_CALL_NOTIFICATION)){
			showNotification(data);
		}else if(callName.equalsIgnoreCase(AppPromoteConstants.NETWORK_CALL_POPUP)){
			setPopupData(data);
		}
	}

	private void showNotification(ArrayList<AppPromoteData> data) {
		AppPromote.getInstance().showNotification(data);

	}

	private void setPopupData(ArrayList<AppPromoteData> data) {
		AppPromote.getInstance().setAppPromoteDataList(data);

	}

}
