/*
 * Walks each kind of booking through the reservation screens against the test server's store. tab
 * opens the reservation menu and starts one kind's screen, pick sets a place or time with a wheel
 * picker started for a result, onTo follows a tap to the next screen, and book types quantities,
 * confirms and waits for the toast. Most flows go from the kind's screen through a right list to
 * an order screen; each test then checks what the booking changed on the server, chiefly the
 * right's remaining quantity, the newest order and place bookings. The last test also checks that
 * bookings over the remaining quantity or on a place already booked for the day are refused.
 */
package com.pellarex.zzorenda;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellarex.zzorenda.ui.activity.me.ReservationActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.BookCheckinOrderActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.BookFetchOrderActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.BookPlaceOrderActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.BookPlayOrderActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.BookRepastOrderActivity;
import com.pellarex.zzorenda.ui.activity.me.reservation.BookRightListActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.LocalDate;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReservationTest extends AppTest {
	/**
	 * An ISO date, the form in which the screens show dates and the server stores them.
	 */
	private static final String TODAY = LocalDate.now().toString();

	/** Opens the reservation menu from the user tab and starts the content of one of its tabs. */
	private <T extends Activity> T tab(String name) throws Exception {
		ReservationActivity menu = fromUserTab(R.id.me_reservation);
		TabHost tabs = menu.findViewById(android.R.id.tabhost);
		await("the booking kinds", () -> shadowOf(tabs).getSpecByTag(name) != null);
		// The header plus five kinds, in this order; the unknown-kind test relies on it being
		// exact.
		assertEquals(List.of("预订", "领用", "用餐", "入住", "场地", "游玩"), texts(menu));
		// Robolectric's TabHost starts no tab content: start the tab's as the tab does
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabs).getSpecByTag(name));
		return launch(spec.getContentAsIntent());
	}

	/** Opens a picker from the screen (once its data is there), sets its wheels and confirms. */
	private void pick(Activity screen, int field, int[]... wheels) throws Exception {
		// Robolectric keeps one list of the results asked for, by all screens: empty it, so that
		// the wait below sees this screen's ask
		while (shadowOf(screen).getNextStartedActivityForResult() != null) {
		}
		// Clicks again on each poll, because the field starts its picker only once the screen's
		// data is loaded.
		await("the picker", () -> {
			click(screen, field);
			return shadowOf(screen).peekNextStartedActivityForResult() != null;
		});
		// Starts the picker from the same intent, since Robolectric does not start it by itself.
		Activity picker = launch(shadowOf(screen).peekNextStartedActivityForResult().intent);
		// Each pair is a wheel's view id and the item to select; on wheel_time item 13 shows 14点
		// and item 20 shows 21点, so item i is hour i + 1.
		for (int[] wheel : wheels) {
			((WheelView) picker.findViewById(wheel[0])).setCurrentItem(wheel[1]);
		}
		// Confirming and passing the result back fills the screen's field.
		clickText(picker, "确定");
		answer(screen, picker);
	}

	/** Types into the quantity field of the rows of a booking screen's list, once they show. */
	private static void quantities(Activity screen, int list, String... numbers) throws Exception {
		// The i-th number goes into the i-th row, so rows beyond numbers.length are left
		// untouched.
		ViewGroup rows = screen.findViewById(list);
		for (int i = 0; i < numbers.length; i++) {
			((EditText) rows.getChildAt(i).findViewById(R.id.right_num)).setText(numbers[i]);
		}
	}

	/** Taps on to the next screen and waits for it to show these texts. */
	private <T extends Activity> T onTo(Runnable tap, String... shown) throws Exception {
		tap.run();
		T next = follow();
		// Waiting for these texts ensures the next screen has loaded its data before it is used.
		await("the next screen showing " + List.of(shown), () -> texts(next).containsAll(List.of(shown)));
		return next;
	}

	/** Books the quantities typed into a booking screen's list and waits for the answer. */
	private void book(Activity screen, int list, String answer, String... numbers) throws Exception {
		quantities(screen, list, numbers);
		clickText(screen, "确定预订");
		// The toast is the server's answer, so refusals are checked the same way as successes.
		awaitToast(answer);
	}

	private static String left(String right) {
		// The quantity of a booking right still left to book, as the server holds it.
		return server.store().find("book_rights", "id", right).get("a_quantity").getAsString();
	}

	/** The newest order: the server lists orders newest first. */
	private static JsonObject lastOrder() {
		// Index 0 is the newest order because the server lists orders newest first.
		return server.store().table("orders").get(0);
	}

	@Test
	public void aBookingKindThatTheAppDoesNotKnowGetsNoTab() throws Exception {
		// The dictionary row whose items are the booking kinds.
		JsonObject kinds = server.store().find("dicts", "dict_id", "20150513131411001004");
		JsonObject unknown = new JsonObject();
		// A kind the app has no screen for, placed ahead of the known ones.
		unknown.addProperty("dict_id", "DITEM000000000000549");
		unknown.addProperty("name", "露营");
		unknown.addProperty("value", "32");
		JsonArray items = new JsonArray();
		items.add(unknown);
		// The known kinds follow the new one in their original order.
		items.addAll(kinds.getAsJsonArray("items"));
		kinds.add("items", items);
		// first in the list, where no screen stands for it: the menu still shows the five it knows
		tab("领用");
	}

	@Test
	public void aStayIsBookedThroughTheRightListAndUsesTheRoomsAndTheRight() throws Exception {
		Activity checkIn = tab("入住");
		pick(checkIn, R.id.consume_place);
		// Item 13 gives a 14点 check-in.
		pick(checkIn, R.id.in_time, new int[] { R.id.wheel_time, 13 });
		// Item 9 gives 10点, earlier than the check-in, so the screen refuses it with a toast.
		pick(checkIn, R.id.out_time, new int[] { R.id.wheel_time, 9 });
		awaitToast("结束时间应大于入住时间，请重新设置");
		// Item 20 gives 21点, after the check-in.
		pick(checkIn, R.id.out_time, new int[] { R.id.wheel_time, 20 });
		type(checkIn, R.id.num_man, "2");
		assertTrue(texts(checkIn).containsAll(List.of("北京,北京会所", TODAY + ",14点", TODAY + ",21点", "2")));
		// The right list shows the room right with 5 of 5 left.
		BookRightListActivity rights = onTo(() -> clickText(checkIn, "下一步"), "入住类", "客房", "5/5");
		BookCheckinOrderActivity rooms = onTo(() -> rights.findViewById(R.id.check_item_book).performClick(), "1号楼", "标准间", "2号楼", "套房");
		// Books 2 rooms in the first row.
		book(rooms, R.id.list_continer, "预订成功", "2");
		// The right had 5 left; booking 2 leaves 3.
		assertEquals("3", left("BR3"));
		// Booking rooms also updates the room style's a_in count.
		assertEquals("1", server.store().find("house_styles", "hs_list_id", "HS1").get("a_in").getAsString());
		assertEquals("book_for_live", lastOrder().get("order_category").getAsString());
		// num_man set to 2 is stored as male_persons.
		assertEquals("2", lastOrder().get("male_persons").getAsString());
	}

	@Test
	public void itemsAreFetchedOnAChosenDay() throws Exception {
		Activity fetch = tab("领用");
		pick(fetch, R.id.consume_place);
		pick(fetch, R.id.in_time);
		// No right list here: the next screen is the order screen, with 8 of 10 left.
		BookFetchOrderActivity order = onTo(() -> clickText(fetch, "下一步"), "北京,北京会所", TODAY, "矿泉水", "8/10");
		book(order, R.id.list_continer, "预订成功", "3");
		// 8 left minus 3 booked leaves 5.
		assertEquals("5", left("BR1"));
		assertEquals(TODAY, lastOrder().get("begin_time").getAsString());
	}

	@Test
	public void aPlaceIsBookedAndHeldForTheDay() throws Exception {
		Activity place = tab("场地");
		pick(place, R.id.consume_place);
		// Item 8 is 9点 and item 11 below is 12点.
		pick(place, R.id.in_time, new int[] { R.id.wheel_time, 8 });
		pick(place, R.id.out_time, new int[] { R.id.wheel_time, 11 });
		type(place, R.id.num_women, "20");
		BookRightListActivity rights = onTo(() -> clickText(place, "下一步"), "场地类", "会议室", "3/3");
		BookPlaceOrderActivity doors = onTo(() -> rights.findViewById(R.id.check_item_book).performClick(), "多功能厅", "50(人)", "包间一", "10(人)");
		book(doors, R.id.list_continer, "预订成功", "1");
		// 3 left minus 1 booked leaves 2.
		assertEquals("2", left("BR4"));
		// The place booked is held for today by exactly one booking.
		assertEquals(1, server.store().select("door_bookings", r -> "DR1".equals(r.get("door_id").getAsString())
				&& TODAY.equals(r.get("day").getAsString())).size());
	}

	@Test
	public void aGameIsBookedForTheDay() throws Exception {
		Activity play = tab("游玩");
		pick(play, R.id.consume_place);
		pick(play, R.id.in_time);
		type(play, R.id.num_child, "2");
		// The play screen goes straight to its order screen, with 4 of 4 left.
		BookPlayOrderActivity order = onTo(() -> clickText(play, "下一步"), "高尔夫", "4/4");
		book(order, R.id.list_continer, "预订成功", "2");
		// 4 left minus 2 booked leaves 2.
		assertEquals("2", left("BR5"));
		assertEquals("book_for_play", lastOrder().get("order_category").getAsString());
	}

	@Test
	public void aMealIsBookedWithItsSetMealAndRoom() throws Exception {
		Activity repast = tab("用餐");
		pick(repast, R.id.consume_place);
		// On wheel_dinner item 1 is 午餐.
		pick(repast, R.id.in_time, new int[] { R.id.wheel_dinner, 1 });
		type(repast, R.id.num_oldman, "1");
		((CheckBox) repast.findViewById(R.id.has_avoid)).setChecked(true);
		// Checking has_avoid brings up the food choices.
		assertTrue(texts(repast).containsAll(List.of(TODAY + ",午餐", "辣椒:", "海鲜:")));
		((CheckBox) ((ViewGroup) repast.findViewById(R.id.repast_avoid_foods)).getChildAt(1).findViewById(R.id.txt_chk_c)).setChecked(true);
		BookRightListActivity rights = onTo(() -> clickText(repast, "下一步"), "用餐类", "自助餐", "6/6");
		BookRepastOrderActivity meal = onTo(() -> rights.findViewById(R.id.check_item_book).performClick(), "有", "商务套餐", "四菜一汤", "家庭套餐");
		// Booking with no room chosen is refused with a request to pick one.
		book(meal, R.id.list_continer, "请选择房间", "1");
		((CheckBox) meal.findViewById(R.id.checkbox_bao_jian)).setChecked(true);
		// The rooms list loads after the room checkbox is set.
		await("the rooms", () -> texts(meal).contains("包间一"));
		book(meal, R.id.bao_jian_continer, "预订成功", "1");
		// 6 left minus 1 booked leaves 5.
		assertEquals("5", left("BR2"));
		assertEquals("1", lastOrder().get("elder_persons").getAsString());
		// The meal's room is held through a place booking for DR2.
		assertFalse(server.store().select("door_bookings", r -> "DR2".equals(r.get("door_id").getAsString())).isEmpty());
	}

	@Test
	public void aBookingPastTheRightOrOnATakenPlaceIsRefused() throws Exception {
		Activity fetch = tab("领用");
		pick(fetch, R.id.consume_place);
		pick(fetch, R.id.in_time);
		BookFetchOrderActivity order = onTo(() -> clickText(fetch, "下一步"), "8/10");
		// 9 is more than the 8 left, so the booking is refused and both the screen and the
		// quantity stay as they were.
		book(order, R.id.list_continer, "超出可预订数量", "9");
		assertFalse(order.isFinishing());
		assertEquals("8", left("BR1"));

		// Started straight from an intent with the place's extras, skipping the menu and the
		// pickers.
		BookPlaceOrderActivity first = launch(new android.content.Intent(app(), BookPlaceOrderActivity.class).putExtra("cp_id", "CP1")
				.putExtra("book_right_id", "RC-PLACE").putExtra("property_d9d", "8").putExtra("begin_date", TODAY).putExtra("end_date", TODAY));
		// A second screen from the same intent, so both list the place as free before either books
		// it.
		BookPlaceOrderActivity second = launch(first.getIntent());
		await("the free doors", () -> texts(first).contains("多功能厅") && texts(second).contains("多功能厅"));
		book(first, R.id.list_continer, "预订成功", "1");
		// The place is now taken for the day, so the second booking is refused.
		book(second, R.id.list_continer, "该场地已被预订", "1");
		// Only the first booking used the right: 3 became 2.
		assertEquals("2", left("BR4"));
	}
}
