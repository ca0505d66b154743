package cn.sharesdk.yixin.utils;

import android.app.Activity;

/**
 * Stand-in for ShareSDK's Yixin callback screen (a share service, not served by any registry).
 * Yixin never calls back here, so onReceiveMessageFromYX is not reached.
 */
public class YixinHandlerActivity extends Activity {

	public void onReceiveMessageFromYX(YXMessage message) {
	}
}
