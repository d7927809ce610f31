/*
 * Robolectric tests of MyServiceA's spoken announcements. setUp fakes contacts, SIM country, an
 * accelerometer, SMS permission and battery before the service is created. Tests then feed in SMS
 * broadcasts, call states and sensor events and inspect the speech shadow, toasts, vibrator and
 * preference flags. SMS handling runs on the main looper, which receiveSms idles. Call
 * announcements are checked by polling with awaitSpoken, because they come from another thread.
 */
package com.peldabex.speak.caller.id.and.message.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.peldabex.speak.caller.id.and.message.AccelerometerManager;
import com.peldabex.speak.caller.id.and.message.PreferenceData;
import com.peldabex.speak.caller.id.and.message.constants.Constants;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class MyServiceATest {

	/** The phone's contacts: one person, stored in national form as people type numbers. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// These are the contacts provider's column names for the phone number and the display
			// name.
			MatrixCursor cursor = new MatrixCursor(new String[] { "data1", "display_name" });
			cursor.addRow(new Object[] { "(650) 253-0000", "Alice" });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// GSM SMS-DELIVER PDUs with the text "Hello": from +16502530000 (Alice) and +15550001111.
	private static final String FROM_ALICE = "00040B916105520300F0000062218100000000" + "05C8329BFD06";
	private static final String FROM_STRANGER = "00040B915155001011F1000062218100000000" + "05C8329BFD06";

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<MyServiceA> controller;
	private MyServiceA service;
	private TextToSpeech tts;

	@Before
	public void setUp() {
		// Registering under the contacts provider's authority routes the service's contact queries
		// to this class.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		// The SIM country is the region against which a national number such as the one in
		// Contacts is compared with an international one.
		shadowOf(telephony()).setSimCountryIso("us");
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS");
		// 80 percent sits above the low-battery cut-off that lowBatteryTurnsSmsSpeakingOff probes
		// between 10 and 15.
		setBattery(80);
		controller = Robolectric.buildService(MyServiceA.class).create();
		service = controller.get();
		// Captures the engine created while the service was created; later engines, such as the
		// ones startVoice makes, do not replace this field.
		tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
	}

	private void setBattery(int level) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	private void receiveSms(String pduHex) {
		// Two hex characters per byte, so a 12-character string gives 6 bytes; a pair such as F0
		// parses to 240 and the cast stores it as -16.
		byte[] pdu = new byte[pduHex.length() / 2];
		for (int i = 0; i < pdu.length; i++) {
			pdu[i] = (byte) Integer.parseInt(pduHex.substring(2 * i, 2 * i + 2), 16);
		}
		// The PDUs travel as an array of byte arrays under the pdus extra, the shape the platform
		// gives SMS_RECEIVED.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu }));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A PHONE_STATE broadcast sets the listener going; the phone then reports the call state. */
	private void callState(int state, String number) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// setCallState only notifies listeners already registered, so it must come after the
		// broadcast and idle above.
		shadowOf(telephony()).setCallState(state, number);
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private void accelerate(float x, float y, float z) {
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
						.setValues(new float[] { x, y, z }).build());
	}

	private List<String> spoken() {
		return shadowOf(tts).getSpokenTextList();
	}

	/** Waits for the announcer thread to have spoken count times. */
	private void awaitSpoken(int count) throws InterruptedException {
		// At most 200 waits of 50 ms, about ten seconds, before the assertion below fails.
		for (int i = 0; i < 200 && spoken().size() < count; i++) {
			Thread.sleep(50);
		}
		assertTrue("spoken: " + spoken(), spoken().size() >= count);
	}

	@Test
	public void smsIsAnnouncedWithTheSendersName() {
		// With this flag at 0 the vibrator is expected to run, as checked below.
		PreferenceData.setSmsVibrationFlag(app, 0);
		receiveSms(FROM_ALICE);
		assertEquals("SMS from Alice Hello", ShadowToast.getTextOfLatestToast());
		assertEquals("SMS from Alice", shadowOf(tts).getLastSpokenText());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		PreferenceData.setSenderSmsFlag(app, 1);
		receiveSms(FROM_STRANGER);
		// The second sender is not in Contacts, so the name becomes unknown, and with the sender
		// flag set the spoken text also carries the message body.
		assertEquals("SMS from unknown Hello", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void ringingRepeatsTheCallersNameUntilAnswered() throws InterruptedException {
		callState(TelephonyManager.CALL_STATE_RINGING, "6502530000");
		// Waiting for two utterances shows the announcement repeats while the phone rings.
		awaitSpoken(2);
		assertEquals("Alice Calling", spoken().get(1));
		// Kept so the check below can show that going off-hook leaves the same listener
		// registered.
		PhoneStateListener listener = shadowOf(telephony()).getListener();

		callState(TelephonyManager.CALL_STATE_OFFHOOK, "6502530000");
		assertFalse(service.announcingCall);
		assertTrue(shadowOf(tts).isStopped());
		assertSame(listener, shadowOf(telephony()).getListener());
	}

	@Test
	public void withheldNumberIsAnnouncedAsUnknown() throws InterruptedException {
		// An empty incoming number is announced the same way as an unknown one.
		callState(TelephonyManager.CALL_STATE_RINGING, "");
		awaitSpoken(1);
		assertEquals("unknown Calling", spoken().get(0));
		callState(TelephonyManager.CALL_STATE_IDLE, null);
	}

	@Test
	public void shakeStopsTheCallAnnouncement() throws InterruptedException {
		callState(TelephonyManager.CALL_STATE_RINGING, "6502530000");
		awaitSpoken(1);

		// Magnitude is sqrt(1 + 4 + 96.04) ≈ 10.05, about 1.02 g, below the 2.5 g shake threshold,
		// so the announcement continues.
		accelerate(1, 2, 9.8f);
		assertTrue(service.announcingCall);
		assertNull(ShadowToast.getTextOfLatestToast());

		// Magnitude is sqrt(625 + 225 + 96.04) ≈ 30.76, about 3.14 g, over 2.5 g, so it counts as
		// a shake and stops the announcement.
		accelerate(25, 15, 9.8f);
		assertFalse(service.announcingCall);
		assertEquals("Speaking Stopped ", ShadowToast.getTextOfLatestToast());
		callState(TelephonyManager.CALL_STATE_IDLE, null);
	}

	@Test
	public void lowBatteryTurnsSmsSpeakingOff() {
		setBattery(10);
		receiveSms(FROM_ALICE);
		// At 10 percent the service stores 1 in the SMS flag and speaks nothing; at 15 it stores 0
		// again.
		assertEquals(1, PreferenceData.getSmsFlag(app));
		assertEquals("Speak and Vibration Turn off due to Low Battery", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tts).getLastSpokenText());

		setBattery(15);
		receiveSms(FROM_ALICE);
		assertEquals(0, PreferenceData.getSmsFlag(app));
		assertEquals("SMS from Alice", shadowOf(tts).getLastSpokenText());

		// With the battery check switched off, a low battery changes nothing.
		shadowOf(tts).clearLastSpokenText();
		PreferenceData.setHeadphoneSmsFlag(app, 1);
		setBattery(10);
		receiveSms(FROM_ALICE);
		assertEquals(0, PreferenceData.getSmsFlag(app));
		assertEquals("SMS from Alice", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void silentRingerKeepsSmsQuietOnlyWhenAsked() {
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		PreferenceData.setSilentSmsFlag(app, 1);
		receiveSms(FROM_ALICE);
		assertNull(shadowOf(tts).getLastSpokenText());

		PreferenceData.setSilentSmsFlag(app, 0);
		receiveSms(FROM_ALICE);
		assertEquals("SMS from Alice", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void destroyReleasesReceiverAndListeners() {
		// Brings the phone listener into being first, so destroy is checked against a registered
		// listener.
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		controller.destroy();
		assertEquals("service done", ShadowToast.getTextOfLatestToast());
		assertFalse(AccelerometerManager.isListening());
		// No sensor listener may remain after destroy.
		assertTrue(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
		receiveSms(FROM_ALICE);
		assertNull(shadowOf(tts).getLastSpokenText());
		// Calls setCallState directly instead of callState, so only the listener registered before
		// destroy could react.
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING, "6502530000");
		assertFalse(service.announcingCall);
	}

	@Test
	public void startVoiceSpeaksAndOnOffValuesReadBack() {
		// The engine is ready only once it reports so; a second text replaces the first engine.
		Constants.startVoice(service, "Hello");
		TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
		Constants.startVoice(service, "Hello there");
		// A second text shuts the first engine down and makes a new one.
		assertTrue(shadowOf(first).isShutdown());
		ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertNull(voice.getLastSpokenText());
		// Nothing is spoken until the engine reports a successful init.
		voice.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Hello there", voice.getLastSpokenText());

		// The defaults are 30 and 20 before anything is stored, and stored values read back
		// unchanged.
		assertEquals(30, PreferenceData.getCallOnFlag(app));
		assertEquals(20, PreferenceData.getSmsOffFlag(app));
		PreferenceData.setCallOnFlag(app, 45);
		PreferenceData.setSmsOffFlag(app, 5);
		assertEquals(45, PreferenceData.getCallOnFlag(app));
		assertEquals(5, PreferenceData.getSmsOffFlag(app));
	}
}
