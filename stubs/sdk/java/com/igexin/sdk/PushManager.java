package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK (a push service, not served by any registry). initialize()
 * registers nothing: no push message ever arrives through it.
 */
public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}
}
