/*
 * Runs as a sticky background service that speaks incoming SMS senders and callers through
 * TextToSpeech. One receiver takes both SMS_RECEIVED and PHONE_STATE broadcasts; each first sets
 * check_mode from the ringer mode and the silent flag and may rewrite the SMS or call flag from
 * the battery level. An SMS is decoded, its sender looked up in contacts and spoken once. A
 * phone-state broadcast registers a listener whose RINGING case starts a CallerNameRunner thread,
 * which repeats the name until IDLE, an answered call or a shake clears announcingCall; Name,
 * check_mode, announcingCall and callBool are shared between those threads.
 */
package com.peldabex.speak.caller.id.and.message.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.peldabex.speak.caller.id.and.message.AccelerometerListener;
import com.peldabex.speak.caller.id.and.message.AccelerometerManager;
import com.peldabex.speak.caller.id.and.message.Battery;
import com.peldabex.speak.caller.id.and.message.PreferenceData;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;
import java.util.TimerTask;

public class MyServiceA extends Service implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener, AccelerometerListener {

	private String strMessage = "";
	/**
	 * Set on RINGING and cleared by the first shake, so the stop toast shows once per ringing
	 * call.
	 */
	private boolean stopFlag = false;
	Locale locale;
	/**
	 * Reset to "unknown" before each lookup and overwritten by getContacts on a match; both the
	 * SMS speech and the runner thread read it.
	 */
	String Name = "unknown";
	String f_string = "";
	String Number = null;
	String Body = null;
	private Thread myThread = null;
	int count = 0;
	int thiscount = 0;
	/**
	 * Lets only one CallerNameRunner start per call: RINGING clears it when a thread starts, and
	 * IDLE or an answered call sets it back.
	 */
	Boolean callBool = true;
	String Language = null;
	public static String filename = "MySharedData";
	SharedPreferences someData;
	/**
	 * True after any RINGING or OFFHOOK until IDLE, which lets OFFHOOK tell an answered incoming
	 * call from a dialed one.
	 */
	public static boolean wasRinging = false;
	public boolean announcingCall;
	private TextToSpeech tts;
	private PhoneStateListener phoneListener;
	private SharedPreferences preferences;
	private boolean talkOrNot;
	Camera cam = null;

	/**
	 * Recomputed at the start of every broadcast by mode_call or mode_sms; false suppresses
	 * speaking, so the latest broadcast decides for both paths.
	 */
	private boolean check_mode;

	private MediaPlayer mediaPlayer;
	TimerTask mTimerTask;

	/**
	 * Repeats the caller's name every 3 seconds while announcingCall is true. RINGING sets
	 * announcingCall; IDLE, an answered call and a shake clear it.
	 */
	class CallerNameRunner implements Runnable {

		public void run() {
			while (announcingCall) {
				try {
					// Both conditions are re-read on every pass, so a changed call flag or
					// check_mode applies from the next repeat.
					if (PreferenceData.getCallFlag(getBaseContext()) == 0

					&& check_mode) {

						tts.speak(Name + " " + "Calling",
								TextToSpeech.QUEUE_FLUSH, null);
						if (PreferenceData.getCallVibrationFlag(getBaseContext()) == 0)
							Vibration(getBaseContext());
						// Waits 3000 ms between repeats; an interrupt during the sleep is
						// swallowed and the loop just re-checks announcingCall.
						Thread.sleep(3000);
					}

				} catch (InterruptedException e) {

				}

				catch (Exception e) {
					Log.e("log_tag", "Error is " + e.toString());
				}

			}

			myThread.interrupt();
			if (Thread.currentThread().isInterrupted()) {

			}

		}

	}

