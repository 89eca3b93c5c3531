/*
 * Builds the home menu screen: four animated rows, each holding an arrow image and a button, are
 * laid out in code from screen-size fractions and lead to the game, the score list, the help
 * screen and an exit pop-up. onCreate starts the database copy and open on a worker thread, builds
 * the rows, and then wires the buttons, so the button fields must be filled before any listener is
 * set. The lifecycle methods share one DataBaseHelper, closing it on pause and stop. They also
 * start and end an analytics session in onStart and onStop, and a promotion pop-up is offered on
 * every resume.
 */
package in.velsario.word.power;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velsario.apppromote.AppPromote;
import com.velsario.apppromote.ds.AppPromoteConstants;
import com.flurry.android.FlurryAgent;

import in.velsario.word.power.handler.FeedbackHandler;
import in.velsario.word.power.handler.ReviewHandler;
import in.velsario.word.power.helper.AppStoreType;
import in.velsario.word.power.helper.ScreenConstants;

import java.io.IOException;

public class HomeScreen extends Activity 
{	
	/**
	 * One slide animation per row, loaded in onCreate and started together once the layout is
	 * attached.
	 */
	private Animation first;
	private Animation second;
	private Animation third;
	private Animation fourth;

	public int flag = 0;
	
	/**
	 * Root of home_screen; createButtons adds every row to it, so it must be looked up first.
	 */
	RelativeLayout mainLayout = null;
	/**
	 * Row containers built in createButtons; the posted runnable in onCreate animates them, so
	 * they are non-null only after createButtons has run.
	 */
	LinearLayout exitLayout = null;
	LinearLayout playGameLayout= null;
	LinearLayout scoreLayout=null;
	LinearLayout instructionLayout=null;
	
	/**
	 * Shared by createDatabase's worker thread and by onPause and onStop, which close it.
	 */
	DataBaseHelper myDbHelper;
	
	// button on the home screen...
	
	Button playGameButton;
	Button helpButton;
	Button exitButton;
	Button scoreButton;
	
	/**
	 * Exit pop-up toggled by the exit button and the back key; it starts hidden by the runnable
	 * posted in onCreate.
	 */
	private RelativeLayout exitPopUpLayout;
	
	//dialog to be created...
	
	static final int DIALOG_ABOUT_ID = 245;
	
	WordPowerDbAdapter mDb;
	
