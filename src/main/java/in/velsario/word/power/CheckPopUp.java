/*
 * Shows the result of an answer check. It reads the "changeImage" flag and the "word" extra from
 * the launching intent, and swaps in a check icon and congratulation text when the flag is true.
 * It reports RESULT_OK to the caller only in that case, whether the user taps OK or presses Back.
 */
package in.velsario.word.power;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckPopUp extends Activity{

	/**
	 * Set once from the intent in onCreate and read later by the OK listener and onKeyDown to
	 * decide whether to return RESULT_OK.
	 */
	private boolean answerRight = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_pop_up);
		
		Typeface fontStyle=Typeface.createFromAsset(getAssets(), "fonts/ebrimabd.ttf");

		TextView dynamicText=(TextView)findViewById(R.id.dynamicText);
		dynamicText.setTypeface(fontStyle);
		
		String word = "";
		Intent intent = getIntent();
		if(intent!=null)
		{
			answerRight  =  intent.getBooleanExtra("changeImage", false);
			word = intent.getStringExtra("word");
			if(answerRight){
				ImageView dynamicImg = (ImageView) findViewById(R.id.dynamicImg);
				dynamicImg.setBackgroundResource(R.drawable.check_icon);
				dynamicText.setText(getString(R.string.congrats));
 			}
		}
		
		TextView wordTextView = (TextView)findViewById(R.id.word);
		wordTextView.setText(word);
		
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setTypeface(fontStyle);

		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(answerRight)
				{
					// For a wrong answer no result is set, so the caller gets the default
					// cancelled result.
					setResult(RESULT_OK);
				}
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// For a wrong answer, Back falls through to the default handling, which closes the screen
		// without setting RESULT_OK.
		if(keyCode==KeyEvent.KEYCODE_BACK && answerRight)
		{
			setResult(RESULT_OK);
			finish();
			flag = true;
		}
		else
		{
			flag = super.onKeyDown(keyCode,event);
			
		}
       return flag;
    }

}