	@Override
	public void onCreate() {

		// The engine binds asynchronously and this class's onInit is empty, so no readiness state
		// is kept.
		tts = new TextToSpeech(this, this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Requiring BROADCAST_SMS restricts who may send the SMS broadcast; the same receiver
		// object is registered twice, and one unregister in onDestroy removes both filters.
		registerReceiver(receiver, filter, "android.permission.BROADCAST_SMS",
				null);
		IntentFilter phoneFilter = new IntentFilter();
		phoneFilter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(receiver, phoneFilter);
		if (AccelerometerManager.isSupported(this)) {

			/* Start the accelerometer listener */
			AccelerometerManager.startListening(this);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		// START_STICKY makes the system recreate the service after killing it; the intent is not
		// used here.
		return START_STICKY;
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int i) {

		super.onStart(intent, i);
		if (AccelerometerManager.isSupported(this)) {

			/* Start the accelerometer listener */
			AccelerometerManager.startListening(this);
		}

	}

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onDestroy() {

		Toast.makeText(this, "service done", Toast.LENGTH_SHORT).show();

		unregisterReceiver(receiver);
		if (AccelerometerManager.isListening()) {

			/* Stop the accelerometer listener */
			AccelerometerManager.stopListening();

		}
		// LISTEN_NONE stops phone-state callbacks into the destroyed service.
		if (phoneListener != null)
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		tts.shutdown();
	}

	
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(final Context context, Intent intent) {

			if (intent.getAction().equals(
					"android.provider.Telephony.SMS_RECEIVED")) {

				mode_sms();

				// While the SMS headphone flag is 0, battery_sms rewrites the SMS flag before it
				// is read below, so the battery level overrides any stored value.
				if (PreferenceData.getHeadphoneSmsFlag(getBaseContext()) == 0)
					battery_sms();

				Bundle myBundle = intent.getExtras();
				SmsMessage[] messages = null;
				if (myBundle != null) {
					// One byte array per PDU, several for a multipart message; each pass
					// overwrites Number, Body and f_string, so only the last part's text reaches
					// the speech while strMessage collects them all.
					Object[] pdus = (Object[]) myBundle.get("pdus");
					messages = new SmsMessage[pdus.length];
					for (int i = 0; i < messages.length; i++) {
						messages[i] = SmsMessage
								.createFromPdu((byte[]) pdus[i]);
						Number = messages[i].getOriginatingAddress();
						Body = messages[i].getMessageBody();
						f_string = messages[i].getMessageBody();
						strMessage += "SMS from "
								+ messages[i].getOriginatingAddress();
						strMessage += "\n";
						strMessage += messages[i].getMessageBody();
						Name = "unknown";
						getContacts(Number);
					}

					preferences = PreferenceManager
							.getDefaultSharedPreferences(context);
					talkOrNot = preferences.getBoolean("talking", true);

					// Speaks only when the SMS flag is 0 and mode_sms left check_mode true.
					if (PreferenceData.getSmsFlag(getBaseContext()) == 0) {
						// Show alert

						if (check_mode) {
							someData = getSharedPreferences(filename,
									Context.MODE_PRIVATE);
							Toast.makeText(getBaseContext(),
									"SMS from " + Name + " " + f_string,
									Toast.LENGTH_LONG).show();
							// Reads the language name from the private file named by filename,
							// defaulting to "CANADA"; Set_Locale keeps the previous locale for a
							// name it does not know.
							Language = someData.getString("language",
									"CANADA");
							Set_Locale(Language);
							tts.setLanguage(locale);
							if (PreferenceData
									.getSmsVibrationFlag(getBaseContext()) == 0)
								Vibration(getBaseContext());
							if (PreferenceData
									.getSenderSmsFlag(getBaseContext()) == 1)
								tts.speak("SMS from " + Name + " " + f_string,
										TextToSpeech.QUEUE_FLUSH, null);
							else
								tts.speak("SMS from " + Name,
										TextToSpeech.QUEUE_FLUSH, null);
						}

					}
				}
			}

			// A separate if rather than else, so each action is matched independently.
			if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {

				mode_call();

				// Same battery override as the SMS path, applied to the call flag.
				if (PreferenceData.getHeadphoneCallFlag(getBaseContext()) == 0)
					battery_call();

				TelephonyManager phoneManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				// One listener serves every broadcast, and onDestroy removes it.
				if (phoneListener == null)
					phoneListener = new PhoneStateListener() {
					@Override
					public void onCallStateChanged(int state,
							String incomingNumber) {

						switch (state) {
						case TelephonyManager.CALL_STATE_IDLE:
							Log.i("LOG_TAG", "IDLE");

							Log.i("Idle", "Cancel Your Work");
							// Ending the loop, re-arming callBool for the next ring and cutting
							// the current utterance all happen on hang-up or a missed call.
							announcingCall = false;
							wasRinging = false;
							callBool = true;
							tts.stop();
							break;
						case TelephonyManager.CALL_STATE_OFFHOOK:
							Log.i("LOG_TAG", "OFFHOOK");
							// Example: an incoming call goes RINGING (wasRinging true) then
							// OFFHOOK, which logs a received call and stops announcing; an
							// outgoing call reaches OFFHOOK from IDLE with wasRinging false.
							if (wasRinging == false) {
								Log.i("MyLog", "Dialed call");
							} else {
								Log.i("MyLog", "Received call");
								announcingCall = false;
								callBool = true;
								tts.stop();
							}
							wasRinging = true;
							break;
						case TelephonyManager.CALL_STATE_RINGING:

							Log.i("LOG_TAG", "RINGING");
							Log.i("Ringing ", "Start You Work");
							announcingCall = true;
							stopFlag = true;
							try {

								Name = "unknown";
								// Normalised to E.164 so it compares equal to contact numbers
								// formatted the same way in getContacts; an unparsable or withheld
								// number gives null and Name stays "unknown".
								String number = formatNumber(incomingNumber);

								getContacts(number);

								preferences = PreferenceManager
										.getDefaultSharedPreferences(context);
								talkOrNot = preferences.getBoolean("talking",
										true);

								// The "talking" preference defaults to true; callBool stops
								// repeated RINGING callbacks for the same call from starting a
								// second thread.
								if (talkOrNot && callBool) {
									callBool = false;
									Runnable r = new CallerNameRunner();
									myThread = new Thread(r);
									myThread.start();

								}

							}

							catch (Exception e) {
							}
							wasRinging = true;
							break;

						}
					}

				};
				phoneManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

			}

		}
	};

	@Override
	public void onUtteranceCompleted(String utteranceId) {

	}

	/**
	 * Keeps the display name of the last contact whose E.164 form equals requiredNo. Name is left
	 * unchanged when nothing matches, as when requiredNo is null for a withheld or unparsable number.
	 */
	public void getContacts(String requiredNo) {

		String selection = "data1";
		Cursor phones = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				selection, null, null);
		// Every phone row is read and formatted, so a number stored in several contacts ends with
		// the name of the last row.
		while (phones.moveToNext()) {
			String phoneNumber = phones.getString(phones
					.getColumnIndex("data1"));
			phoneNumber = formatNumber(phoneNumber);

			if (requiredNo != null && requiredNo.equals(phoneNumber)) {
				Name = phones.getString(phones.getColumnIndex("display_name"));
			}
		}
		phones.close();
	}

