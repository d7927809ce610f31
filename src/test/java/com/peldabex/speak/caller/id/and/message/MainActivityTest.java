/*
 * Robolectric tests of the launcher screen. launch() resolves the launcher activity from the
 * installed manifest and sets it up, and each test then checks what that screen shows, which
 * service it starts and which intent each home icon fires. Robolectric records started intents in
 * a queue, and getNextStartedActivity takes them off one at a time in the order they were started.
 */
package com.peldabex.speak.caller.id.and.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import com.peldabex.speak.caller.id.and.message.services.MyServiceA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the launcher activity that the manifest names, as a tap on the app's icon does. */
	private ActivityController<? extends Activity> launch() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, and its class is loaded by
		// name, so the test fails if the manifest stops pointing at MainActivity rather than
		// silently building it directly.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() drives create, start, post-create and resume, so views exist and anything
		// started in those callbacks is already recorded.
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	@Test
	public void startShowsHomeScreenAndStartsService() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		Activity activity = controller.get();
		assertEquals(MainActivity.class, activity.getClass());
		TextView header = activity.findViewById(R.id.header_text);
		// Any typeface other than the default shows that a custom font was applied to the header.
		assertNotEquals(Typeface.DEFAULT, header.getTypeface());
		assertEquals(MyServiceA.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// Runs the remaining lifecycle so that pausing, stopping and destroying are exercised
		// without throwing.
		controller.pause().resume().stop().destroy();
	}

	@Test
	public void homeIconsOpenTheirTargets() throws Exception {
		Activity activity = launch().get();
		ShadowActivity shadow = shadowOf(activity);

		// Each assertion must follow its own click, because every getNextStartedActivity call
		// consumes one queued intent; an icon that starts nothing leaves null and the chained call
		// throws.
		activity.findViewById(R.id.call).performClick();
		assertEquals(Call_Setting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.sms).performClick();
		assertEquals(Msg_Setting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.rate).performClick();
		Intent rate = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.peldabex.speak.caller.id.and.message", rate.getDataString());
		activity.findViewById(R.id.more).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=Example%20Studio",
				shadow.getNextStartedActivity().getDataString());

		activity.findViewById(R.id.share).performClick();
		// Share wraps its send intent in a chooser, so the title is on the outer intent and the
		// send action and MIME type are on the inner one in EXTRA_INTENT.
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share this app via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
	}
}
