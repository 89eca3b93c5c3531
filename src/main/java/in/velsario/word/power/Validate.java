/*
 * Shows the validate layout with an OK button drawn in a font from assets; tapping OK finishes
 * this activity.
 */
package in.velsario.word.power;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Validate extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		setContentView(R.layout.validate);
		Button ok = (Button)findViewById(R.id.okButton);
		Typeface fontStyle = Typeface.createFromAsset(getAssets(),
				"fonts/HoboStd.otf");
		ok.setTypeface(fontStyle);
		 ok.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {               
		            finish();
		        }
		    });
	}
}
