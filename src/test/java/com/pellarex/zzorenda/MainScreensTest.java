/*
 * Drives the app's main screens under Robolectric against the local test server on PORT, whose
 * store the tests seed or edit before opening a screen. Data goes from the store through
 * TaskService, which each test starts before launching the screen, and reaches the views
 * asynchronously, so every check polls with await. The tests cover the H5 home page's links into
 * MainActivity, each tab of the new and old main screens, pull-to-refresh on two tabs, the old
 * home tab's day buttons, and the toast for an act the service does not know.
 */
package com.pellarex.zzorenda;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.subNew.HomeActivity;
import com.pellarex.zzorenda.ui.activity.subNew.MainActivity;
import com.pellarex.zzorenda.ui.activity.subNew.MapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreensTest extends AppTest {

	@Test
	public void aHomeLinkOpensTheMainScreenAtItsTab() throws Exception {
		String page;
		// Reads the same page the home WebView loads, so the links checked below are the ones a
		// user could tap.
		try (InputStream in = new URL("http://127.0.0.1:" + PORT + "/app/index/index.html").openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (int link = 1; link <= 5; link++) {
			assertTrue(page.contains("href=\"myapp://" + link + "\""));
		}
		launchApp();
		// Idling the main looper lets the welcome screen's timed hand-off to HomeActivity run;
		// StartTest checks the same two-second wait.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		HomeActivity home = follow();
		WebView web = home.findViewById(R.id.webview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "myapp://3");
		assertTrue(home.isFinishing());
		MainActivity main = follow();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
		assertEquals("梦想社区", ((TextView) main.findViewById(R.id.common_tvTitle)).getText().toString());
	}

	@Test
	public void eachTabOfTheNewMainScreenShowsWhatTheServerHolds() throws Exception {
		// addRow takes the table, its id column and id, a text column and its value, and the index
		// to insert at; index 0 puts the row first.
		addRow("forecasts", "asd_id", "A900", "subject", "新加的活动", 0);
		// the card and community galleries centre the middle item, so these go last, beside it
		addRow("cards", "mcd_id", "C900", "name", "新加的会员卡", server.store().table("cards").size());
		addRow("communities", "dream_community_id", "D900", "name", "新加的社区", server.store().table("communities").size());
		addRow("service_bases", "service_base_id", "SB900", "base_name", "新加的服务中心", 0);
		// Started before the screen, so the screen's first requests are answered.
		startTaskService();
		MainActivity main = launch(new Intent(app(), MainActivity.class).putExtra("position", 0));
		ViewPager pager = main.findViewById(R.id.vp_content);
		String[] expected = { "新加的活动", "新加的会员卡", "新加的社区", "新加的服务中心", "未登陆" };
		// Tab i of the pager must come to show expected[i], e.g. tab 3 the added service centre.
		for (int tab = 0; tab < expected.length; tab++) {
			pager.setCurrentItem(tab);
			String text = expected[tab];
			// Each tab loads its data after it is selected, so the text is polled for rather than
			// read once.
			await("tab " + tab + " showing " + text, () -> texts(main).contains(text));
		}
	}

	@Test
	public void pullingDownTheStoreAndCommunityTabsShowsWhatWasAddedSince() throws Exception {
		startTaskService();
		MainActivity main = launch(new Intent(app(), MainActivity.class).putExtra("position", 1));
		ViewPager pager = main.findViewById(R.id.vp_content);
		// Columns: pager index, MainActivity field holding the tab's fragment, a text the tab
		// already shows, table, id column, and text of the row added afterwards.
		String[][] tabs = { { "1", "storeFrag", "金卡", "cards", "mcd_id", "新加的会员卡" },
				{ "2", "communityFrag", "摄影社区", "communities", "dream_community_id", "新加的社区" } };
		for (String[] tab : tabs) {
			pager.setCurrentItem(Integer.parseInt(tab[0]));
			// Waiting for the first load before adding the row means the new row can only show
			// through the pull-down.
			await(tab[2], () -> texts(main).contains(tab[2]));
			// Inserting at the table's size appends the row last.
			addRow(tab[3], tab[4], "X900", "name", tab[5], server.store().table(tab[3]).size());
			// The fragment is read by reflection from the named field, because its pull view lives
			// in the fragment's own view tree.
			Fragment fragment = (Fragment) field(MainActivity.class, tab[1]).get(main);
			pullDown(fragment.getView().findViewById(R.id.mPullScrollView));
			await(tab[5], () -> texts(main).contains(tab[5]));
		}
	}

	@Test
	public void theOldMainScreenShowsItsTabsData() throws Exception {
		// a community without a short description still gets its row
		server.store().find("communities", "dream_community_id", "D2").addProperty("short_dsc", "");
		startTaskService();
		com.pellarex.zzorenda.ui.activity.sub.MainActivity main = launch(com.pellarex.zzorenda.ui.activity.sub.MainActivity.class);
		ViewPager pager = main.findViewById(R.id.vp_content);
		// recommended tribes on the home tab, communities on the community tab, bases on the service tab
		String[][] expected = { { "北京云上聚落", "北京读书会 " + java.time.LocalDate.now() }, { "金卡" }, { "摄影社区", "读书社区", "第一次拍星空" },
				{ "北京服务中心" } };
		for (int tab = 0; tab < expected.length; tab++) {
			pager.setCurrentItem(tab);
			for (String text : expected[tab]) {
				await("tab showing " + text, () -> texts(main).contains(text));
			}
		}
	}

	@Test
	public void theOldHomeTabsDayButtonsShowTheForecastsOfTheirDay() throws Exception {
		startTaskService();
		com.pellarex.zzorenda.ui.activity.sub.MainActivity main = launch(com.pellarex.zzorenda.ui.activity.sub.MainActivity.class);
		String today = "北京读书会 " + java.time.LocalDate.now(), tomorrow = "北京亲子徒步 " + java.time.LocalDate.now().plusDays(1);
		// map_fm_home exists only once the home tab's content is in place, so it is checked for
		// null before reading its texts.
		await("today's forecast", () -> main.findViewById(R.id.map_fm_home) != null && texts(main.findViewById(R.id.map_fm_home)).contains(today));
		View map = main.findViewById(R.id.map_fm_home);
		// Before the tomorrow button is pressed, only today's forecast may show.
		assertFalse(texts(map).contains(tomorrow));
		click(main, R.id.tv_tomorrow);
		// Both must hold: tomorrow's forecast appears and today's is gone.
		await("tomorrow's forecast", () -> texts(map).contains(tomorrow) && !texts(map).contains(today));
	}

	@Test
	public void anUnknownActGetsTheErrorTheScreenShows() throws Exception {
		startTaskService();
		MapActivity map = launch(MapActivity.class);
		// Waiting for the map's points ensures the screen and the service are running before the
		// raw task is sent.
		await("the map's points", () -> texts(map).contains("北京会所 北京会员活动中心"));
		HashMap<String, String> call = new HashMap<String, String>();
		call.put("act", "no_such_act");
		// Sends task 705 straight to TaskService with an act the service does not handle; the
		// expected toast ends with the act's name.
		TaskService.newTask(new Task(705, call));
		awaitToast("未知的请求no_such_act");
	}

	/** A finger pulls the view down from its top and lets go. */
	private static void pullDown(View view) {
		// Each pair is an action and a y position: down at 0, moves to 50, 60 and 1000, then up at
		// 1000, a drag long enough to trigger a refresh.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 50 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } };
		for (int[] move : moves) {
			// The arguments are down time, event time, action, x and y; x stays at 10 and every
			// time is 0.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
		}
	}
}
