/*
 * Checks app start-up: the welcome screen starts TaskService, stores the device values in the
 * system preferences and, after two seconds, hands off to HomeActivity, which loads the server's
 * index page. Closing the welcome screen straight away must start no home screen, even after more
 * than that delay.
 */
package com.pellarex.zzorenda;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.WelcomeActivity;
import com.pellarex.zzorenda.ui.activity.subNew.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

	@Test
	public void welcomeStartsTheTaskServiceAndHandsOffToTheH5Home() throws Exception {
		Activity welcome = launchApp();
		assertTrue(welcome instanceof WelcomeActivity);
		// startedServices records the services the app has started.
		assertTrue(startedServices.contains(TaskService.class));

		SharedPreferences system = app().getSharedPreferences("sp_name_system", 0);
		// The device values are written asynchronously, so the test waits for screen_size.
		await("device values", () -> system.contains("screen_size"));
		assertEquals("1", system.getString("version_code", null));
		// The screen size is stored as two numbers joined by *.
		assertTrue(system.getString("screen_size", "").matches("\\d+\\*\\d+"));
		assertTrue(system.contains("serial_number"));

		// Two seconds of idling let the timed hand-off run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(welcome.isFinishing());
		HomeActivity home = follow();
		WebView page = home.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1:" + PORT + "/app/index/index.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void leavingTheWelcomeScreenAtOnceOpensNoHomePage() throws Exception {
		close(launchApp());
		// Three seconds is past the hand-off delay, so any start would have happened by now.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
