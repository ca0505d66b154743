package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Acts.empty;
import static stubserver.Acts.need;
import static stubserver.Store.str;

/**
 * The member's own calls of the server replacement: cards and their rights, QR codes, messages,
 * orders, consumption, exchanges and reservations. Every one needs the session of a logged-in
 * member and sees only that member's records.
 */
class Me {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static final java.util.Set<String> ACTS = new java.util.HashSet<String>(java.util.Arrays.asList("get_dict_items",
			"get_cp_list", "my_get_card_list", "my_get_card_right_list", "activate_card", "change_card_password",
			"my_generate_qr_code", "get_push_message_list", "hit_push_member_message", "my_get_order_list",
			"cancel_my_order", "get_my_consume_list", "get_bundle_exchange_rights", "exchange_book",
			"get_book_right_list", "get_house_style_list", "get_available_doors", "get_right_dinner_style_list",
			"book_for_get", "book_for_play", "book_for_live", "book_for_ground", "book_dinner"));

	static JsonElement call(Acts acts, Store db, String act, Map<String, String> p) {
		if (!ACTS.contains(act)) {
			throw new Acts.Refused("未知的请求" + act);
		}
		switch (act) {
		// dictionaries and places need no session
		case "get_dict_items": return dictItems(db, p);
		case "get_cp_list": return consumePlaces(db, p);
		default:
		}
		String me = str(acts.member(p), "app_member_id");
		switch (act) {
		case "my_get_card_list": return db.asArray(db.select("member_cards", r -> me.equals(str(r, "app_member_id"))));
		case "my_get_card_right_list": return cardRights(db, card(db, me, p), p);
		case "activate_card": return activate(db, me, p);
		case "change_card_password": return changeCardPassword(db, me, p);
		case "my_generate_qr_code": return qrCode(db, me, p);
		case "get_push_message_list": return list(db, "messages", "mpm_id", me, p, null);
		case "hit_push_member_message": return readMessage(db, me, p);
		case "my_get_order_list": return list(db, "orders", "book_order_id", me, p, "book_order_time");
		case "cancel_my_order": return cancelOrder(db, me, p);
		case "get_my_consume_list": return list(db, "consumes", "consume_id", me, p, "consume_dated");
		case "get_bundle_exchange_rights": return exchanges(db, me);
		case "exchange_book": return exchange(db, me, p);
		case "get_book_right_list": return db.asArray(db.select("book_rights",
				r -> me.equals(str(r, "app_member_id")) && str(r, "property_d9d").equals(p.get("property_d9d"))));
		case "get_house_style_list": return db.asArray(db.select("house_styles", r -> str(r, "cp_id").equals(p.get("cp_id"))));
		case "get_available_doors": return freeDoors(db, p);
		case "get_right_dinner_style_list": return db.asArray(db.select("dinner_styles",
				r -> str(r, "right_name_category_id").equals(p.get("right_name_category_id"))));
		case "book_for_get":
		case "book_for_play": return bookRights(db, me, p);
		case "book_for_live": return bookRooms(db, me, p);
		case "book_for_ground": return bookDoors(db, me, p, "selected_door_json");
		case "book_dinner": return bookDinner(db, me, p);
		default:
			throw new IllegalStateException(act);
		}
	}

	// ------------------------------------------------------------------ cards

	/** The member's own row of table whose key is value; another's or none is refused as "<what>不存在". */
	private static JsonObject mine(Store db, String me, String table, String key, String value, String what) {
		JsonObject row = db.find(table, key, value);
		if (row == null || !me.equals(str(row, "app_member_id"))) {
			throw new Acts.Refused(what + "不存在");
		}
		return row;
	}

	private static JsonObject card(Store db, String me, Map<String, String> p) {
		return mine(db, me, "member_cards", "member_id", need(p, "member_id", "缺少会员卡"), "会员卡");
	}

	/** The card's rights, one group per right property. */
	private static JsonElement cardRights(Store db, JsonObject card, Map<String, String> p) {
		Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
		for (JsonObject right : db.select("card_rights", r -> str(card, "member_id").equals(str(r, "member_id")))) {
			JsonObject group = groups.get(str(right, "right_property_d9d"));
			if (group == null) {
				group = new JsonObject();
				group.add("right_property_d9d", right.get("right_property_d9d"));
				group.add("right_property_name", right.get("right_property_name"));
				group.addProperty("icon_url", db.fileUrl("right_" + str(right, "right_property_d9d") + ".png"));
				group.add("list", new JsonArray());
				groups.put(str(right, "right_property_d9d"), group);
			}
			JsonObject detail = right.deepCopy();
			detail.addProperty("h5_url", db.h5Url("card_rights", str(right, "right_id")));
			group.getAsJsonArray("list").add(detail);
		}
		JsonArray array = new JsonArray();
		for (JsonObject group : groups.values()) {
			array.add(group);
		}
		return array;
	}

