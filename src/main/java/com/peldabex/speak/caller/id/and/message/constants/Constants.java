package com.peldabex.speak.caller.id.and.message.constants;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Preference keys. Each must stay distinct, since two settings sharing one key would overwrite
 * each other's value.
 */
public class Constants {
	public static final String sms_speak = "of";
	public static final String call_speak = "off";
	public static final String sms_vibration = "togleee";
	public static final String call_vibration = "togleeeee";
	public static final String seekOnMsg = "c";
	public static final String seekOnCall = "a";
	public static final String seekOffMsg = "d";
	public static final String seekOffCall = "b";
	public static final String call_silent = "e";
	public static final String call_headphone = "f";
	public static final String sms_silent = "g";
	public static final String sms_headphone = "h";
	public static final String sms_sender = "i";
	public static final String call_flash = "togle";
	public static final String sms_flash = "toggle";
	public static final String stop_speak = "j";
	static TextToSpeech tts;

	/**
	 * con must implement TextToSpeech.OnInitListener, or the cast throws ClassCastException. Each
	 * call shuts down and replaces the shared tts instance. The engine binds asynchronously, so the
	 * text is spoken once it reports its initialisation to con and here.
	 */
	public static void startVoice(Context con, final String f_str) {

		final TextToSpeech.OnInitListener listener = (TextToSpeech.OnInitListener) con;
		if (tts != null)
			tts.shutdown();
		tts = new TextToSpeech(con, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				listener.onInit(status);
				tts.speak(f_str, TextToSpeech.QUEUE_FLUSH, null);
			}
		});

	}
}
