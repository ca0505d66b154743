package com.pellarex.zzorenda;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android's launcher would, lets the welcome screen hand off
 * to the H5 home, and prints the screen reached: the activity, the page its web view loads and the
 * texts showing. With -Dlink=1..5 it then follows that home entry (myapp://N) and prints the main
 * screen once its tab has its data. Run by the README's start command, not by the test suite.
 */
public class AppLauncher extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = launchApp();
		print(screen);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		screen = follow();
		WebView page = screen.findViewById(R.id.webview);
		System.out.println("  web page: " + shadowOf(page).getLastLoadedUrl());
		print(screen);
		String link = System.getProperty("link");
		if (link != null) {
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "myapp://" + link);
			Activity main = follow();
			long end = System.currentTimeMillis() + 5000;
			await("the tab's data", () -> System.currentTimeMillis() > end);
			print(main);
		}
	}

	private static void print(Activity screen) {
		System.out.println("screen: " + screen.getClass().getName());
		System.out.println("  texts: " + texts(screen));
	}
}
