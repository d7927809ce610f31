// Stand-in for the Google Mobile Ads banner sizes: only the banner that the app asks for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
