package com.velsario.apppromote.driver;

import android.content.Context;

import com.velsario.apppromote.ds.AppPromoteData;

public interface AppPromoteDriver {

	//interface contract to implement and execute various kinds of drivers with the AppPromoteData
	public void execute(Context context,AppPromoteData apData);
}
