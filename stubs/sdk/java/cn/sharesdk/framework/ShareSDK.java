package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry point (a share and sign-in service, not served by any registry).
 * There is no SDK to set up: sharing goes through OnekeyShare's hand-off to Android.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
