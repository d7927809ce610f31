/*
 * Persists the app's announcement settings as ints in the default SharedPreferences, with one
 * static setter and getter per key name imported from Constants. Each setter opens an editor, puts
 * a single int and commits it; each getter reads the same key with a fixed default when nothing
 * was stored. The service treats 0 on the SMS, call and vibration flags as on, so with no stored
 * values announcing starts enabled and vibration starts disabled.
 */
package com.peldabex.speak.caller.id.and.message;

import static com.peldabex.speak.caller.id.and.message.constants.Constants.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {
	/**
	 * Every accessor goes through this one default preferences file, the same file the service
	 * reads its "talking" boolean from.
	 */
	public static SharedPreferences getSharedPreferences(Context ctx) {

		return PreferenceManager.getDefaultSharedPreferences(ctx);

	}

	/**
	 * The service reads this key as the SMS announce switch, 0 meaning speak, and its battery_sms
	 * rewrites it on each SMS while the SMS headphone flag is 0.
	 */
	public static void setSmsFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(sms_flash, flag);
		// commit writes before returning, so a getter called right after sees the new value; its
		// boolean result is not checked.
		editor.commit();

	}

	public static void setCallFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(call_flash, flag);
		editor.commit();

	}

	public static void setSmsVibrationFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(sms_vibration, flag);
		editor.commit();

	}

	public static void setCallVibrationFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(call_vibration, flag);
		editor.commit();

	}

	public static int getSmsFlag(Context ctx) {

		return getSharedPreferences(ctx).getInt(sms_flash, 0);

	}

	public static int getCallFlag(Context ctx) {

		return getSharedPreferences(ctx).getInt(call_flash, 0);

	}

	public static int getSmsVibrationFlag(Context ctx) {

		// Defaults to 1, and the service vibrates only on 0, so vibration stays off until 0 is
		// stored.
		return getSharedPreferences(ctx).getInt(sms_vibration, 1);

	}

	public static int getCallVibrationFlag(Context ctx) {

		return getSharedPreferences(ctx).getInt(call_vibration, 1);

	}

	public static void setSmsOnFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(seekOnMsg, flag);
		editor.commit();

	}

	public static void setCallOnFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(seekOnCall, flag);
		editor.commit();

	}

	public static int getSmsOnFlag(Context ctx) {

		// Returns 30 when unset; the setters store any int they are given, with no range check.
		return getSharedPreferences(ctx).getInt(seekOnMsg, 30);

	}

	public static int getCallOnFlag(Context ctx) {

		return getSharedPreferences(ctx).getInt(seekOnCall, 30);

	}

	public static void setSmsOffFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(seekOffMsg, flag);
		editor.commit();

	}

	public static void setCallOffFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(seekOffCall, flag);
		editor.commit();

	}

	public static int getSmsOffFlag(Context ctx) {

		return getSharedPreferences(ctx).getInt(seekOffMsg, 20);

	}

	public static int getCallOffFlag(Context ctx) {

		return getSharedPreferences(ctx).getInt(seekOffCall, 20);

	}

	public static void setSilentCallFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(call_silent, flag);
		editor.commit();

	}

	public static int getSilentCallFlag(Context ctx) {

		// With 0, the service's mode_call still announces when the ringer is silent or on vibrate;
		// 1 suppresses it in those two modes.
		return getSharedPreferences(ctx).getInt(call_silent, 0);

	}

	public static void setHeadphoneCallFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(call_headphone, flag);
		editor.commit();

	}

	public static int getHeadphoneCallFlag(Context ctx) {

		// 0 makes the service refresh the call flag from the battery level on each phone-state
		// broadcast.
		return getSharedPreferences(ctx).getInt(call_headphone, 0);

	}

	public static void setSilentSmsFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(sms_silent, flag);
		editor.commit();

	}

	public static int getSilentSmsFlag(Context ctx) {

		return getSharedPreferences(ctx).getInt(sms_silent, 0);

	}

	public static void setHeadphoneSmsFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(sms_headphone, flag);
		editor.commit();

	}

	public static int getHeadphoneSmsFlag(Context ctx) {

		return getSharedPreferences(ctx).getInt(sms_headphone, 0);

	}

	public static void setSenderSmsFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(sms_sender, flag);
		editor.commit();

	}

	public static int getSenderSmsFlag(Context ctx) {

		// 1 makes the service speak the message body after the sender; the default 0 speaks only
		// the sender.
		return getSharedPreferences(ctx).getInt(sms_sender, 0);

	}

	public static void setStopCallFlag(Context ctx, int flag) {

		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putInt(stop_speak, flag);
		editor.commit();

	}

	public static int getStopCallFlag(Context ctx) {

		// 0, the default, lets a shake end a ringing announcement.
		return getSharedPreferences(ctx).getInt(stop_speak, 0);

	}

}
