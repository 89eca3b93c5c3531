/*
 * Shows a dialog with no title that asks the user for text and reports the result to a
 * caller-supplied ReadyListener. OK sends the typed text and Cancel sends the literal "cancel",
 * and both then dismiss the dialog. A user who types "cancel" reaches the listener with the same
 * string.
 */
package in.velsario.word.power;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class MyCustomForm extends Dialog {

	// string handed in by the client
	private String ads;

	// a reference to the ReadyListener we use to pass values back to our client
	private ReadyListener readyListener;

	// document what interface we expect from client
	public interface ReadyListener {
		/**
		 * Called once per dialog use, on the UI thread, from whichever button was pressed.
		 */
		public void ready(String n);

	}

	// Constructor for our form
	public MyCustomForm(Context context, String ads, ReadyListener readyListener) {
		// Only stores the references; nothing is drawn until the dialog's onCreate runs.
		super(context);

		// store the string locally
		this.ads = ads;

		// store the ReadyListener locally
		this.readyListener = readyListener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title is removed before setContentView because the platform rejects window feature
		// requests made after the content is set.
		super.onCreate(savedInstanceState);

		// remove the dialog's title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// now that the dialog is set up, it's time to draw its UI
		setContentView(R.layout.playername_enter);

		// set the listener for the "OK" ("Done") click
		Button okButton = (Button) findViewById(R.id.Button01);
		okButton.setOnClickListener(new OKListener());

		// set the listener for the "Cancel" button
		Button cancelButton = (Button) findViewById(R.id.Button02);
		cancelButton.setOnClickListener(new CancelListener());
	}

	// intercept the click for the "OK" ("Done") button
	private class OKListener implements android.view.View.OnClickListener {
		public void onClick(View v) {
			// The field is looked up at click time and its text is passed as-is, so an empty entry
			// arrives as an empty string.
			EditText add = (EditText) findViewById(R.id.EditText01);

			// send the user's typed text to our client
			readyListener.ready(add.getText().toString());

			// "get rid of us,
			// as we've done our duty"
			dismiss();
		}
	}

	// intercept the click for the "Cancel" button
	private class CancelListener implements android.view.View.OnClickListener {
		public void onClick(View v) {

			// return "cancel", letting our client know the "Cancel"
			// button was pressed
			readyListener.ready("cancel");

			// "get rid of us,
			// as we've done our duty"
			dismiss();
		}
	}

}
