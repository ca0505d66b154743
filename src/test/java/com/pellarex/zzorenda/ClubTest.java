/*
 * Drives the club screens (style persons, cards, live shows, VIP offers, the map and the service
 * tab) against the stub server through the helpers of AppTest. Each test first either logs in or
 * only starts the request service, then launches a screen with the extras a tap would pass and
 * awaits the texts, list items or page URL that the server's seeded rows produce. Praises and
 * comments are checked on the screen itself by awaiting the count or list to change. The server
 * store is reset before every test, so each test starts from the seeded rows.
 */
package com.pellarex.zzorenda;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pellarex.zzorenda.bean.response.comment.CommentBean;
import com.pellarex.zzorenda.bean.response.person.StylePersonBean;
import com.pellarex.zzorenda.component.NoScrollGridView;
import com.pellarex.zzorenda.ui.activity.sub.CardActivity;
import com.pellarex.zzorenda.ui.activity.sub.CardInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.ImagePreviewActivity;
import com.pellarex.zzorenda.ui.activity.sub.LandShowActivity;
import com.pellarex.zzorenda.ui.activity.sub.LandShowInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.StylePersonActivity;
import com.pellarex.zzorenda.ui.activity.sub.StylePersonInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.VipActivity;
import com.pellarex.zzorenda.ui.activity.sub.VipInfoActivity;
import com.pellarex.zzorenda.ui.activity.subNew.MainActivity;
import com.pellarex.zzorenda.ui.activity.subNew.MapActivity;
import com.pellarex.zzorenda.ui.adapter.sub.ImagePreviewAdapter;