	private static JsonElement activate(Store db, String me, Map<String, String> p) {
		JsonObject card = card(db, me, p);
		if ("1".equals(str(card, "is_activated"))) {
			throw new Acts.Refused("该卡已激活");
		}
		if (!str(card, "password").equals(need(p, "card_password", "请输入密码"))) {
			throw new Acts.Refused("密码错误");
		}
		card.addProperty("is_activated", "1");
		card.addProperty("status_name", "状态:已激活");
		return null;
	}

	private static JsonElement changeCardPassword(Store db, String me, Map<String, String> p) {
		JsonObject card = card(db, me, p);
		if (!"1".equals(str(card, "is_activated"))) {
			throw new Acts.Refused("请先激活该卡");
		}
		if (!str(card, "password").equals(need(p, "card_old_password", "请输入原密码"))) {
			throw new Acts.Refused("原密码错误");
		}
		card.addProperty("password", need(p, "card_new_password", "请输入新密码"));
		return null;
	}

	/** A new code for the card each time; parse_qr_code finds the card by it. */
	private static JsonElement qrCode(Store db, String me, Map<String, String> p) {
		JsonObject card = card(db, me, p);
		card.addProperty("qr_code", "ORENDA-" + str(card, "card_id") + "-" + UUID.randomUUID().toString().substring(0, 8));
		JsonObject data = new JsonObject();
		data.add("qr_code", card.get("qr_code"));
		return data;
	}

	// ------------------------------------------------------------------ lists of the member

	/** The member's rows, each with its H5 page, within begin_date..end_date (by dateKey) when given. */
	private static JsonElement list(Store db, String table, String key, String me, Map<String, String> p, String dateKey) {
		String begin = p.get("begin_date");
		String end = p.get("end_date");
		List<JsonObject> rows = db.select(table, r -> me.equals(str(r, "app_member_id"))
				&& (dateKey == null || empty(begin) || str(r, dateKey).substring(0, 10).compareTo(begin) >= 0)
				&& (dateKey == null || empty(end) || str(r, dateKey).substring(0, 10).compareTo(end) <= 0));
		JsonObject data = new JsonObject();
		data.addProperty("total", rows.size());
		JsonArray list = new JsonArray();
		for (JsonObject row : Acts.page(rows, p, 10)) {
			JsonObject view = row.deepCopy();
			view.addProperty("h5_url", db.h5Url(table, str(row, key)));
			list.add(view);
		}
		data.add("list", list);
		return data;
	}

	private static JsonElement readMessage(Store db, String me, Map<String, String> p) {
		JsonObject message = mine(db, me, "messages", "mpm_id", need(p, "mpm_id", "缺少消息"), "消息");
		message.addProperty("is_view", "1");
		return null;
	}

	private static JsonElement cancelOrder(Store db, String me, Map<String, String> p) {
		JsonObject order = mine(db, me, "orders", "book_order_id", need(p, "book_order_id", "缺少订单"), "订单");
		if ("3".equals(str(order, "order_status"))) {
			throw new Acts.Refused("订单已取消");
		}
		order.addProperty("order_status", "3");
		order.addProperty("order_status_name", "已取消");
		return null;
	}

	/** new_list: rights still to exchange; old_list: exchanged or expired. */
	private static JsonElement exchanges(Store db, String me) {
		String today = db.today.toString();
		JsonArray fresh = new JsonArray();
		JsonArray old = new JsonArray();
		for (JsonObject row : db.select("exchanges", r -> me.equals(str(r, "app_member_id")))) {
			JsonObject view = row.deepCopy();
			view.addProperty("h5_url", db.h5Url("exchanges", str(row, "rights_exchange_id")));
			boolean used = row.has("get_date") || str(row, "expiry_date").compareTo(today) < 0;
			(used ? old : fresh).add(view);
		}
		JsonObject data = new JsonObject();
		data.add("new_list", fresh);
		data.add("old_list", old);
		return data;
	}

