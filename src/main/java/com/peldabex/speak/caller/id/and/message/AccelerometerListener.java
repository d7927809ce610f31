/*
 * Callback contract for motion input: one acceleration sample on three axes, plus a shake event
 * carrying its force.
 */
package com.peldabex.speak.caller.id.and.message;

public interface AccelerometerListener {
	 public void onAccelerationChanged(float x, float y, float z);
	    
     public void onShake(float force);
}
