// Stand-in for the StartApp ad network's start-up call: it registers nothing anywhere.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String developerId, String appId) {
	}
}