	/* Method to initialize the activity...*/
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);

		// Must come before createButtons, which adds the rows straight into this layout.
		mainLayout = (RelativeLayout) findViewById(R.id.homeMainLayout);
	
		myDbHelper = new DataBaseHelper(this);
		
		// Returns at once; creating and opening the database happen on a separate thread, so later
		// code here cannot assume the database is open.
		createDatabase();
		
		// Fills playGameButton, scoreButton, helpButton and exitButton, which the listener setup
		// below dereferences.
		createButtons();
		
		exitPopUpLayout = ExitGamePopUp.createExitPopUp(this);
		
		first = AnimationUtils.loadAnimation(this, R.anim.leftrightfirst);
		second = AnimationUtils.loadAnimation(this, R.anim.rightleftsecond);
		third = AnimationUtils.loadAnimation(this, R.anim.leftrightthird);
		fourth = AnimationUtils.loadAnimation(this, R.anim.rightleftfourth);
		
		// Posting to the view queue delays hiding the pop-up and starting the row animations until
		// after the current onCreate pass.
		mainLayout.post(new Runnable() {
		
		@Override
		public void run() {

			exitPopUpLayout.setVisibility(View.GONE);
			
			playGameLayout.startAnimation(first);
			scoreLayout.startAnimation(second);
			instructionLayout.startAnimation(third);
			exitLayout.startAnimation(fourth);
			
			}
		});
		
		playGameButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i=new Intent(HomeScreen.this,GameScreen.class);
				HomeScreen.this.startActivity(i);						
			}
		});
		
		scoreButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Thread thread = new Thread(new Runnable() {
	   	    		
	   	    		@Override
	   	    		public void run() {
	   	    			
	   	    			Intent i = new Intent(HomeScreen.this,Score.class);
	   	    			HomeScreen.this.startActivity(i);	   	    			
	   	    		}
	   	    	});
				
				thread.start(); 
				
			}
		});
		
		helpButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent i=new Intent(HomeScreen.this,HelpScreen.class);
				HomeScreen.this.startActivity(i);				
			}	
		});
			 
		exitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					 
				// Only shows the pop-up; the back key handler hides it again.
				exitPopUpLayout.setVisibility(View.VISIBLE);
				  
			 }
		});
		
		// The shared promotion instance is fully configured before start() is called.
		AppPromote appPromote = AppPromote.getInstance();
		appPromote.setContext(this);
		appPromote.setDuration(1);
		appPromote.setAppName("WordPower");
		appPromote.setAppVersion(getString(R.string.versionName));
		appPromote.setIcon(R.drawable.icon);

		// store codes: 1002 Google, 1001 Amazon, 1003 Samsung
		try {
			// The first true flag wins; if all three are false no store code is set and start()
			// still runs.
			if (AppStoreType.GOOGLE) {
				appPromote.setAppStore(AppPromoteConstants.GOOGLE_APP_STORE);
			} else if (AppStoreType.AMAZON) {
				appPromote.setAppStore(AppPromoteConstants.AMAZON_APP_STORE);
			} else if (AppStoreType.SAMSUNG) {
				appPromote.setAppStore(AppPromoteConstants.SAMSUNG_APP_STORE);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		appPromote.start();
	    	
	}

	/* function to dynamic creates the buttons on the main screen */
	private void createButtons() {
		
		// The button block is 35.6% of screen height by 78% of width, placed 10.25% from the left
		// and 52.8% from the top, all rounded to whole pixels.
		int buttons_Area_totalHeight = Math.round(0.356f*ScreenConstants.getInstance(this).getScreenHeight());
		int buttons_Area_totalWidth = Math.round(0.78f*ScreenConstants.getInstance(this).getScreenWidth());
		
		RelativeLayout buttonLayout = new RelativeLayout(this);
	
		RelativeLayout.LayoutParams buttonsLayout_LP = new RelativeLayout.LayoutParams(buttons_Area_totalWidth,buttons_Area_totalHeight);	
		
		buttonsLayout_LP.leftMargin = Math.round(0.1025f*ScreenConstants.getInstance(this).getScreenWidth());
		buttonsLayout_LP.topMargin = Math.round(0.528f*ScreenConstants.getInstance(this).getScreenHeight());
		
		// Four rows share 90% of the block height, and the other 10% is split over five gaps; at
		// 480x800 the block is 374x285, so top = round(28.5/5) = 6, layoutHeight = round(256.5/4)
		// = 64 and layoutWidth = round(0.97*374) = 363.
		int no_of_buttons = 4;
		int no_of_spaces = no_of_buttons + 1;
		
		int top = Math.round((0.1f*buttons_Area_totalHeight)/no_of_spaces);
		int layoutHeight = Math.round((0.9f*buttons_Area_totalHeight)/no_of_buttons);
		int layoutWidth = Math.round(0.97f*buttons_Area_totalWidth); 
		
		playGameLayout = new LinearLayout(this);
		playGameLayout.setId(1);
		playGameLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams playGameLayout_LP = new RelativeLayout.LayoutParams(layoutWidth,layoutHeight);

		// Absolute position of the first row; at 480x800 this is left 49+4 = 53 and top 422+6 =
		// 428, and the other rows chain below it.
		playGameLayout_LP.leftMargin = Math.round(0.1025f*ScreenConstants.getInstance(this).getScreenWidth()) + Math.round(0.01f*buttons_Area_totalWidth);
		playGameLayout_LP.topMargin = Math.round(0.528f*ScreenConstants.getInstance(this).getScreenHeight()) + top;
		
		ImageView arrow = new ImageView(this);
		arrow.setBackgroundResource(R.drawable.right_arrow);
		
		// Arrow is 15% of row width and 70% of row height, and the button is 70% of row width at
		// full row height; at 480x800 this gives 54x45 and 254x64.
		int arrowWidth = Math.round(0.15f*layoutWidth);
		int arrowHeight = Math.round((70*layoutHeight)/100f);
		
		LinearLayout.LayoutParams arrow_LP = new LinearLayout.LayoutParams(arrowWidth,arrowHeight);
		
		playGameButton = new Button(this);
		playGameButton.setText(getString(R.string.playGame));
		playGameButton.setTextSize(ScreenConstants.getInstance(this).getTextSize());
		playGameButton.setTextColor(Color.YELLOW);
		playGameButton.setBackgroundResource(R.drawable.home_button_bg);
		
		int buttonWidth = Math.round(0.7f*layoutWidth);
		int buttonHeight = layoutHeight;
		
		LinearLayout.LayoutParams playGameButton_LP = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
		
		playGameLayout.addView(arrow, arrow_LP);
		playGameLayout.addView(playGameButton, playGameButton_LP);
		mainLayout.addView(playGameLayout, playGameLayout_LP);
		
		scoreLayout = new LinearLayout(this);
		scoreLayout.setId(2);
		scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams scoreLayout_LP = new RelativeLayout.LayoutParams(layoutWidth,layoutHeight);
		// Rows two and four are shifted right by one arrow width (53+54 = 107 at 480x800), which
		// makes the zigzag against the left-pointing arrows.
		scoreLayout_LP.leftMargin = Math.round(0.1025f*ScreenConstants.getInstance(this).getScreenWidth()) + Math.round(0.01f*buttons_Area_totalWidth) + arrowWidth;
		scoreLayout_LP.topMargin = top;
		// BELOW needs the distinct ids 1 to 4 set on the rows; topMargin here is only the gap
		// after the previous row.
		scoreLayout_LP.addRule(RelativeLayout.BELOW,playGameLayout.getId());
		
		ImageView arrow2 = new ImageView(this);
		arrow2.setBackgroundResource(R.drawable.left_arrow);
		
		LinearLayout.LayoutParams arrow2_LP = new LinearLayout.LayoutParams(arrowWidth,arrowHeight);
		
		scoreButton = new Button(this);
		scoreButton.setText(getString(R.string.high_score));
		scoreButton.setTextSize(ScreenConstants.getInstance(this).getTextSize());
		scoreButton.setTextColor(Color.YELLOW);
		scoreButton.setBackgroundResource(R.drawable.home_button_bg);
		
		LinearLayout.LayoutParams scoreButton_LP = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
		
		// In the left-arrow rows the button is added before the arrow, so the arrow sits on the
		// right side.
		scoreLayout.addView(scoreButton, scoreButton_LP);
		scoreLayout.addView(arrow2, arrow2_LP);
		mainLayout.addView(scoreLayout, scoreLayout_LP);
		
		
		instructionLayout = new LinearLayout(this);
		instructionLayout.setId(3);
		instructionLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams instructionLayout_LP = new RelativeLayout.LayoutParams(layoutWidth,layoutHeight);
		instructionLayout_LP.leftMargin = Math.round(0.1025f*ScreenConstants.getInstance(this).getScreenWidth()) + Math.round(0.01f*buttons_Area_totalWidth);
		instructionLayout_LP.topMargin =  top;
		instructionLayout_LP.addRule(RelativeLayout.BELOW,scoreLayout.getId());
		
		ImageView arrow3 = new ImageView(this);
		arrow3.setBackgroundResource(R.drawable.right_arrow);
		
		LinearLayout.LayoutParams arrow3_LP = new LinearLayout.LayoutParams(arrowWidth,arrowHeight);
		
		helpButton = new Button(this);
		helpButton.setText(getString(R.string.help));
		helpButton.setTextSize(ScreenConstants.getInstance(this).getTextSize());
		helpButton.setTextColor(Color.YELLOW);
		helpButton.setBackgroundResource(R.drawable.home_button_bg);
		
		LinearLayout.LayoutParams instructionButton_LP = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
		
		instructionLayout.addView(arrow3, arrow3_LP);
		instructionLayout.addView(helpButton, instructionButton_LP);
		mainLayout.addView(instructionLayout, instructionLayout_LP);
		
		
		exitLayout = new LinearLayout(this);
		exitLayout.setId(4);
		exitLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams exitLayout_LP = new RelativeLayout.LayoutParams(layoutWidth,layoutHeight);
		exitLayout_LP.leftMargin =  Math.round(0.1025f*ScreenConstants.getInstance(this).getScreenWidth()) + Math.round(0.01f*buttons_Area_totalWidth) + arrowWidth;
		exitLayout_LP.topMargin = top;
		exitLayout_LP.addRule(RelativeLayout.BELOW,instructionLayout.getId());
		
		ImageView arrow4 = new ImageView(this);
		arrow4.setBackgroundResource(R.drawable.left_arrow);
		
		LinearLayout.LayoutParams arrow4_LP = new LinearLayout.LayoutParams(arrowWidth,arrowHeight);
		
		exitButton = new Button(this);
		exitButton.setText(getString(R.string.exit));
		exitButton.setTextSize(ScreenConstants.getInstance(this).getTextSize());
		exitButton.setTextColor(Color.YELLOW);
		exitButton.setBackgroundResource(R.drawable.home_button_bg);
		
		LinearLayout.LayoutParams exitButton_LP = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
		
		exitLayout.addView(exitButton, exitButton_LP);
		exitLayout.addView(arrow4, arrow4_LP);
		mainLayout.addView(exitLayout, exitLayout_LP);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {

		// Only DIALOG_ABOUT_ID produces a dialog; any other id returns null.
		switch(id){
			
			case (DIALOG_ABOUT_ID):
				AlertDialog.Builder builder;
				AlertDialog aboutDialog = null;

				builder = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_menu_info_details)
					.setTitle("About Word Power")
					.setMessage(
							"Have some fun while increasing your thinking skills. Lexical challenge comes to your device with Word Power. In this fun word game you have to guess a 4 letter word. Hints are provided. So shake your brain, enjoy the game and become smarter in the process. This is the beta version. More on the way.")
							.setCancelable(true);
				
				aboutDialog = builder.create();
				return aboutDialog;
			
		}
		return null;
		
	}	
	
	@Override
	protected void onStop() {
	
		// The database is closed before super.onStop, and the analytics session is ended after it.
		myDbHelper.close();
		super.onStop();
	
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onPause() {

		// Closing here as well means the helper is closed whenever the screen leaves the
		// foreground, not only when it stops.
		myDbHelper.close();
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		boolean result = true;

		// Back toggles the exit pop-up instead of finishing the activity; returning true consumes
		// the event, so the default back action never runs here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(exitPopUpLayout.isShown())
				exitPopUpLayout.setVisibility(View.GONE);
			else
				exitPopUpLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			// Every other key returns false, which leaves it to default handling.
			result = false;
		}

		return result;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// If none of the store flags is set, nothing is inflated and the menu stays empty.
		if ((AppStoreType.GOOGLE)||(AppStoreType.AMAZON)) 
			new MenuInflater(this).inflate(R.menu.homescreen_menu, menu);
		else if(AppStoreType.SAMSUNG)
			new MenuInflater(this).inflate(R.menu.homescreen_menu_samsung, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Review and feedback are handled here; any other id, such as menu_help from the layouts,
		// falls through to super.
		switch (item.getItemId()) {

		case R.id.menu_review:
				ReviewHandler.startReview(this);
				return true;
		case R.id.menu_feedBack:
				FeedbackHandler.startFeedback(this);
				return true;
		default:
				return super.onOptionsItemSelected(item);
		}		
	}
	
	@Override
	protected void onStart() {
	
		super.onStart();
	
		// Paired with onEndSession in onStop and keyed by the flurry_Id string resource.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_Id));
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs on every resume, so returning from the game or score screens also reaches the
		// promotion pop-up.
		AppPromote.getInstance().showPopup(this);
	}
	

	private void createDatabase()
	{
		// Creating and then opening run in this order on one worker thread, so open never runs
		// before create has finished.
		Thread thread = new Thread(new Runnable(){

			@Override
			public void run() {
				
				try {
					myDbHelper.createDataBase();
				} catch (IOException ioe) {
						// A failed create ends the worker thread with an Error and skips the open
						// step.
						throw new Error("Unable to create database");

				}  
				try {
					// An SQLException from opening is rethrown unchanged on the worker thread.
					myDbHelper.openDataBase();
				} catch (SQLException sqle) {
					throw sqle;
				}
							
			}
		 	
		 });
		  
		 thread.start();	
	}	
}
