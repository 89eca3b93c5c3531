/*
 * Asks the player to confirm giving up and shows the answer from the "ans" extra. Yes finishes
 * with RESULT_OK; No finishes with no result set. Every key press is reported as unhandled without
 * calling the default handling, so Back does not close the screen.
 */
package in.velsario.word.power;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GiveUp extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_up);
		
		Intent intent = getIntent();
		if(intent!=null)
		{
			TextView ans = (TextView) findViewById(R.id.ans);
			String answer = intent.getStringExtra("ans");
			ans.setText(answer);
		}
		Button yesButton = (Button) findViewById(R.id.give_up_yesButton);
		Button noButton = (Button) findViewById(R.id.give_up_noButton);
		
		setClickListener(yesButton);
		setClickListener(noButton);
		
	}
	
	private void setClickListener(Button button)
	{
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both buttons share the same listener code and branch on the clicked view's id.
				switch(v.getId())
				{
				case R.id.give_up_yesButton:
					setResult(RESULT_OK);
					finish();
					break;
				case R.id.give_up_noButton:
					finish();
					break;
				}
				
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning false without calling super skips the default key handling, including the Back
		// key.
		return false;
        
    }
}
