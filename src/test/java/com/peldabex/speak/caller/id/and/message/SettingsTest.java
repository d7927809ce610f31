package com.peldabex.speak.caller.id.and.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.function.ToIntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** One option of a settings screen: its two images and the stored flag they show. */
	private static final class Pair {
		final int first, second;
		final ToIntFunction<Context> flag;

		Pair(int first, int second, ToIntFunction<Context> flag) {
			this.first = first;
			this.second = second;
			this.flag = flag;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	/** The image that shows while the flag is 0 is the first of its pair, else the second. */
	private void assertShows(Activity activity, Pair pair, int value) {
		assertEquals(value, pair.flag.applyAsInt(context));
		assertEquals(value == 0 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(pair.first).getVisibility());
		assertEquals(value == 0 ? View.INVISIBLE : View.VISIBLE, activity.findViewById(pair.second).getVisibility());
	}

	/** Every flag defaults to 0, but vibration to 1, on a new install and after Set Default. */
	private static int defaultOf(Pair pair) {
		return pair.first == R.id.vib_enable ? 1 : 0;
	}

	/** Taps every option away from its default, reopens the screen, taps one back, then sets the defaults. */
	private void checkScreen(Class<? extends Activity> screen, Pair... pairs) {
		Activity activity = Robolectric.setupActivity(screen);
		for (Pair pair : pairs) {
			assertShows(activity, pair, defaultOf(pair));
			activity.findViewById(defaultOf(pair) == 0 ? pair.first : pair.second).performClick();
			assertShows(activity, pair, 1 - defaultOf(pair));
		}

		Activity reopened = Robolectric.setupActivity(screen);
		for (Pair pair : pairs) {
			assertShows(reopened, pair, 1 - defaultOf(pair));
		}
		reopened.findViewById(pairs[0].second).performClick();
		assertShows(reopened, pairs[0], 0);

		reopened.findViewById(R.id.set_default).performClick();
		for (Pair pair : pairs) {
			assertShows(reopened, pair, defaultOf(pair));
		}
	}

	@Test
	public void callSettingsStoreAndShowEachOption() {
		checkScreen(Call_Setting.class,
				new Pair(R.id.enable, R.id.disable, PreferenceData::getCallFlag),
				new Pair(R.id.vib_enable, R.id.vib_disable, PreferenceData::getCallVibrationFlag),
				new Pair(R.id.headphone_check, R.id.headphone_uncheck, PreferenceData::getHeadphoneCallFlag),
				new Pair(R.id.silent_check, R.id.silent_uncheck, PreferenceData::getSilentCallFlag),
				new Pair(R.id.stop_check, R.id.stop_uncheck, PreferenceData::getStopCallFlag));
	}

	@Test
	public void smsSettingsStoreAndShowEachOption() {
		checkScreen(Msg_Setting.class,
				new Pair(R.id.enable, R.id.disable, PreferenceData::getSmsFlag),
				new Pair(R.id.vib_enable, R.id.vib_disable, PreferenceData::getSmsVibrationFlag),
				new Pair(R.id.headphone_check, R.id.headphone_uncheck, PreferenceData::getHeadphoneSmsFlag),
				new Pair(R.id.silent_check, R.id.silent_uncheck, PreferenceData::getSilentSmsFlag),
				new Pair(R.id.sender_check, R.id.sender_uncheck, PreferenceData::getSenderSmsFlag));
	}
}
