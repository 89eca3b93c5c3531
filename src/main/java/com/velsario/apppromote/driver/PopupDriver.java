/*
 * Shows a cancelable alert dialog for one AppPromoteData item, with its title and message, an
 * icon, a positive button and a "Later" button. Pressing the positive button opens the item's
 * action URL through a view intent, and "Later" only dismisses the dialog. The positive button's
 * label depends on the item's action. execute builds and shows the dialog at once, so it has to be
 * called where the given context may show UI.
 */
package com.velsario.apppromote.driver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.velsario.apppromote.ds.AppPromoteConstants;
import com.velsario.apppromote.ds.AppPromoteData;

public class PopupDriver implements AppPromoteDriver {

	public PopupDriver() {
	}

	@Override
	public void execute(final Context context, AppPromoteData apData) {
		showPopup(context,apData);
	}

	private void showPopup(final Context context,final AppPromoteData apData) {
		String positiveButton = getButtonText(apData.getAction());
		String title = apData.getTitle();
		String message = apData.getMessage();
		String laterButton="Later";

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The link is built once, when the dialog is created, so a later change to the store
		// setting does not change what the click opens. It is final so the anonymous listener can
		// read it.
		final String link = apData.getActionURL();
		// When image bytes are present they are used as the icon, and the resource id is used only
		// when they are null.
		final byte[] b = apData.getIconImage();
		if(b!=null) {
			Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
			BitmapDrawable bDrawable = new BitmapDrawable(bmp);
			builder.setIcon(bDrawable);
		} else {
			builder.setIcon(apData.getIcon());
		}
		builder.setTitle(title);
		builder.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(positiveButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The dialog is closed before the view activity starts.
								dialog.cancel();
								Intent browserIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(link));
								context.startActivity(browserIntent);
							}
						})
				.setNegativeButton(laterButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The comparison ignores case, so "RATING" gives "Rate Now". Promotion, usage and any unknown
	 * action all get "Try Now". A null action would throw here.
	 */
	private String getButtonText(String action) {
		String buttonString = "Try Now";
		if (action.equalsIgnoreCase(AppPromoteConstants.ACTION_PROMOTION)) {
			buttonString = "Try Now";
		} else if (action.equalsIgnoreCase(AppPromoteConstants.ACTION_USAGE)) {
			buttonString = "Try Now";
		} else if (action.equalsIgnoreCase(AppPromoteConstants.ACTION_RATING)) {
			buttonString = "Rate Now";
		}
		return buttonString;
	}

}