import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ClubTest extends AppTest {

	@Test
	public void stylePersonsAreListedAndOneIsPraisedAndCommented() throws Exception {
		logIn();
		StylePersonActivity persons = launch(new Intent(app(), StylePersonActivity.class).putExtra("app_module_id", "DITEM000000000000583"));
		// names keeps only StylePersonBean items and List.equals compares order, so this holds
		// only when exactly these three persons are listed, in this order.
		await("the persons", () -> names(persons.findViewById(android.R.id.list)).equals(List.of("王老师", "陈先生", "林女士")));
		// The detail screen is opened directly with the ids a row tap would pass, not by clicking
		// a row of the list.
		StylePersonInfoActivity person = launch(new Intent(app(), StylePersonInfoActivity.class).putExtra("style_id", "SP1")
				.putExtra("app_module_id", "DITEM000000000000583"));
		await("the person's story", () -> texts(person).contains("王老师的故事"));
		click(person, R.id.iv_person_praise);
		// The text must read exactly 1, so a count that never changes or jumps past 1 times out
		// after the 20 seconds of await.
		await("one praise", () -> "1".equals(((TextView) person.findViewById(R.id.tv_person_praise_count)).getText().toString()));
		type(person, R.id.et_input, "榜样");
		click(person, R.id.tv_send);
		AdapterView<?> comments = person.findViewById(R.id.lv_comment);
		// The emptiness check comes first because get(0) on an empty list would throw inside the
		// condition instead of letting await try again.
		await("the comment listed", () -> !items(comments).isEmpty() && "榜样".equals(((CommentBean) items(comments).get(0)).getC_content()));
	}

	@Test
	public void cardsAreListedAndACardShowsItsQuestionsAndIsPraised() throws Exception {
		logIn();
		CardActivity cards = launch(new Intent(app(), CardActivity.class).putExtra("app_module_id", "DITEM000000000000584"));
		await("the cards", () -> texts(cards).containsAll(List.of("金卡", "银卡", "体验卡")));
		CardInfoActivity card = launch(new Intent(app(), CardInfoActivity.class).putExtra("mcd_id", "C1").putExtra("app_module_id", "DITEM000000000000584"));
		await("the card's questions", () -> texts(card).containsAll(List.of("全年入住与用餐", "金卡可以转让吗？", "金卡有效期多久？")));
		click(card, R.id.iv_card_praise);
		await("one praise", () -> "1".equals(((TextView) card.findViewById(R.id.tv_card_praise_count)).getText().toString()));
	}

	@Test
	public void liveShowsAreListedByCityAndOneOpensWithItsMap() throws Exception {
		// No login here: only the request service that the welcome screen would start is needed.
		startTaskService();
		LandShowActivity shows = launch(new Intent(app(), LandShowActivity.class).putExtra("app_module_id", "DITEM000000000000585"));
		await("the bases", () -> texts(shows).containsAll(List.of("北京基地", "郑州基地")));
		// The sub list screen is finished before the subNew screen of the same simple name opens;
		// that clash is why the second is spelled fully qualified.
		close(shows);
		// The cities list is cast to Serializable so that the Serializable overload of putExtra
		// takes it.
		com.pellarex.zzorenda.ui.activity.subNew.LandShowActivity byCity = launch(new Intent(app(),
				com.pellarex.zzorenda.ui.activity.subNew.LandShowActivity.class).putExtra("groupList", (Serializable) cities())
				.putExtra("app_module_id", "DITEM000000000000585"));
		click(byCity, R.id.btn_shenzhen);
		// Both the base name and its live title must show, so the city button has to have loaded
		// that city's rows.
		await("Shenzhen's base", () -> texts(byCity).containsAll(List.of("深圳基地", "深圳基地的实时画面")));

		LandShowInfoActivity show = launch(new Intent(app(), LandShowInfoActivity.class).putExtra("base_id", "B1")
				.putExtra("app_module_id", "DITEM000000000000585"));
		WebView page = show.findViewById(R.id.webView);
		await("the live page", () -> ("http://127.0.0.1:" + PORT + "/app/h5?type=land_shows&id=B1").equals(shadowOf(page).getLastLoadedUrl()));
		click(show, R.id.iv_map);
		// follow starts the activity the map button asked for, the sub MapActivity, which differs
		// from the imported subNew one.
		com.pellarex.zzorenda.ui.activity.sub.MapActivity map = follow();
		// assertEquals on the whole list means the map fragment must show this one text and
		// nothing else.
		assertEquals(List.of("北京基地"), texts(map.findViewById(R.id.map_fm_home)));
	}

	@Test
	public void vipOffersAreListedAndOneIsPraised() throws Exception {
		logIn();
		VipActivity offers = launch(new Intent(app(), VipActivity.class).putExtra("app_module_id", "DITEM000000000000586"));
		await("the offers", () -> texts(offers).containsAll(List.of("海边度假", "三天两晚", "山居一周")));
		VipInfoActivity offer = launch(new Intent(app(), VipInfoActivity.class).putExtra("member_experience_id", "V1")
				.putExtra("app_module_id", "DITEM000000000000586"));
		WebView page = offer.findViewById(R.id.webView);
		await("the offer page", () -> ("http://127.0.0.1:" + PORT + "/app/h5?type=vips&id=V1").equals(shadowOf(page).getLastLoadedUrl()));
		click(offer, R.id.iv_vip_praise);
		await("one praise", () -> "1".equals(((TextView) offer.findViewById(R.id.tv_vip_praise_count)).getText().toString()));
	}

	@Test
	public void theMapShowsTheServersPointsAsMarkers() throws Exception {
		startTaskService();
		MapActivity map = launch(MapActivity.class);
		// All four marker texts must show at once, so markers built from only part of the server's
		// points time out.
		await("the markers", () -> texts(map).containsAll(List.of("北京会所 北京会员活动中心", "郑州会所 郑州会员活动中心",
				"济南会所 济南会员活动中心", "深圳会所 深圳会员活动中心")));
	}

	@Test
	public void aServiceBaseOfTheServiceTabOpensItsHandDrawnMap() throws Exception {
		startTaskService();
		// The position extra of 3 picks the service tab at launch.
		MainActivity main = launch(new Intent(app(), MainActivity.class).putExtra("position", 3));
		await("the bases", () -> texts(main).contains("北京服务中心"));
		GridView bases = find(main.getWindow().getDecorView(), NoScrollGridView.class);
		// Passing a null view with position 0 taps the grid's first base.
		bases.performItemClick(null, 0, 0);
		// The preview was started for a result, so its intent comes from the for-result record and
		// is launched directly.
		ImagePreviewActivity preview = (ImagePreviewActivity) launch(shadowOf(main).getNextStartedActivityForResult().intent);
		ViewPager pages = preview.findViewById(R.id.vp_photo);
		await("the hand-drawn map", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
		assertEquals("http://127.0.0.1:" + PORT + "/files/pic_1.png", ((ImagePreviewAdapter) pages.getAdapter()).getItem(0).getUrl());
	}

	@Test
	public void aCardIsSharedThroughAndroidsShareChooser() throws Exception {
		startTaskService();
		CardInfoActivity card = launch(new Intent(app(), CardInfoActivity.class).putExtra("mcd_id", "C1").putExtra("app_module_id", "DITEM000000000000584"));
		await("the card", () -> texts(card).contains("全年入住与用餐"));
		// On this screen the title bar's search button is the share button.
		click(card, R.id.common_title_btnSearch);
		// The chooser is not launched; its intent is only read, and it must wrap the ACTION_SEND
		// intent in EXTRA_INTENT.
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("金卡", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the card's summary, a space, then its H5 link.
		assertEquals("全年入住与用餐 http://127.0.0.1:" + PORT + "/app/h5?type=cards&id=C1", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static List<String> names(AdapterView<?> list) {
		List<String> names = new ArrayList<String>();
		for (Object item : items(list)) {
			if (item instanceof StylePersonBean) {
				names.add(((StylePersonBean) item).getName());
			}
		}
		return names;
	}
}
