/*
 * Full-screen settings screen for spoken message alerts, built like the call settings screen: an
 * AdMob banner, bundled fonts, and five on/off options each drawn as a pair of ImageViews.
 * onCreate reads the SMS, SMS vibration, silent, headphone and sender flags through PreferenceData
 * and, for each flag equal to 1, hides the first image of its pair and shows the second. onClick
 * stores the new value for the tapped option and swaps the same pair, and the default button
 * rewrites all five flags and resets all five pairs. Vibration gives a short haptic pulse through
 * the system vibrator for whichever Context it is handed.
 */
package com.peldabex.speak.caller.id.and.message;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Msg_Setting extends ActionBarActivity implements View.OnClickListener {
	private Button default_button;

	private TextView header_sms;
	private TextView speak, vibration, battery, silent, stop, battery1;
	private Typeface tf, tj, tk;

	private ImageView enable, disable, vib_enable, vib_disable,
			headphone_check, headphone_uncheck, silent_check, silent_uncheck,sender_check,sender_uncheck;
	private AdView adview;
	private LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, as Android requires window
		// features to be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_msg__setting);

		// Create the adView
		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));

		// Looked up after setContentView so the id resolves in the inflated activity_msg__setting
		// layout; the banner is added into it and then loads in the background.
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		adLayout.addView(adview);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Starts loading the ad in the background.
		adview.loadAd(adRequest);

		// ad stops

		tj = Typeface.createFromAsset(getAssets(), "DINPro-CondBold.otf");
		tf = Typeface.createFromAsset(getAssets(), "SonOfTmU.ttf");
		tk = Typeface.createFromAsset(getAssets(), "Architectbold.ttf");

		header_sms = (TextView) findViewById(R.id.header_sms);
		speak = (TextView) findViewById(R.id.text_top);
		vibration = (TextView) findViewById(R.id.text_vibration);
		battery = (TextView) findViewById(R.id.text_headphone);
		silent = (TextView) findViewById(R.id.text_silent);
		// Here the stop field is bound to the text_sms view, not to a stop label.
		stop = (TextView) findViewById(R.id.text_sms);
		battery1 = (TextView) findViewById(R.id.text_Battery);

		default_button = (Button) findViewById(R.id.set_default);
		default_button.setOnClickListener(this);

		default_button.setTypeface(tf);

		header_sms.setTypeface(tj);
		speak.setTypeface(tf);
		vibration.setTypeface(tf);
		battery.setTypeface(tf);
		silent.setTypeface(tf);
		stop.setTypeface(tf);
		battery1.setTypeface(tj);

		enable = (ImageView) findViewById(R.id.enable);
		disable = (ImageView) findViewById(R.id.disable);
		vib_enable = (ImageView) findViewById(R.id.vib_enable);
		vib_disable = (ImageView) findViewById(R.id.vib_disable);
		silent_check = (ImageView) findViewById(R.id.silent_check);
		silent_uncheck = (ImageView) findViewById(R.id.silent_uncheck);
		headphone_check = (ImageView) findViewById(R.id.headphone_check);
		headphone_uncheck = (ImageView) findViewById(R.id.headphone_uncheck);
		sender_check = (ImageView) findViewById(R.id.sender_check);
		sender_uncheck = (ImageView) findViewById(R.id.sender_uncheck);

		// Both images of each pair get the listener, since only the visible one can be tapped and
		// either may be visible depending on the stored flag.
		enable.setOnClickListener(this);
		disable.setOnClickListener(this);
		vib_enable.setOnClickListener(this);
		vib_disable.setOnClickListener(this);
		silent_check.setOnClickListener(this);
		silent_uncheck.setOnClickListener(this);
		headphone_check.setOnClickListener(this);
		headphone_uncheck.setOnClickListener(this);
		sender_check.setOnClickListener(this);
		sender_uncheck.setOnClickListener(this);
		/** Getting values back from preferences **/
		int smsFlag = PreferenceData.getSmsFlag(getBaseContext());
		// Each getter returns an int flag; the checks below treat only 1 as on.
		int vibFlag = PreferenceData.getSmsVibrationFlag(getBaseContext());
		int silentFlag = PreferenceData.getSilentSmsFlag(getBaseContext());
		int headphoneFlag = PreferenceData
				.getHeadphoneSmsFlag(getBaseContext());
		int senderFlag = PreferenceData.getSenderSmsFlag(getBaseContext());

		/**
		 * Setting values to view ie when sharedPrefernce is updated we will see
		 * changes on view
		 **/
		if (smsFlag == 1) {
			// Only a stored 1 changes visibility; for 0 or any other value the pair keeps the
			// visibility set in the layout, which is therefore what a 0 flag displays.
			enable.setVisibility(View.INVISIBLE);
			disable.setVisibility(View.VISIBLE);
		}
		if (vibFlag == 1) {
			vib_enable.setVisibility(View.INVISIBLE);
			vib_disable.setVisibility(View.VISIBLE);
		}
		if (silentFlag == 1) {
			silent_check.setVisibility(View.INVISIBLE);
			silent_uncheck.setVisibility(View.VISIBLE);
		}
		if (headphoneFlag == 1) {
			headphone_check.setVisibility(View.INVISIBLE);
			headphone_uncheck.setVisibility(View.VISIBLE);
		}
		if (senderFlag == 1) {
			sender_check.setVisibility(View.INVISIBLE);
			sender_uncheck.setVisibility(View.VISIBLE);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id; the sender cases come after set_default, but order inside a
		// switch has no effect on which case runs.
		switch (v.getId()) {
		case R.id.enable:
			// enabling the smsFlag
			PreferenceData.setSmsFlag(getBaseContext(), 1);
			
			// Storing 1 comes before the swap so the preference and the visible image agree; on
			// the next launch onCreate reads 1 and shows this same disable image.
			enable.setVisibility(View.INVISIBLE);
			disable.setVisibility(View.VISIBLE);
			break;
		case R.id.disable:
			// Tapping the opposite image stores 0 and restores the first image, so successive taps
			// alternate the flag 1, 0, 1.
			PreferenceData.setSmsFlag(getBaseContext(), 0);
			
			disable.setVisibility(View.INVISIBLE);
			enable.setVisibility(View.VISIBLE);
			break;
		case R.id.vib_enable:
			PreferenceData.setSmsVibrationFlag(getBaseContext(), 1);
			
			vib_enable.setVisibility(View.INVISIBLE);
			vib_disable.setVisibility(View.VISIBLE);
			break;
		case R.id.vib_disable:
			PreferenceData.setSmsVibrationFlag(getBaseContext(), 0);
			
			vib_disable.setVisibility(View.INVISIBLE);
			vib_enable.setVisibility(View.VISIBLE);
			break;
		case R.id.headphone_check:
			PreferenceData.setHeadphoneSmsFlag(getBaseContext(), 1);
			
			headphone_check.setVisibility(View.INVISIBLE);
			headphone_uncheck.setVisibility(View.VISIBLE);

			break;
		case R.id.headphone_uncheck:
			PreferenceData.setHeadphoneSmsFlag(getBaseContext(), 0);
			
			headphone_uncheck.setVisibility(View.INVISIBLE);
			headphone_check.setVisibility(View.VISIBLE);
			break;
		case R.id.silent_check:
			PreferenceData.setSilentSmsFlag(getBaseContext(), 1);
			
			silent_check.setVisibility(View.INVISIBLE);
			silent_uncheck.setVisibility(View.VISIBLE);
			break;
		case R.id.silent_uncheck:
			PreferenceData.setSilentSmsFlag(getBaseContext(), 0);
			
			silent_uncheck.setVisibility(View.INVISIBLE);
			silent_check.setVisibility(View.VISIBLE);
			break;
		case R.id.set_default:
			// Defaults: SMS, silent, headphone and sender are written as 0 and vibration as 1, so
			// a reset leaves vibration on.
			PreferenceData.setSmsFlag(getBaseContext(), 0);
			PreferenceData.setSmsVibrationFlag(getBaseContext(), 1);
			PreferenceData.setSilentSmsFlag(getBaseContext(), 0);
			PreferenceData.setHeadphoneSmsFlag(getBaseContext(), 0);
			PreferenceData.setSenderSmsFlag(getBaseContext(), 0);

			// Each pair is redrawn to match the written defaults: four pairs show their first
			// image, as for 0, and the vibration pair shows vib_disable, as onCreate does for a
			// stored 1.
			disable.setVisibility(View.INVISIBLE);
			enable.setVisibility(View.VISIBLE);

			vib_enable.setVisibility(View.INVISIBLE);
			vib_disable.setVisibility(View.VISIBLE);

			silent_uncheck.setVisibility(View.INVISIBLE);
			silent_check.setVisibility(View.VISIBLE);

			headphone_uncheck.setVisibility(View.INVISIBLE);
			headphone_check.setVisibility(View.VISIBLE);
			
			sender_uncheck.setVisibility(View.INVISIBLE);
			sender_check.setVisibility(View.VISIBLE);

			break;
			
		case R.id.sender_check:
			// The sender toggle follows the same pattern: 1 hides sender_check and shows
			// sender_uncheck, and 0 does the reverse.
			PreferenceData.setSenderSmsFlag(getBaseContext(), 1);
			sender_check.setVisibility(View.INVISIBLE);
			sender_uncheck.setVisibility(View.VISIBLE);
			break;
		case R.id.sender_uncheck:
			PreferenceData.setSenderSmsFlag(getBaseContext(), 0);
			sender_uncheck.setVisibility(View.INVISIBLE);
			sender_check.setVisibility(View.VISIBLE);
			break;
		}

	}

	// vibrator to get feedback on every view click event
	public void Vibration(Context ctx) {

		// getSystemService returns the device's Vibrator, and vibrate(100) runs it for 100
		// milliseconds; the call requires the VIBRATE permission.
		Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(100);

	}

}
