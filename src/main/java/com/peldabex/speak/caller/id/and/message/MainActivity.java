/*
 * Home screen of the app: it starts MyServiceA, shows a StartApp splash and an AdMob banner, and
 * turns five icon taps into navigation. The call and message icons open Call_Setting and
 * Msg_Setting, rate and more hand a store or web address to crossPromotion, and share builds a
 * plain-text send intent; every tap plays the click sound first through playSound. The StartAppAd
 * created by initAds is then fed the activity's pause, resume and back-press events, so it has to
 * exist before any of those callbacks run.
 */
package com.peldabex.speak.caller.id.and.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldabex.speak.caller.id.and.message.services.MyServiceA;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends ActionBarActivity {
	Typeface tf, tj, tk;
	private StartAppAd startAppAd;
	MediaPlayer mediaPlayer;
	private AdView adview;
	private LinearLayout adLayout;
	private RelativeLayout ad, main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_main);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		// initAds runs inside onCreate, which Android always calls before onResume, so startAppAd
		// is set before onResume and onPause dereference it.
		initAds();

		ad = (RelativeLayout) findViewById(R.id.AddRelativeLayout);
		// Create the adView
		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));

		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		adLayout.addView(adview);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Starts loading the ad in the background.
		adview.loadAd(adRequest);
		// bringToFront moves the ad container last among its parent's children, so it draws above
		// the other views there.
		ad.bringToFront();
		// ///////////////Ad Stops Here/////////////////////

		main = (RelativeLayout) findViewById(R.id.main);

		tf = Typeface.createFromAsset(getAssets(), "SonOfTmU.ttf");
		tj = Typeface.createFromAsset(getAssets(), "DINPro-CondBold.otf");
		tk = Typeface.createFromAsset(getAssets(), "FLbrsa2U.ttf");

		ImageView call_setting = (ImageView) findViewById(R.id.call);
		ImageView sms_setting = (ImageView) findViewById(R.id.sms);
		ImageView share = (ImageView) findViewById(R.id.share);
		ImageView rate = (ImageView) findViewById(R.id.rate);
		ImageView more = (ImageView) findViewById(R.id.more);
		ImageView view = (ImageView) findViewById(R.id.main_image);
		TextView header_text = (TextView) findViewById(R.id.header_text);

		header_text.setTypeface(tj);

		Intent i = new Intent(MainActivity.this, MyServiceA.class);
		// The service is started on every onCreate, including re-creation after rotation; a start
		// request for a service that is already running delivers another start command to the same
		// instance rather than creating a second one.
		startService(i);

		call_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sound is started before the new activity, so it plays over the transition;
				// playSound never throws, so navigation still happens if the sound fails.
				playSound(R.raw.click);
				Intent i = new Intent(MainActivity.this, Call_Setting.class);
				startActivity(i);
			}
		});

		sms_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.click);
				Intent i = new Intent(MainActivity.this, Msg_Setting.class);
				startActivity(i);
			}

		});

		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.click);
				crossPromotion("market://details?id=com.peldabex.speak.caller.id.and.message");
			}

		});

		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.click);
				crossPromotion("https://play.google.com/store/apps/developer?id=Example%20Studio");
			}

		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.click);
				btnShareOnClick();
			}

		});
	}

	private void crossPromotion(String appAddress) {
		// ACTION_VIEW lets Android choose the handler by URI scheme: the market address goes to a
		// store app, the https address to whatever handles web links.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(appAddress));
		startActivity(intent);
	}

	private void btnShareOnClick() {
		String url = "https://play.google.com/store/apps/details?id=com.peldabex.speak.caller.id.and.message";
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// With this flag the share target's activity is cleared from this task when the task is
		// reset, for example relaunched from the launcher, instead of reappearing.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Speak Caller Id and Message Free");
		intent.putExtra(Intent.EXTRA_TEXT,
				"Speak Alerts on sms/call. App Available here..Play Link \n"
						+ url);
		// createChooser shows the app picker on every share instead of using a remembered default.
		startActivity(Intent.createChooser(intent, "Share this app via"));
	}

	// play sound for tap
	public void playSound(int sound) {
		// Each tap creates a new MediaPlayer and stores it in the field; the completion listener
		// stops and releases that player and clears the field. Any exception, including the one
		// raised when MediaPlayer.create returns null, is swallowed so a tap never fails because
		// of audio.
		try {

			mediaPlayer = MediaPlayer.create(this, sound);
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Releasing on completion frees the player's native resources once the
							// click has finished playing.
							mp.stop();
							mp.release();
							mediaPlayer = null;
						}
					});
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	private void initAds() {
		this.startAppAd = new StartAppAd(this);
		// The new StartAppAd is told onResume at once, in addition to the call the activity's own
		// onResume makes later in the lifecycle.
		this.startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The StartApp object is notified only after super.onBackPressed has handled the back
		// press, which by default finishes this activity.
		startAppAd.onBackPressed();
	}

}
