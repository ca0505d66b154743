/*
 * Robolectric tests that open the tribe and activity screens against the server's seeded data and
 * check what the user sees. Each test builds an Intent with the extras the screen reads, such as
 * the city list as groupList, the module id and record ids, and launches it. It then polls with
 * await until the server's answers have filled the views, and checks tabs, toasts, counters and
 * lists. Where a write matters, the test also reads the server's store to confirm that a repeated
 * action left only one row.
 */
package com.pellarex.zzorenda;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pellarex.zzorenda.bean.response.comment.CommentBean;
import com.pellarex.zzorenda.bean.response.tribe.SettlementBean;
import com.pellarex.zzorenda.ui.activity.sub.ActActivity;
import com.pellarex.zzorenda.ui.activity.sub.ActInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.LoginOrRegisterActivity;
import com.pellarex.zzorenda.ui.activity.sub.MapActivity;
import com.pellarex.zzorenda.ui.activity.sub.TribeActivity;
import com.pellarex.zzorenda.ui.activity.sub.TribeInfoActivity;

import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TribesAndActivitiesTest extends AppTest {

	@Test
	public void eachCityTabListsItsTribes() throws Exception {
		startTaskService();
		// DITEM000000000000580 is what the server's Acts names M_TRIBE, the module whose records
		// live in the settlements table.
		TribeActivity tribes = launch(new Intent(app(), TribeActivity.class).putExtra("groupList", (Serializable) cities())
				.putExtra("app_module_id", "DITEM000000000000580").putExtra("ModuleName", "推荐聚落"));
		// The first tab is Beijing, so the grid must list exactly Beijing's two tribes in this
		// order. The null check keeps the poll from failing before the layout holds the grid.
		await("Beijing's tribes", () -> tribes.findViewById(R.id.gv_tribe) != null && names(((PullToRefreshGridView)
				tribes.findViewById(R.id.gv_tribe)).getRefreshableView()).equals(List.of("北京云上聚落", "北京湖畔聚落")));
		// The tab labels come from the cities passed as groupList, and all four must appear as
		// text somewhere on the screen.
		assertTrue(texts(tribes).containsAll(List.of("北京", "郑州", "济南", "深圳")));
		((ViewPager) tribes.findViewById(R.id.vp_tab)).setCurrentItem(3);
		// Index 3 is the fourth city, and the title must follow the selected tab.
		assertEquals("深圳", ((TextView) tribes.findViewById(R.id.common_title_tvTitle)).getText().toString());

		// the device turns: Android makes the screen anew, and a city's tab still lists its tribes
		ViewPager pager = recreate(tribes).findViewById(R.id.vp_tab);
		// The pager is looked up in the recreated screen, because the old views belonged to the
		// destroyed one.
		pager.setCurrentItem(1);
		Fragment zhengzhou = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
		// The tribes arrive only after the switch, so the poll waits until the fragment has a view
		// whose grid lists exactly Zhengzhou's two tribes.
		await("Zhengzhou's tribes", () -> zhengzhou.getView() != null && names(((PullToRefreshGridView) zhengzhou.getView()
				.findViewById(R.id.gv_tribe)).getRefreshableView()).equals(List.of("郑州云上聚落", "郑州湖畔聚落")));
	}

	@Test
	public void tribeDetailsAskForLoginThenJoinOnce() throws Exception {
		startTaskService();
		// The same Intent is launched twice: first as a guest and then after logging in.
		Intent open = new Intent(app(), TribeInfoActivity.class).putExtra("tribe_id", "S1").putExtra("org_id", "ORG00000000000010045")
				.putExtra("groupList", (Serializable) cities()).putExtra("app_module_id", "DITEM000000000000580");
		TribeInfoActivity tribe = launch(open);
		// The screen must show the tribe's description next to a Beijing forecast (北京读书会) and a
		// Beijing review (北京音乐会回顾), which shows that the detail screen gathers more than the tribe
		// record.
		await("the tribe with its activities and posts", () -> texts(tribe).containsAll(
				List.of("北京云上聚落是会员们共同的家园。", "北京读书会", "北京音乐会回顾", "聚落新邻居")));
		click(tribe, R.id.iv_join_tribe);
		// Joining as a guest must lead to LoginOrRegisterActivity.
		assertTrue(follow() instanceof LoginOrRegisterActivity);

		logIn();
		TribeInfoActivity again = launch(open);
		click(again, R.id.iv_join_tribe);
		// The first join is stored. The second is refused by Acts.join with its duplicate message,
		// which the app shows as a toast.
		awaitToast("加入聚落成功");
		click(again, R.id.iv_join_tribe);
		awaitToast("您已加入该聚落");
		// A single tribe_members row for S1 proves that the refused second join stored nothing.
		assertEquals(1, server.store().select("tribe_members", r -> "S1".equals(r.get("settlement_id").getAsString())).size());
	}

	@Test
	public void eachCityTabListsItsForecastsOrReviews() throws Exception {
		startTaskService();
		// Type 2 with module 581 (Acts.M_FORECAST) shows forecasts. Below, type 3 with 582
		// (M_REVIEW) shows reviews.
		ActActivity forecasts = launch(new Intent(app(), ActActivity.class).putExtra("groupList", (Serializable) cities())
				.putExtra("type", 2).putExtra("app_module_id", "DITEM000000000000581"));
		await("Beijing's forecasts", () -> texts(forecasts).containsAll(List.of("北京读书会", "北京亲子徒步")));
		// 北京音乐会回顾 is a Beijing review, so it must not appear among the forecasts.
		assertFalse(texts(forecasts).contains("北京音乐会回顾"));
		close(forecasts);
		ActActivity reviews = launch(new Intent(app(), ActActivity.class).putExtra("groupList", (Serializable) cities())
				.putExtra("type", 3).putExtra("app_module_id", "DITEM000000000000582"));
		((ViewPager) reviews.findViewById(R.id.vp_tab)).setCurrentItem(3);
		await("Shenzhen's reviews", () -> texts(reviews).containsAll(List.of("深圳音乐会回顾", "深圳植树节回顾")));
	}

	@Test
	public void anActivityIsJoinedPraisedOnceAndCommented() throws Exception {
		// Joining and commenting need a session, because Acts.member refuses both with 请先登录 when
		// there is none.
		logIn();
		ActInfoActivity act = launch(new Intent(app(), ActInfoActivity.class).putExtra("type", 2).putExtra("pk_id", "A1")
				.putExtra("app_module_id", "DITEM000000000000581").putExtra("ModuleName", "活动详情"));
		WebView page = act.findViewById(R.id.webView);
		// The page address carries the table name forecasts and the record id, which is the pair
		// Acts.detailPage looks up.
		await("the activity page", () -> ("http://127.0.0.1:" + PORT + "/app/h5?type=forecasts&id=A1").equals(shadowOf(page).getLastLoadedUrl()));

		click(act, R.id.iv_act_join);
		awaitToast("参加活动成功！");
		click(act, R.id.iv_act_join);
		awaitToast("您已参加该活动");

		click(act, R.id.iv_act_praise);
		TextView praises = act.findViewById(R.id.tv_act_praise_count);
		// Acts.praise answers with the new count: one more than the record's praise_hists, or 1
		// when the record has none.
		await("one praise", () -> "1".equals(praises.getText().toString()));
		click(act, R.id.iv_act_praise);
		// A second praise by the same member finds the praises row stored by the first one.
		awaitToast("您已经赞过了");

		TextView send = act.findViewById(R.id.tv_send);
		// With the input empty, the send button starts out disabled.
		assertFalse("nothing to send yet", send.isEnabled());
		type(act, R.id.et_input, "好活动");
		click(act, R.id.ib_face);
		ViewPager faces = act.findViewById(R.id.face_pager);
		await("the face panel", () -> faces.getChildCount() > 0);
		((GridView) faces.getChildAt(0)).performItemClick(null, 0, 0);
		assertEquals("好活动[微笑]", ((TextView) act.findViewById(R.id.et_input)).getText().toString());
		click(act, R.id.tv_send);
		AdapterView<?> comments = act.findViewById(R.id.lv_comment);
		// The poll waits until the list has at least one item and its first item carries the sent
		// text.
		await("the comment listed", () -> !items(comments).isEmpty() && "好活动[微笑]".equals(((CommentBean) items(comments).get(0)).getC_content()));
		// Acts.comment builds the comment from memberView of the session's member, so its
		// nick_name is that of the member logIn used.
		assertEquals("乐乐", ((CommentBean) items(comments).get(0)).getNick_name());
	}

	@Test
	public void theMapButtonShowsTheActivitysPlace() throws Exception {
		startTaskService();
		ActInfoActivity act = launch(new Intent(app(), ActInfoActivity.class).putExtra("type", 2).putExtra("pk_id", "A2")
				.putExtra("app_module_id", "DITEM000000000000581"));
		WebView page = act.findViewById(R.id.webView);
		// Only the fact that some page has loaded matters here; the map button is tapped after
		// that.
		await("the activity page", () -> shadowOf(page).getLastLoadedUrl() != null);
		click(act, R.id.iv_act_map);
		MapActivity map = follow();
		// With the AMap stubs, each marker shows as a text line: its title, plus a space and the
		// snippet when one is set. This list therefore means one marker titled 北京亲子徒步 with no
		// snippet.
		assertEquals(List.of("北京亲子徒步"), texts(map.findViewById(R.id.map_fm_home)));
	}

	/**
	 * Each grid item is cast to SettlementBean, so an item of any other type throws
	 * ClassCastException.
	 */
	private static List<String> names(AdapterView<?> grid) {
		List<String> names = new ArrayList<String>();
		for (Object item : items(grid)) {
			names.add(((SettlementBean) item).getSettlement_name());
		}
		return names;
	}
}
