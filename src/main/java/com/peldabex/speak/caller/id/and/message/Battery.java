package com.peldabex.speak.caller.id.and.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery level, read from the sticky battery broadcast that Android keeps.
 */
public class Battery {
	/** The battery level in percent. */
	public static int batteryLvl(Context context) {
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return level * 100 / scale;
	}
}