	private static JsonElement exchange(Store db, String me, Map<String, String> p) {
		JsonObject row = mine(db, me, "exchanges", "rights_exchange_id", need(p, "rights_exchange_id", "缺少置换"), "置换");
		if (row.has("get_date")) {
			throw new Acts.Refused("该权益已置换");
		}
		String date = need(p, "get_date", "请选择日期");
		// the exchange is paid with the member's card right it names
		int number = Integer.parseInt(str(row, "in_exchange_for_number"));
		JsonObject right = null;
		for (JsonObject r : db.select("card_rights", r -> str(r, "right_id").equals(str(row, "in_exchange_for_rights_id")))) {
			JsonObject card = db.find("member_cards", "member_id", str(r, "member_id"));
			if (card != null && me.equals(str(card, "app_member_id"))) {
				right = r;
			}
		}
		if (right == null || Integer.parseInt(str(right, "available_number")) < number) {
			throw new Acts.Refused("权益不足，无法置换");
		}
		right.addProperty("available_number", String.valueOf(Integer.parseInt(str(right, "available_number")) - number));
		row.addProperty("get_date", date);
		row.addProperty("is_read", "1");
		JsonObject data = new JsonObject();
		data.addProperty("non_reads", String.valueOf(db.select("exchanges",
				r -> me.equals(str(r, "app_member_id")) && !"1".equals(str(r, "is_read"))).size()));
		return data;
	}

	// ------------------------------------------------------------------ reservations

	private static JsonElement dictItems(Store db, Map<String, String> p) {
		JsonArray dicts = new JsonArray();
		for (String id : need(p, "dict_ids", "缺少字典").split(",")) {
			JsonObject dict = db.find("dicts", "dict_id", id);
			if (dict != null) {
				dicts.add(dict);
			}
		}
		return dicts;
	}

	/** Places that serve the right property, grouped by their city. */
	private static JsonElement consumePlaces(Store db, Map<String, String> p) {
		int property = Integer.parseInt(need(p, "right_property_d9d", "缺少权益类别"));
		Map<String, JsonObject> byOrg = new LinkedHashMap<String, JsonObject>();
		for (JsonObject place : db.select("consume_places", r -> (r.get("properties").getAsInt() & property) != 0)) {
			JsonObject org = byOrg.get(str(place, "org_name"));
			if (org == null) {
				org = new JsonObject();
				org.add("org_name", place.get("org_name"));
				org.add("list", new JsonArray());
				byOrg.put(str(place, "org_name"), org);
			}
			JsonObject item = new JsonObject();
			item.add("cp_id", place.get("cp_id"));
			item.add("name", place.get("name"));
			org.getAsJsonArray("list").add(item);
		}
		JsonArray array = new JsonArray();
		for (JsonObject org : byOrg.values()) {
			array.add(org);
		}
		return array;
	}

	/** Doors (places, halls, rooms) of a place that no booking holds on the day asked. */
	private static JsonElement freeDoors(Store db, Map<String, String> p) {
		String cp = need(p, "cp_id", "请选择消费地点");
		String day = need(p, "begin_date", "请选择时间").substring(0, 10);
		JsonArray free = new JsonArray();
		for (JsonObject door : db.select("doors", r -> cp.equals(str(r, "cp_id")))) {
			if (!taken(db, str(door, "door_id"), day)) {
				free.add(door);
			}
		}
		return free;
	}

	private static boolean taken(Store db, String door, String day) {
		return !db.select("door_bookings", r -> door.equals(str(r, "door_id")) && day.equals(str(r, "day"))).isEmpty();
	}

	/** The member's right of a category, with enough left for number. */
	private static JsonObject useRight(Store db, String me, String category, int number) {
		List<JsonObject> rights = db.select("book_rights",
				r -> me.equals(str(r, "app_member_id")) && str(r, "right_name_category_id").equals(category));
		if (rights.isEmpty()) {
			throw new Acts.Refused("没有该权益");
		}
		JsonObject right = rights.get(0);
		int left = right.get("a_quantity").getAsInt();
		if (number < 1 || number > left) {
			throw new Acts.Refused("超出可预订数量");
		}
		return right;
	}

