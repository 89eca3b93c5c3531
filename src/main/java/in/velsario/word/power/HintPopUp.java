/*
 * Displays the hint passed in the "hint" extra in a popup that closes when the cross image is
 * tapped.
 */
package in.velsario.word.power;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HintPopUp extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hint_pop_up);
		
		// This default text is kept only when there is no launching intent; an intent without the
		// extra replaces it with null.
		String hint = "No more hints available";
		Intent intent = getIntent();
		if(intent!=null)
		{
			hint = intent.getStringExtra("hint");
		}
		TextView hintTextView = (TextView) findViewById(R.id.hintText);
		hintTextView.setText(hint);
		
		ImageView cancelButton = (ImageView) findViewById(R.id.cross);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
