/*
 * Full-screen settings screen for spoken call alerts: it places an AdMob banner, styles its labels
 * with bundled fonts and drives five on/off options, each drawn as a pair of ImageViews whose
 * visibility is swapped. onCreate reads the five stored flags through PreferenceData and, for each
 * flag equal to 1, hides the first image of its pair and shows the second. onClick writes the
 * tapped option's new value through the matching PreferenceData setter and then swaps the same
 * pair, so the stored flag and the screen stay in step. The default button rewrites all five flags
 * in one go and resets every pair.
 */
package com.peldabex.speak.caller.id.and.message;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Call_Setting extends ActionBarActivity implements View.OnClickListener
{
	private Button default_button;

	private TextView header_call;
	private TextView speak,vibration,battery,silent,stop,battery1,stop1;
	private Typeface tf,tj,tk;

	private ImageView enable,disable,vib_enable,vib_disable,headphone_check,headphone_uncheck,silent_check,
                      silent_uncheck,stop_check,stop_uncheck;
	private AdView adview;
	private LinearLayout adLayout;
	private RelativeLayout ad,main;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws, so the no-title setup comes before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_call__setting);
		
				// Create the adView
				adview = new AdView(this);
				// The banner size and ad unit id are set before the view is attached and the
				// request is loaded; the unit id comes from the adMobId string resource.
				adview.setAdSize(AdSize.BANNER);
				adview.setAdUnitId(getString(R.string.adMobId));
				
				// This lookup only works after setContentView, since findViewById searches the
				// inflated activity_call__setting layout; the banner is placed inside this
				// container.
				adLayout=(LinearLayout)findViewById(R.id.adLayout);
				// Add the AdView to the view hierarchy. The view will have no size
				// until the ad is loaded.
				adLayout.addView(adview);

				// Create an ad request.
				AdRequest adRequest = new AdRequest.Builder().build();
				//Starts loading the ad in the background.
				adview.loadAd(adRequest);
				
				// ///////////////Ad Stops Here/////////////////////
				
		tj=Typeface.createFromAsset(getAssets(), "DINPro-CondBold.otf");
		tf=Typeface.createFromAsset(getAssets(), "SonOfTmU.ttf");
		tk=Typeface.createFromAsset(getAssets(), "Architectbold.ttf");

		// The option labels and the default button get the SonOfTmU face, while the header and the
		// two secondary labels get DINPro-CondBold.
		header_call = (TextView) findViewById(R.id.header_call);
		speak= (TextView) findViewById(R.id.text_top);
		vibration=(TextView) findViewById(R.id.text_vibration);
		battery=(TextView) findViewById(R.id.text_headphone);
		silent= (TextView) findViewById(R.id.text_silent);
		stop=(TextView) findViewById(R.id.text_stop);
		battery1= (TextView) findViewById(R.id.text_Battery);
		stop1= (TextView) findViewById(R.id.text_stop1);
		
		header_call.setTypeface(tj);
		speak.setTypeface(tf);
		vibration.setTypeface(tf);
		battery.setTypeface(tf);
		silent.setTypeface(tf);
		stop.setTypeface(tf);
		battery1.setTypeface(tj);
		stop1.setTypeface(tj);
		
		default_button = (Button) findViewById(R.id.set_default);
		// The activity itself handles every click; onClick tells the sources apart by view id, so
		// each view wired here needs a matching case there.
		default_button.setOnClickListener(this);
		default_button.setTypeface(tf);
		
		
	    enable= (ImageView) findViewById(R.id.enable);
	    disable= (ImageView) findViewById(R.id.disable);
	    vib_enable= (ImageView) findViewById(R.id.vib_enable);
		vib_disable= (ImageView) findViewById(R.id.vib_disable);
		silent_check= (ImageView) findViewById(R.id.silent_check);
		silent_uncheck= (ImageView) findViewById(R.id.silent_uncheck);
		headphone_check= (ImageView) findViewById(R.id.headphone_check);
		headphone_uncheck= (ImageView) findViewById(R.id.headphone_uncheck);
		stop_check= (ImageView) findViewById(R.id.stop_check);
		stop_uncheck= (ImageView) findViewById(R.id.stop_uncheck);
		
		// Both images of every pair get the listener, because either one may be the visible,
		// tappable one depending on the stored flag.
		enable.setOnClickListener(this);
		disable.setOnClickListener(this);
		vib_enable.setOnClickListener(this);
		vib_disable.setOnClickListener(this);
		stop_check.setOnClickListener(this);
		stop_uncheck.setOnClickListener(this);
		silent_check.setOnClickListener(this);
		silent_uncheck.setOnClickListener(this);
		headphone_check.setOnClickListener(this);
		headphone_uncheck.setOnClickListener(this);
		
		/** Getting values back from preferences**/
		int callFlag= PreferenceData.getCallFlag(getBaseContext());
		// Each getter returns an int flag for one option; only the value 1 is treated as on below.
		int vibFlag= PreferenceData.getCallVibrationFlag(getBaseContext());
		int silentFlag= PreferenceData.getSilentCallFlag(getBaseContext());
		int headphoneFlag= PreferenceData.getHeadphoneCallFlag(getBaseContext());
		int stopFlag= PreferenceData.getStopCallFlag(getBaseContext());
		
		/**Setting values to view ie when sharedPrefernce is updated we will see changes on view**/
		if(callFlag==1){
			// Only a stored 1 touches the views; for 0 or any other value the pair keeps the
			// visibility set in the layout, so the layout's initial state is what a 0 flag
			// displays.
			enable.setVisibility(View.INVISIBLE);
			disable.setVisibility(View.VISIBLE);
		}
		if(vibFlag==1){
			vib_enable.setVisibility(View.INVISIBLE);
			vib_disable.setVisibility(View.VISIBLE);
		}
		if(silentFlag==1){
			silent_check.setVisibility(View.INVISIBLE);
			silent_uncheck.setVisibility(View.VISIBLE);
		}
		if(headphoneFlag==1){
			headphone_check.setVisibility(View.INVISIBLE);
			headphone_uncheck.setVisibility(View.VISIBLE);
		}
		if(stopFlag==1){
			stop_check.setVisibility(View.INVISIBLE);
			stop_uncheck.setVisibility(View.VISIBLE);
		}
	}

	
	
	
	@Override
	public void onClick(View v) {
		// Ids with no case here fall through the switch and change nothing.
		switch (v.getId()) {
		case R.id.enable:
			//enabling the callFlag
			PreferenceData.setCallFlag(getBaseContext(), 1);
			
			// Tapping the first image stores 1 and then shows the second image, the same view
			// onCreate displays when this flag reads back as 1.
			enable.setVisibility(View.INVISIBLE);
			disable.setVisibility(View.VISIBLE);
			break;
		case R.id.disable:
			// The opposite tap stores 0 and restores the first image, so successive taps alternate
			// the flag 1, 0, 1 between the two views.
			PreferenceData.setCallFlag(getBaseContext(), 0);
			
			disable.setVisibility(View.INVISIBLE);
			enable.setVisibility(View.VISIBLE);
			break;
		case R.id.vib_enable:
			PreferenceData.setCallVibrationFlag(getBaseContext(), 1);
			
			vib_enable.setVisibility(View.INVISIBLE);
			vib_disable.setVisibility(View.VISIBLE);
			break;
		case R.id.vib_disable:
			PreferenceData.setCallVibrationFlag(getBaseContext(), 0);
			
			vib_disable.setVisibility(View.INVISIBLE);
			vib_enable.setVisibility(View.VISIBLE);
			break;
		case R.id.headphone_check:
			PreferenceData.setHeadphoneCallFlag(getBaseContext(), 1);
			
			headphone_check.setVisibility(View.INVISIBLE);
			headphone_uncheck.setVisibility(View.VISIBLE);
			break;
		case R.id.headphone_uncheck:
			PreferenceData.setHeadphoneCallFlag(getBaseContext(), 0);
			
			headphone_uncheck.setVisibility(View.INVISIBLE);
			headphone_check.setVisibility(View.VISIBLE);
			break;
		case R.id.silent_check:
			PreferenceData.setSilentCallFlag(getBaseContext(), 1);
			
			silent_check.setVisibility(View.INVISIBLE);
			silent_uncheck.setVisibility(View.VISIBLE);
			break;
		case R.id.silent_uncheck:
			PreferenceData.setSilentCallFlag(getBaseContext(), 0);
			
			silent_uncheck.setVisibility(View.INVISIBLE);
			silent_check.setVisibility(View.VISIBLE);
			break;
		case R.id.stop_check:
			PreferenceData.setStopCallFlag(getBaseContext(), 1);
			
			stop_check.setVisibility(View.INVISIBLE);
			stop_uncheck.setVisibility(View.VISIBLE);
			break;
		case R.id.stop_uncheck:
			PreferenceData.setStopCallFlag(getBaseContext(), 0);
			
			stop_uncheck.setVisibility(View.INVISIBLE);
			stop_check.setVisibility(View.VISIBLE);
			break;
		case R.id.set_default:
			// Defaults are not all off: vibration is stored as 1 while call, silent, headphone and
			// stop are stored as 0.
			PreferenceData.setCallFlag(getBaseContext(), 0);
			PreferenceData.setCallVibrationFlag(getBaseContext(), 1);
			PreferenceData.setSilentCallFlag(getBaseContext(), 0);
			PreferenceData.setHeadphoneCallFlag(getBaseContext(), 0);
			PreferenceData.setStopCallFlag(getBaseContext(), 0);
			
			// Each pair is set to match the values just written: call, silent, headphone and stop
			// show their first image as for 0, while vibration shows vib_disable, the view
			// onCreate shows for vibFlag 1.
			disable.setVisibility(View.INVISIBLE);
			enable.setVisibility(View.VISIBLE);
			
			vib_enable.setVisibility(View.INVISIBLE);
			vib_disable.setVisibility(View.VISIBLE);
			
			silent_uncheck.setVisibility(View.INVISIBLE);
			silent_check.setVisibility(View.VISIBLE);
			
			headphone_uncheck.setVisibility(View.INVISIBLE);
			headphone_check.setVisibility(View.VISIBLE);
			
			stop_uncheck.setVisibility(View.INVISIBLE);
			stop_check.setVisibility(View.VISIBLE);
			
			break;
		}
		
		
	}


}