	/** The rows of key that ask for at least one: some screens also send their blank rows. */
	private static JsonArray rows(Map<String, String> p, String key) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : Acts.parseArray(p.get(key))) {
			if (number(row) > 0) {
				rows.add(row);
			}
		}
		if (rows.size() == 0) {
			throw new Acts.Refused("没有选择任何预订项");
		}
		return rows;
	}

	private static int number(JsonElement row) {
		String number = row.getAsJsonObject().get("number").getAsString().trim();
		return number.matches("\\d{1,9}") ? Integer.parseInt(number) : 0;
	}

	private static void spend(JsonObject right, int number) {
		right.addProperty("a_quantity", String.valueOf(right.get("a_quantity").getAsInt() - number));
	}

	/** book_for_get and book_for_play: book_right_json holds {book_right_id, number} rows. */
	private static JsonElement bookRights(Store db, String me, Map<String, String> p) {
		JsonArray rows = rows(p, "book_right_json");
		for (JsonElement row : rows) {
			useRight(db, me, row.getAsJsonObject().get("book_right_id").getAsString(), number(row));
		}
		for (JsonElement row : rows) {
			spend(useRight(db, me, row.getAsJsonObject().get("book_right_id").getAsString(), number(row)), number(row));
		}
		return order(db, me, p);
	}

	/** book_for_live: selected_house_json holds {hs_style_id, number} rows, each room uses the right once. */
	private static JsonElement bookRooms(Store db, String me, Map<String, String> p) {
		JsonArray rows = rows(p, "selected_house_json");
		int rooms = 0;
		for (JsonElement row : rows) {
			JsonObject style = db.find("house_styles", "hs_list_id", row.getAsJsonObject().get("hs_style_id").getAsString());
			if (style == null || number(row) > style.get("a_in").getAsInt()) {
				throw new Acts.Refused("房间不足");
			}
			rooms += number(row);
		}
		JsonObject right = useRight(db, me, need(p, "book_right_id", "缺少权益"), rooms);
		for (JsonElement row : rows) {
			JsonObject style = db.find("house_styles", "hs_list_id", row.getAsJsonObject().get("hs_style_id").getAsString());
			style.addProperty("a_in", String.valueOf(style.get("a_in").getAsInt() - number(row)));
		}
		spend(right, rooms);
		return order(db, me, p);
	}

	/** book_for_ground: the doors in key are held on the day; a held door is refused. */
	private static JsonElement bookDoors(Store db, String me, Map<String, String> p, String key) {
		JsonArray rows = rows(p, key);
		String day = need(p, "begin_time", "请选择时间").substring(0, 10);
		for (JsonElement row : rows) {
			String door = row.getAsJsonObject().get("door_id").getAsString();
			if (db.find("doors", "door_id", door) == null || taken(db, door, day)) {
				throw new Acts.Refused("该场地已被预订");
			}
		}
		JsonObject right = useRight(db, me, need(p, "book_right_id", "缺少权益"), 1);
		for (JsonElement row : rows) {
			JsonObject held = new JsonObject();
			held.add("door_id", row.getAsJsonObject().get("door_id"));
			held.addProperty("day", day);
			db.insert("door_bookings", held);
		}
		spend(right, 1);
		return order(db, me, p);
	}

	/** book_dinner: dinner_style_json names the set meals, selected_door_json the halls and rooms. */
	private static JsonElement bookDinner(Store db, String me, Map<String, String> p) {
		for (JsonElement row : rows(p, "dinner_style_json")) {
			if (db.find("dinner_styles", "ds_setting_id", row.getAsJsonObject().get("ds_setting_id").getAsString()) == null) {
				throw new Acts.Refused("套餐不存在");
			}
		}
		return bookDoors(db, me, p, "selected_door_json");
	}

	private static JsonElement order(Store db, String me, Map<String, String> p) {
		JsonObject place = db.find("consume_places", "cp_id", p.get("cp_id"));
		JsonObject order = new JsonObject();
		order.addProperty("book_order_id", db.newId("O"));
		order.addProperty("app_member_id", me);
		order.addProperty("cp_id", p.get("cp_id"));
		order.addProperty("cp_name", place == null ? "" : str(place, "name"));
		order.addProperty("order_category", p.get("act"));
		order.addProperty("order_category_name", "预订");
		order.addProperty("book_order_time", LocalDateTime.now().format(TIME));
		order.addProperty("begin_time", need(p, "begin_time", "请选择时间"));
		for (String persons : new String[] { "male_persons", "female_persons", "elder_persons", "child_persons" }) {
			order.addProperty(persons, p.get(persons));
		}
		order.addProperty("order_status", "1");
		order.addProperty("order_status_name", "已预订");
		db.insert("orders", order);
		return null;
	}
}
