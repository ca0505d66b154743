/*
 * Exercises the member screens opened from the user tab against the test server's store: the card
 * package and a card's rights, activating a card and changing its password, the card's QR code and
 * the scanner, the consumption list, the message centre, order cancelling and right exchanges.
 * Each test checks both what the screen shows and the row it changed in the store. openCard leaves
 * the card list in the cards field, so a test can go back to it after closing the card screen.
 * scan and exchange drive a screen started for a result and then pass its answer back to the
 * screen that asked.
 */
package com.pellarex.zzorenda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.ui.activity.me.CardPackageActivity;
import com.pellarex.zzorenda.ui.activity.me.CardRightActivity;
import com.pellarex.zzorenda.ui.activity.me.MeHtml5Activity;
import com.pellarex.zzorenda.ui.activity.me.ReplacementActivity;
import com.pellarex.zzorenda.ui.activity.me.ReplacementDetailActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.wheel.DateWheelDialogActivity;
import com.pellarex.zzorenda.ui.adapter.me.CodeBarActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {
	/**
	 * Set by openCard and reused after a card screen closes, to see the card list show the new
	 * state.
	 */
	private CardPackageActivity cards;

	private static AdapterView<?> rows(Activity screen) {
		// The pull-to-refresh widget wraps the real list, and clickRow works on that inner list.
		return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static JsonObject card(String id) {
		// Looks rows up by the member_id column, which these tests give as MC1 or MC2.
		return server.store().find("member_cards", "member_id", id);
	}

	private CardRightActivity openCard(String name) throws Exception {
		cards = fromUserTab(R.id.me_card_pkg);
		// Both cards must be loaded before a row is clicked: 金卡 already active and 银卡 not yet.
		await("the cards", () -> texts(cards).containsAll(List.of("金卡", "已激活", "银卡", "未激活")));
		clickRow(rows(cards), name);
		return follow();
	}

	@Test
	public void aCardShowsItsRightsByKindAndARightOpensItsPage() throws Exception {
		CardRightActivity card = openCard("金卡");
		TabHost tabs = card.findViewById(R.id.tab_host);
		// The tab for a kind of right exists only after the rights have loaded.
		await("a tab per kind of right", () -> shadowOf(tabs).getSpecByTag("入住类") != null);
		assertTrue(texts(card).containsAll(List.of("领用类", "入住类")));
		// Robolectric's TabHost keeps the tabs' contents unstarted: start the stay tab's as the tab does
		ShadowTabHost.ShadowTabSpec stays = Shadow.extract(shadowOf(tabs).getSpecByTag("入住类"));
		Activity rights = launch(stays.getContentAsIntent());
		// An exact match: the room right, its two counts of 5, and its unit.
		await("the stay rights", () -> texts(rights).equals(List.of("客房", "5", "5", "间夜")));
		clickRow(rights.findViewById(R.id.card_right_list_view), "客房");
		MeHtml5Activity page = follow();
		assertEquals("客房", ((android.widget.TextView) page.findViewById(R.id.common_title_tvTitle)).getText().toString());
		// The page URL carries the clicked right's id, RI2.
		assertEquals("http://127.0.0.1:" + PORT + "/app/h5?type=card_rights&id=RI2",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void aCardIsActivatedWithItsPasswordAndThenItsPasswordIsChanged() throws Exception {
		CardRightActivity card = openCard("银卡");
		// On an inactive card the title button opens the activation dialog.
		click(card, R.id.common_title_btnSure);
		((EditText) dialog().findViewById(R.id.edit_text1)).setText("000000");
		// A wrong password must fail with a toast and leave the card inactive.
		confirm();
		awaitToast("密码错误");
		click(card, R.id.common_title_btnSure);
		((EditText) dialog().findViewById(R.id.edit_text1)).setText("222222");
		// The correct password for MC2.
		confirm();
		awaitToast("激活成功");
		// Activation is stored on the server as is_activated 1.
		assertEquals("1", card("MC2").get("is_activated").getAsString());
		// Successful activation closes the card screen.
		await("back at the cards", card::isFinishing);
		close(card);
		// The card list is expected to show both cards active once it is resumed after the card
		// screen closes.
		resume(cards);
		await("both cards active", () -> texts(cards).equals(List.of("我的卡包", "金卡", "已激活", "NO.0001", "2027-01-01", "银卡", "已激活", "NO.0002", "2027-01-01")));
		clickRow(rows(cards), "银卡");
		CardRightActivity again = follow();
		// Once active, the same button offers a password change.
		assertEquals("修改密码", ((android.widget.Button) again.findViewById(R.id.common_title_btnSure)).getText().toString());
		click(again, R.id.common_title_btnSure);
		((EditText) dialog().findViewById(R.id.edit_text1)).setText("111111");
		((EditText) dialog().findViewById(R.id.edit_text2)).setText("333333");
		// Wrong old password 111111, so the change must be refused.
		confirm();
		awaitToast("原密码错误");
		click(again, R.id.common_title_btnSure);
		((EditText) dialog().findViewById(R.id.edit_text1)).setText("222222");
		((EditText) dialog().findViewById(R.id.edit_text2)).setText("333333");
		// The right old password together with the new one.
		confirm();
		awaitToast("修改成功");
		// The new password is stored on the server.
		assertEquals("333333", card("MC2").get("password").getAsString());
	}

	@Test
	public void theCardsQrCodeDecodesBackToTheServersCodeAndScanningItNamesTheCard() throws Exception {
		CardRightActivity card = openCard("金卡");
		clickText(card, "二维码");
		// The code screen is started asynchronously, so the test waits for its start before
		// following it.
		await("the code", () -> shadowOf(app()).peekNextStartedActivity() != null);
		CodeBarActivity code = follow();
		Bitmap image = ((BitmapDrawable) find(code.getWindow().getDecorView(), ImageView.class).getDrawable()).getBitmap();
		// One int per pixel, width times height, in the row-major order getPixels writes them.
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		// ZXing binarizes the pixels and decodes them as a QR code.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
		// The decoded text must equal the card's qr_code on the server.
		assertEquals(card("MC1").get("qr_code").getAsString(), text);

		// A code no card has must be rejected with a toast.
		scan("ORENDA-UNKNOWN");
		awaitToast("无法识别的二维码");
		// The decoded code scanned back must name the card and its number.
		scan(text);
		awaitToast("会员卡：金卡（NO.0001）");
	}

	/** Scans from the user tab's title button, the stand-in scanner taking the code as typed. */
	private void scan(String code) throws Exception {
		// On the user tab the title's back button starts the scanner for a result.
		click(main, R.id.common_title_btnBack);
		CaptureActivity scanner = launch(shadowOf(main).peekNextStartedActivityForResult().intent);
		((EditText) find(scanner.getWindow().getDecorView(), EditText.class)).setText(code);
		clickText(scanner, "确定");
		// Hands the scanner's result back to the screen that started it.
		answer(main, scanner);
	}

	@Test
	public void theCheckListShowsTheMembersConsumptionsWithTheirPages() throws Exception {
		Activity checks = fromUserTab(R.id.me_checklist);
		// Both consumptions with their amounts must show before one is opened.
		await("the consumptions", () -> texts(checks).containsAll(List.of("北京会所餐厅", "128.00", "深圳营地", "60.00")));
		clickRow(rows(checks), "深圳营地");
		MeHtml5Activity page = follow();
		// The page for 深圳营地 is that consumption's id, CS3.
		assertEquals("http://127.0.0.1:" + PORT + "/app/h5?type=consumes&id=CS3",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void anOpenedMessageCountsAsRead() throws Exception {
		Activity messages = fromUserTab(R.id.me_msg_center);
		// An exact list: the title, then each message with its read state.
		await("the messages", () -> texts(messages).equals(List.of("消息中心", "欢迎加入", "未读", "活动提醒", "已读")));
		clickRow(rows(messages), "欢迎加入");
		assertTrue(follow() instanceof MeHtml5Activity);
		// Opening MS1 marks it viewed on the server.
		await("read on the server", () -> "1".equals(server.store().find("messages", "mpm_id", "MS1").get("is_view").getAsString()));
		// The list now shows the first message as read too.
		assertEquals(List.of("消息中心", "欢迎加入", "已读", "活动提醒", "已读"), texts(messages));
		clickRow(rows(messages), "活动提醒");
		// The second message opens a dialog carrying its text rather than a page.
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("北京读书会今天开始。"));
	}

	@Test
	public void anOrderIsCancelledOnce() throws Exception {
		Activity orders = fromUserTab(R.id.me_order);
		await("the order", () -> texts(orders).containsAll(List.of("北京会所", "已预订", "2015-06-01", "2015-06-05")));
		// Presses the delete button inside the list's second child view.
		rows(orders).getChildAt(1).findViewById(R.id.delete_order).performClick();
		awaitToast("删除成功");
		// Cancelling changes the order's status on the server.
		assertEquals("已取消", server.store().find("orders", "book_order_id", "O1").get("order_status_name").getAsString());
		// After cancelling, the order leaves the list.
		await("the order off the list", () -> !texts(orders).contains("北京会所"));
	}

	@Test
	public void aRightIsExchangedForAChosenDayOnlyOnce() throws Exception {
		ReplacementActivity exchanges = fromUserTab(R.id.me_replacement);
		await("the open exchange", () -> texts(exchanges).contains("温泉体验"));
		// The exchange is picked from the list of recent exchanges.
		clickRow(exchanges.findViewById(R.id.recent), "温泉体验");
		ReplacementDetailActivity detail = follow();
		exchange(detail);
		awaitToast("预定置换成功");
		JsonObject row = server.store().find("exchanges", "rights_exchange_id", "E1");
		// The picker's first offered day is today, so get_date must be today.
		assertEquals(LocalDate.now().toString(), row.get("get_date").getAsString());
		// RI2 had 5 available on the card screen; one exchange leaves 4.
		assertEquals("4", server.store().find("card_rights", "right_id", "RI2").get("available_number").getAsString());

		// A second exchange of the same right must be refused.
		exchange(detail);
		awaitToast("该权益已置换");
	}

	/** Books the exchange from its page, taking the day the date picker offers first: today. */
	private void exchange(ReplacementDetailActivity detail) throws Exception {
		// The confirm button starts the date picker for a result.
		click(detail, R.id.ib_sure);
		DateWheelDialogActivity picker = launch(shadowOf(detail).peekNextStartedActivityForResult().intent);
		// Confirms without turning any wheel, keeping the first day offered.
		clickText(picker, "确定");
		answer(detail, picker);
	}
}