	/**
	 * Parses with the SIM's country ISO code, upper-cased, as the default region, so numbers
	 * without a country prefix gain it: region "US" and "(555) 123-4567" give "+15551234567".
	 */
	private String formatNumber(String to) {
		String formatted = null;

		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String countryCode = tm.getSimCountryIso().toUpperCase(Locale.ROOT);
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

			Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(to,
					countryCode);
			formatted = phoneUtil.format(parsedNumber,
					PhoneNumberUtil.PhoneNumberFormat.E164);
		} catch (Exception e) {
		}

		return formatted;
	}

	public void onInit(int arg0) {

	}

	public void Show_Toast(String str) {

		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();

	}

	/**
	 * Independent ifs on the upper-case names of Locale constants; at most one matches, and an
	 * unmatched name leaves locale unchanged.
	 */
	public void Set_Locale(String Language) {

		if (Language.equals("CANADA")) {

			locale = Locale.CANADA;

		}

		if (Language.equals("CANADA_FRENCH")) {

			locale = Locale.CANADA_FRENCH;

		}

		if (Language.equals("CHINA")) {

			locale = Locale.CHINA;

		}

		if (Language.equals("ENGLISH")) {

			locale = Locale.ENGLISH;

		}

		if (Language.equals("FRANCE")) {

			locale = Locale.FRANCE;

		}

		if (Language.equals("GERMAN")) {

			locale = Locale.GERMAN;

		}

		if (Language.equals("ITALIAN")) {

			locale = Locale.ITALIAN;

		}

		if (Language.equals("JAPANESE")) {

			locale = Locale.JAPANESE;

		}

		if (Language.equals("KOREAN")) {

			locale = Locale.KOREAN;

		}

		if (Language.equals("UK")) {

			locale = Locale.UK;

		}

		if (Language.equals("US")) {

			locale = Locale.US;

		}

		if (Language.equals("TAIWAN")) {

			locale = Locale.TAIWAN;

		}

		if (Language.equals("TRADITIONAL_CHINESE")) {

			locale = Locale.TRADITIONAL_CHINESE;

		}

	}

	public void Vibration(Context con) {

		Vibrator v = (Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE);
		// One 100 ms pulse per announcement.
		v.vibrate(100);

	}

	/**
	 * Normal mode always allows speaking; silent and vibrate follow the call silent flag, where 1
	 * gives false. A ringer mode outside these three cases leaves check_mode as it was.
	 */
	public void mode_call() {

		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (audio.getRingerMode()) {

		case AudioManager.RINGER_MODE_SILENT:

			if (PreferenceData.getSilentCallFlag(getBaseContext()) == 1)

			{
				check_mode = false;
			} else {
				check_mode = true;

			}

			break;

		case AudioManager.RINGER_MODE_VIBRATE:

			if (PreferenceData.getSilentCallFlag(getBaseContext()) == 1)

			{
				check_mode = false;

			} else {
				check_mode = true;

			}

			break;

		case AudioManager.RINGER_MODE_NORMAL:

			check_mode = true;
			break;

		}

	}

	/**
	 * Same rule as mode_call but driven by the SMS silent flag.
	 */
	public void mode_sms() {

		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (audio.getRingerMode()) {

		case AudioManager.RINGER_MODE_SILENT:

			if (PreferenceData.getSilentSmsFlag(getBaseContext()) == 1)

			{
				check_mode = false;
			} else {
				check_mode = true;

			}

			break;

		case AudioManager.RINGER_MODE_VIBRATE:

			if (PreferenceData.getSilentSmsFlag(getBaseContext()) == 1)

			{
				check_mode = false;

			} else {
				check_mode = true;

			}

			break;

		case AudioManager.RINGER_MODE_NORMAL:

			check_mode = true;

			break;

		}

	}

	public void call_headphone() {

		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		if (audio.isWiredHeadsetOn() == true) {
			audio.setSpeakerphoneOn(false);
		}

	}

	public void sms_headphone() {

		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audio.isWiredHeadsetOn() == true
				&& PreferenceData.getHeadphoneSmsFlag(getBaseContext()) == 0) {

			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

		}

	}

	public void battery_call() {

		// Rewrites the call flag on every call: a reading of 14 stores 1 and turns announcing off,
		// 15 or more stores 0 and turns it back on.
		if (Battery.batteryLvl(getBaseContext()) < 15) {

			PreferenceData.setCallFlag(getBaseContext(), 1);
			Toast.makeText(getBaseContext(),
					"Speak and Vibration Turn off due to Low Battery",
					Toast.LENGTH_SHORT).show();

		} else {
			PreferenceData.setCallFlag(getBaseContext(), 0);

		}

	}

	public void battery_sms() {

		// Same threshold for SMS: under 15 stores 1 and shows the toast, otherwise 0.
		if (Battery.batteryLvl(getBaseContext()) < 15) {

			PreferenceData.setSmsFlag(getBaseContext(), 1);
			Toast.makeText(getBaseContext(),
					"Speak and Vibration Turn off due to Low Battery",
					Toast.LENGTH_SHORT).show();

		} else {
			PreferenceData.setSmsFlag(getBaseContext(), 0);

		}

	}

	public void onAccelerationChanged(float x, float y, float z) {

	}

	/**
	 * Only clears announcingCall, so the loop ends after its current sleep. stopFlag limits the
	 * toast to once per ringing call.
	 */
	public void onShake(float force) {
		// A stop flag of 1 makes shakes do nothing.
		if (PreferenceData.getStopCallFlag(getBaseContext()) == 0) {
			announcingCall = false;
			if (stopFlag) {
				Toast.makeText(getBaseContext(), "Speaking Stopped ",
						Toast.LENGTH_SHORT).show();
				stopFlag = false;

			}

		}

	}

}
