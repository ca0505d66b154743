/*
 * Answers the app's API calls for the test server. call picks a handler by the "act" parameter,
 * and each handler reads or changes rows through the shared Store, returning the reply's data
 * part, or null when there is nothing to return. Account calls come in order: code issues a code
 * and token, register or login turns them into a session id, and member later resolves that id on
 * writes. upload stores files in db.files, and only ids stored there are accepted as avatars and
 * post images. details adds h5_url, and detailPage renders a page by the table name and id that
 * details hands to db.h5Url.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The calls of the server replacement, one per "act". Lists are filtered and paged by the
 * parameters the app sends ("page" from 1, "size"); writes change the Store, so later reads show
 * them. A missing session or parameter, or a rule broken, is refused with a message, which the
 * app shows.
 */
class Acts {
	/** Modules (app_module_id) and the table and key of their records. */
	static final String M_TRIBE = "DITEM000000000000580", M_FORECAST = "DITEM000000000000581",
			M_REVIEW = "DITEM000000000000582", M_PERSON = "DITEM000000000000583", M_CARD = "DITEM000000000000584",
			M_LAND_SHOW = "DITEM000000000000585", M_VIP = "DITEM000000000000586", M_COMMUNITY = "DITEM000000000000590",
			M_POST = "DITEM000000000000591";
	/**
	 * Each row holds the module id, table, key field and title field. module() looks a row up by
	 * column 0, praise and comment use columns 1 and 2 to find the target, recommended uses column
	 * 3 as the title, and detailPage matches on column 1.
	 */
	private static final String[][] MODULES = { { M_TRIBE, "settlements", "settlement_id", "settlement_name" },
			{ M_FORECAST, "forecasts", "asd_id", "subject" }, { M_REVIEW, "reviews", "aed_id", "subject" },
			{ M_PERSON, "style_persons", "ss_id", "name" }, { M_CARD, "cards", "mcd_id", "name" },
			{ M_LAND_SHOW, "land_shows", "base_id", "base_name" }, { M_VIP, "vips", "member_experience_id", "title" },
			{ M_COMMUNITY, "communities", "dream_community_id", "name" }, { M_POST, "posts", "post_id", "post_title" } };
	/**
	 * The format of added_time and post_time on stored comments and posts.
	 */
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The day codes of the old home tab's day buttons and the days they name. */
	private static final Map<String, Integer> DAY_CODES = Map.of("-2", -5, "-1", -1, "0", 0, "3", 1, "4", 5);

	/** A call the server refuses; the message is what the app shows. */
	static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	/**
	 * Maps read straight off the Store (codes, sessions, files, feedback) are touched under
	 * synchronized (db), except where db.files is only read.
	 */
	private final Store db;
	private final Random random = new Random();

	Acts(Store db) {
		this.db = db;
	}

	/**
	 * A null act is refused. Any act not listed is handed to Me.call with this object and the same
	 * Store. get_voice_code is answered exactly like code.
	 */
	JsonElement call(Map<String, String> p) {
		String act = p.get("act");
		if (act == null) {
			throw new Refused("缺少参数act");
		}
		switch (act) {
		// ---- account
		case "code":
		case "get_voice_code": return code(p);
		case "r": return register(p);
		case "login": return login(p);
		case "logout": return logout(p);
		case "reset_pwd": return resetPassword(p);
		case "set_pwd": return setPassword(p);
		case "update_mbr_info": return updateMember(p);
		case "check_new_ver": return checkVersion(p);
		case "post_feedback": return feedback(p);
		// ---- lists and details
		case "get_top_dept": return db.asArray(db.table("orgs"));
		case "get_recommended": return recommended(p);
		case "get_tribe_list": return tribes(p);
		case "get_tribe_details": return details("settlements", "settlement_id", p.get("tribe_id"));
		case "get_activity_forecast": return activities("forecasts", p);
		case "get_activity_list": return activities("reviews", p);
		case "get_pre_activity_details": return activityDetails("forecasts", "asd_id", p);
		case "get_activity_details": return activityDetails("reviews", "aed_id", p);
		case "get_style_person_list": return paged(db.table("style_persons"), p);
		case "get_style_person": return details("style_persons", "ss_id", p.get("style_id"));
		case "get_recommend_card": return paged(db.table("cards"), p);
		case "get_card_details": return cardDetails(p);
		case "get_tribe_base_list": return landShows(p);
		case "get_tribe_base_details": return details("land_shows", "base_id", p.get("base_id"));
		case "get_member_experience_list": return paged(db.table("vips"), p);
		case "get_member_experience_details": return details("vips", "member_experience_id", p.get("member_experience_id"));
		case "get_community_dream_list": return paged(db.table("communities"), p);
		case "get_community_dream_details": return communityDetails(p);
		case "get_post_list": return posts(p);
		case "get_post_details": return postDetails(p);
		case "get_service_base_list": return serviceBases(p);
		case "get_service_base_details": return details("service_bases", "service_base_id", p.get("service_base_id"));
		case "get_map_xy_list": return mapPoints();
		case "get_comments": return comments(p);
		// ---- member writes
		case "join_tribe": return join("tribe_members", "settlements", "settlement_id", p.get("settlement_id"), p, "您已加入该聚落");
		case "join_activity": return join("activity_members", "forecasts", "asd_id", p.get("activity_id"), p, "您已参加该活动");
		case "join_community_dream": return joinCommunity(p);
		case "hit_praise": return praise(p);
		case "post_comment": return comment(p);
		case "add_post": return addPost(p);
		case "parse_qr_code": return parseQrCode(p);
		default:
			return Me.call(this, db, act, p);
		}
	}

	// ------------------------------------------------------------------ account

	private JsonElement code(Map<String, String> p) {
		String mobile = need(p, "mobile", "请输入手机号");
		// Six digits, zero-padded: 42 becomes "000042". A new request for the same mobile replaces
		// the earlier code and token.
		String code = String.format("%06d", random.nextInt(1000000));
		String token = UUID.randomUUID().toString();
		synchronized (db) {
			db.codes.put(mobile, new String[] { code, token });
		}
		// the code goes to the phone by text message; this stand-in has no phones, so it is logged
		System.out.println("verify code for " + mobile + ": " + code);
		JsonObject data = new JsonObject();
		data.addProperty("token", token);
		return data;
	}

	private void checkCode(Map<String, String> p) {
		String[] issued;
		synchronized (db) {
			issued = db.codes.get(p.get("mobile"));
		}
		// The token must match first; otherwise the app is told to request a code. Only then is
		// the code compared. A wrong code keeps the entry, so the user can retry, while a correct
		// one is removed below and cannot be used twice.
		if (issued == null || !issued[1].equals(p.get("code_token"))) {
			throw new Refused("请先获取验证码");
		}
		if (!issued[0].equals(p.get("code"))) {
			throw new Refused("验证码错误");
		}
		synchronized (db) {
			db.codes.remove(p.get("mobile"));
		}
	}

	/**
	 * Registering an existing mobile reuses that member, so it acts as a login by code.
	 * has_password tells the app whether a password is still to be set.
	 */
	private JsonElement register(Map<String, String> p) {
		String mobile = need(p, "mobile", "手机号和验证码为必填项");
		checkCode(p);
		JsonObject member = db.find("members", "mobile", mobile);
		if (member == null) {
			member = new JsonObject();
			member.addProperty("app_member_id", db.newId("M"));
			member.addProperty("mobile", mobile);
			member.addProperty("status", "1");
			member.addProperty("non_reads", "0");
			db.insert("members", member);
		}
		JsonObject data = new JsonObject();
		data.addProperty("session_id", newSession(member));
		data.addProperty("status", Store.str(member, "status"));
		data.addProperty("app_member_id", Store.str(member, "app_member_id"));
		data.addProperty("mobile", mobile);
		data.addProperty("has_password", member.has("password"));
		return data;
	}

	private JsonElement login(Map<String, String> p) {
		String mobile = need(p, "mobile", "用户名或密码验证为空！");
		String password = need(p, "password", "用户名或密码验证为空！");
		JsonObject member = db.find("members", "mobile", mobile);
		// An unknown mobile and a wrong password get the same message.
		if (member == null || !password.equals(Store.str(member, "password"))) {
			throw new Refused("用户名或密码验证错误！");
		}
		JsonObject data = memberView(member);
		data.addProperty("session_id", newSession(member));
		return data;
	}

	private JsonElement logout(Map<String, String> p) {
		synchronized (db) {
			// Logging out of an unknown or already ended session is refused.
			if (db.sessions.remove(p.get("session_id")) == null) {
				throw new Refused("您还没有登录");
			}
		}
		return null;
	}

	private JsonElement resetPassword(Map<String, String> p) {
		String mobile = need(p, "mobile", "请输入手机号");
		String password = need(p, "password", "请输入密码");
		// The code is checked, and so used up, before the mobile is looked up.
		checkCode(p);
		JsonObject member = db.find("members", "mobile", mobile);
		if (member == null) {
			throw new Refused("该手机号尚未注册");
		}
		member.addProperty("password", password);
		return null;
	}

	private JsonElement setPassword(Map<String, String> p) {
		// member refuses the call when there is no valid session, so only a logged-in member's
		// password changes.
		JsonObject member = member(p);
		member.addProperty("password", need(p, "password", "请输入密码"));
		return null;
	}

	private JsonElement updateMember(Map<String, String> p) {
		JsonObject member = member(p);
		for (String key : new String[] { "name", "nick_name", "gender" }) {
			// Blank values are skipped, so fields the app sends empty keep their old values.
			if (p.containsKey(key) && !p.get(key).isEmpty()) {
				member.addProperty(key, p.get(key));
			}
		}
		String avatar = p.get("avatar_id");
		if (avatar != null && !avatar.isEmpty()) {
			// The avatar must be an id that upload stored in db.files.
			if (!db.files.containsKey(avatar)) {
				throw new Refused("头像不存在");
			}
			member.addProperty("avatar_id", avatar);
			member.addProperty("avatar_json", db.imageJson(Arrays.asList(avatar)));
		}
		return memberView(member);
	}

	private JsonElement checkVersion(Map<String, String> p) {
		// A ver_code that is not a number throws NumberFormatException rather than Refused.
		int current = Integer.parseInt(need(p, "ver_code", "缺少版本号"));
		// Only the first versions row counts. deepCopy keeps has_new and update_url out of the
		// stored row. For example, ver_index 5 against ver_code 4 gives has_new true.
		JsonObject version = db.table("versions").get(0).deepCopy();
		version.addProperty("has_new", version.get("ver_index").getAsInt() > current);
		version.addProperty("update_url", db.fileUrl(Store.str(version, "file")));
		return version;
	}

	private JsonElement feedback(Map<String, String> p) {
		String dsc = need(p, "dsc", "请输入反馈内容");
		synchronized (db) {
			db.feedback.add(dsc);
		}
		return null;
	}

	// ------------------------------------------------------------------ lists and details

	private JsonElement recommended(Map<String, String> p) {
		JsonArray modules = new JsonArray();
		// m_ids is a comma list. Each module gets its first page of at most 5 rows unless size is
		// sent, and an unknown id is refused by module().
		for (String module : need(p, "m_ids", "缺少模块").split(",")) {
			String[] m = module(module);
			JsonArray items = new JsonArray();
			for (JsonObject row : page(db.table(m[1]), p, 5)) {
				JsonObject item = new JsonObject();
				item.addProperty("org_id", Store.str(row, "org_id"));
				// a community's title carries its description after "@@", as the community list shows both
				item.addProperty("title", M_COMMUNITY.equals(module) ? Store.str(row, m[3]) + "@@" + Store.str(row, "short_dsc")
						: Store.str(row, m[3]));
				item.addProperty("recommend_module_id", module);
				item.addProperty("bt_pk_id", Store.str(row, m[2]));
				item.addProperty("image_json", firstImages(row));
				items.add(item);
			}
			JsonObject home = new JsonObject();
			home.addProperty("app_module_id", module);
			home.add("list", items);
			modules.add(home);
		}
		return modules;
	}

	private JsonElement tribes(Map<String, String> p) {
		List<JsonObject> rows = byOrg(db.table("settlements"), p.get("org_id"));
		// paged already set total as an integer. Here it is replaced by a double, which Gson
		// writes as, for example, 2.0.
		JsonObject data = paged(rows, p);
		data.addProperty("total", (double) rows.size());
		return data;
	}

	/**
	 * Forecasts or reviews of a city. "days" picks the day by the code of a day button (-2 five
	 * days ago, -1 yesterday, 0 today, 3 tomorrow, 4 five days later); a value of 1000 or more
	 * either way means any day.
	 */
	private JsonElement activities(String table, Map<String, String> p) {
		List<JsonObject> rows = byOrg(db.table(table), p.get("org_id"));
		String days = p.get("days");
		// Example: days "3" maps through DAY_CODES to 1, so only rows whose activity_date equals
		// tomorrow's yyyy-MM-dd string are kept. A code missing from the map, such as "2", is used
		// as the offset itself. A non-numeric value throws NumberFormatException.
		if (days != null && !days.isEmpty() && Math.abs(Integer.parseInt(days)) < 1000) {
			String day = db.today.plusDays(DAY_CODES.getOrDefault(days, Integer.parseInt(days))).toString();
			List<JsonObject> onDay = new ArrayList<JsonObject>();
			for (JsonObject row : rows) {
				if (day.equals(Store.str(row, "activity_date"))) {
					onDay.add(row);
				}
			}
			rows = onDay;
		}
		return paged(rows, p);
	}

	private JsonElement activityDetails(String table, String key, Map<String, String> p) {
		JsonObject data = new JsonObject();
		// Both detail acts read the id from activity_id, whatever the table's key is called.
		data.add("details", details(table, key, p.get("activity_id")));
		return data;
	}

	private JsonElement cardDetails(Map<String, String> p) {
		String id = need(p, "mcd_id", "缺少会员卡");
		JsonObject data = new JsonObject();
		data.add("details", details("cards", "mcd_id", id));
		// All question rows of the card come back, unpaged.
		data.add("qa_list", db.asArray(db.select("card_questions", r -> id.equals(Store.str(r, "mcd_id")))));
		return data;
	}

	private JsonElement landShows(Map<String, String> p) {
		JsonObject data = paged(byOrg(db.table("land_shows"), p.get("org_id")), p);
		JsonObject org = db.find("orgs", "org_id", p.get("org_id"));
		// Without a matching org, the title falls back to the bare 掌上直播 and dsc is empty.
		data.addProperty("title", org == null ? "掌上直播" : Store.str(org, "name") + "掌上直播");
		data.addProperty("dsc", org == null ? "" : Store.str(org, "show_dsc"));
		return data;
	}

	private JsonElement communityDetails(Map<String, String> p) {
		String id = need(p, "dream_community_id", "缺少社区");
		JsonObject data = new JsonObject();
		data.add("details", details("communities", "dream_community_id", id));
		JsonArray members = new JsonArray();
		// Join rows whose member no longer exists are skipped.
		for (JsonObject join : db.select("community_members", r -> id.equals(Store.str(r, "dream_community_id")))) {
			JsonObject member = db.find("members", "app_member_id", Store.str(join, "app_member_id"));
			if (member != null) {
				members.add(memberView(member));
			}
		}
		data.add("members", members);
		return data;
	}

	/**
	 * Posts of a module's record (app_module_id and pk_id, each optional); the posts' own module
	 * (M_POST) lists the posts of every module. post_type is a sum of types (1 post, 2 forecast,
	 * 4 review): a post shows when its type is in the sum.
	 */
	private JsonElement posts(Map<String, String> p) {
		String module = p.get("app_module_id");
		String pk = p.get("pk_id");
		// Example: post_type 6 selects forecasts (2) and reviews (4) but not plain posts (1),
		// since 2 & 6 is 2 and 1 & 6 is 0. Without post_type the sum is 7, which selects all
		// three.
		int types = p.get("post_type") == null || p.get("post_type").isEmpty() ? 7 : Integer.parseInt(p.get("post_type"));
		List<JsonObject> rows = db.select("posts", r -> (empty(module) || M_POST.equals(module) || module.equals(Store.str(r, "app_module_id")))
				&& (empty(pk) || pk.equals(Store.str(r, "pk_id")))
				&& (Integer.parseInt(Store.str(r, "post_type")) & types) != 0);
		JsonObject data = new JsonObject();
		JsonArray list = new JsonArray();
		for (JsonObject row : page(rows, p, 10)) {
			list.add(postView(row));
		}
		// The total counts every matching post, not just the page.
		data.addProperty("total", rows.size());
		data.add("list", list);
		return data;
	}

	private JsonElement postDetails(Map<String, String> p) {
		JsonObject post = db.find("posts", "post_id", need(p, "post_id", "缺少帖子"));
		if (post == null) {
			throw new Refused("帖子不存在");
		}
		return postView(post);
	}

	private JsonElement serviceBases(Map<String, String> p) {
		JsonArray list = new JsonArray();
		// Unlike the other lists, this returns a bare array of one page, with no total.
		for (JsonObject row : page(byOrg(db.table("service_bases"), p.get("org_id")), p, 10)) {
			list.add(row);
		}
		return list;
	}

	private JsonElement mapPoints() {
		JsonObject data = new JsonObject();
		// Here total is sent as a string, and the list is not paged.
		data.addProperty("total", String.valueOf(db.table("map_points").size()));
		data.add("list", db.asArray(db.table("map_points")));
		return data;
	}

	private JsonElement comments(Map<String, String> p) {
		String module = need(p, "app_module_id", "缺少模块");
		String pk = need(p, "pk_id", "缺少内容");
		JsonObject data = new JsonObject();
		// Both the module and the record id are required, and the page defaults to 10 comments.
		data.add("list", db.asArray(page(db.select("comments",
				r -> module.equals(Store.str(r, "app_module_id")) && pk.equals(Store.str(r, "pk_id"))), p, 10)));
		return data;
	}

	// ------------------------------------------------------------------ member writes

	private JsonElement join(String joins, String table, String key, String id, Map<String, String> p, String twice) {
		// The session is checked first, so a guest gets 请先登录 before the target is looked up.
		JsonObject member = member(p);
		if (id == null || db.find(table, key, id) == null) {
			throw new Refused("内容不存在");
		}
		String memberId = Store.str(member, "app_member_id");
		// A second join by the same member for the same id is refused with the caller's twice
		// message, before anything is inserted.
		if (!db.select(joins, r -> id.equals(Store.str(r, key)) && memberId.equals(Store.str(r, "app_member_id"))).isEmpty()) {
			throw new Refused(twice);
		}
		JsonObject join = new JsonObject();
		join.addProperty(key, id);
		join.addProperty("app_member_id", memberId);
		db.insert(joins, join);
		return null;
	}

	private JsonElement joinCommunity(Map<String, String> p) {
		join("community_members", "communities", "dream_community_id", p.get("dream_community_id"), p, "您已加入该社区");
		// The reply is the member's view after the join. A refused join throws before this line.
		return memberView(member(p));
	}

	/** One praise per member (or, without a session, per phone) and record. */
	private JsonElement praise(Map<String, String> p) {
		String[] m = module(need(p, "app_module_id", "缺少模块"));
		String pk = need(p, "pk_id", "缺少内容");
		JsonObject target = db.find(m[1], m[2], pk);
		if (target == null) {
			throw new Refused("内容不存在");
		}
		String who = memberIdOrNull(p);
		if (who == null) {
			// Without a session, the phone_imei stands in for the member; with neither, the call
			// is refused.
			who = need(p, "phone_imei", "请先登录");
		}
		String by = who;
		if (!db.select("praises", r -> pk.equals(Store.str(r, "pk_id")) && by.equals(Store.str(r, "by"))).isEmpty()) {
			throw new Refused("您已经赞过了");
		}
		JsonObject praise = new JsonObject();
		praise.addProperty("pk_id", pk);
		praise.addProperty("by", by);
		db.insert("praises", praise);
		// praise_hists is stored as a string, and getAsInt parses it: "3" becomes 4. A record
		// without it starts at 1.
		int count = target.has("praise_hists") ? target.get("praise_hists").getAsInt() + 1 : 1;
		target.addProperty("praise_hists", String.valueOf(count));
		JsonObject data = new JsonObject();
		data.addProperty("praise_hists", String.valueOf(count));
		return data;
	}

	private JsonElement comment(Map<String, String> p) {
		JsonObject member = member(p);
		String[] m = module(need(p, "app_module_id", "缺少模块"));
		String pk = need(p, "pk_id", "缺少内容");
		String content = need(p, "c_content", "请输入评论内容");
		if (db.find(m[1], m[2], pk) == null) {
			throw new Refused("内容不存在");
		}
		// Starting from memberView puts the author's nick name and avatar on the comment. The
		// record id is then stored both as pk_id and under the module's key, for example asd_id.
		JsonObject comment = memberView(member);
		comment.addProperty("comment_id", db.newId("C"));
		comment.addProperty("app_module_id", m[0]);
		comment.addProperty("pk_id", pk);
		comment.addProperty(m[2], pk);
		comment.addProperty("c_content", content);
		comment.addProperty("added_time", LocalDateTime.now().format(TIME));
		comment.addProperty("friendly_time", "刚刚");
		db.insert("comments", comment);
		return comment;
	}

	private JsonElement addPost(Map<String, String> p) {
		JsonObject member = member(p);
		JsonObject post = new JsonObject();
		post.addProperty("post_id", db.newId("P"));
		post.addProperty("app_module_id", need(p, "app_module_id", "缺少模块"));
		post.addProperty("pk_id", need(p, "pk_id", "缺少社区"));
		post.addProperty("post_type", p.get("post_type") == null || p.get("post_type").isEmpty() ? "1" : p.get("post_type"));
		post.addProperty("post_title", need(p, "post_title", "请输入标题"));
		post.addProperty("post_content", need(p, "post_content", "请输入内容"));
		post.addProperty("activity_date", p.get("activity_date"));
		post.addProperty("app_member_id", Store.str(member, "app_member_id"));
		post.addProperty("post_time", LocalDateTime.now().format(TIME));
		post.addProperty("praise_hists", "0");
		// Images are checked before the insert, so one unknown id refuses the whole post and
		// stores nothing.
		JsonArray images = new JsonArray();
		String ids = p.get("image_ids");
		if (ids != null && !ids.isEmpty()) {
			for (String id : ids.split(",")) {
				if (!db.files.containsKey(id)) {
					throw new Refused("图片不存在");
				}
				images.add(id);
			}
		}
		post.add("images", images);
		db.insert("posts", post);
		return postView(post);
	}

	private JsonElement parseQrCode(Map<String, String> p) {
		JsonObject member = member(p);
		String code = need(p, "qr_code", "二维码为空");
		JsonObject card = db.find("member_cards", "qr_code", code);
		if (card == null) {
			throw new Refused("无法识别的二维码");
		}
		JsonObject data = new JsonObject();
		// The card is recognised by its qr_code alone. The text then depends on whether it belongs
		// to the session's member.
		data.addProperty("result", Store.str(member, "app_member_id").equals(Store.str(card, "app_member_id"))
				? "会员卡：" + Store.str(card, "card_name") + "（" + Store.str(card, "card_id") + "）"
				: "这不是您的会员卡");
		return data;
	}

	/** The file upload: "uploadimage" (the avatar) answers flat, "mup_images" with a list. */
	JsonObject upload(Map<String, String> p, Map<String, byte[]> parts) {
		JsonObject reply = new JsonObject();
		// An upload with no parts or an empty fuc_key is answered with FAILURE and rtnCode 10001
		// instead of a Refused.
		if (parts.isEmpty() || empty(p.get("fuc_key"))) {
			reply.addProperty("state", "FAILURE");
			reply.addProperty("rtnCode", 10001);
			return reply;
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, byte[]> part : parts.entrySet()) {
			// Each stored id is a fresh Store id plus "_" and the part's name. Only these ids pass
			// the checks in updateMember and addPost.
			String id = db.newId("F") + "_" + part.getKey();
			synchronized (db) {
				db.files.put(id, part.getValue());
			}
			JsonObject file = new JsonObject();
			file.addProperty("fileId", id);
			file.addProperty("url", db.fileUrl(id));
			list.add(file);
		}
		reply.addProperty("state", "SUCCESS");
		reply.addProperty("rtnCode", 10000);
		if ("uploadimage".equals(p.get("action"))) {
			// The flat reply carries only the first file in the parts' iteration order.
			reply.add("fileId", list.get(0).getAsJsonObject().get("fileId"));
			reply.add("url", list.get(0).getAsJsonObject().get("url"));
		} else {
			reply.addProperty("total", list.size());
			reply.add("list", list);
		}
		return reply;
	}

	/** Pages of the member's records, as MODULES: (no module), table, key, title field. */
	private static final String[][] PAGES = { { null, "card_rights", "right_id", "rights_name" },
			{ null, "exchanges", "rights_exchange_id", "title" }, { null, "orders", "book_order_id", "cp_name" },
			{ null, "consumes", "consume_id", "cp_name" }, { null, "messages", "mpm_id", "title" } };

	/** The H5 page behind a record's h5_url. */
	String detailPage(String type, String id) {
		for (String[] m : concat(MODULES, PAGES)) {
			if (m[1].equals(type)) {
				JsonObject row = db.find(m[1], m[2], id);
				return row == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + Store.str(row, m[3])
						+ "</title></head><body><h1>" + Store.str(row, m[3]) + "</h1><p>"
						+ (row.has("dsc") ? Store.str(row, "dsc") : "") + "</p></body></html>";
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ helpers

	private static String[][] concat(String[][] a, String[][] b) {
		// Returns a new array holding a's rows, then b's.
		String[][] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	private JsonObject details(String table, String key, String id) {
		// A null id is refused like a missing row. The copy keeps h5_url and share_url out of the
		// stored record.
		JsonObject row = id == null ? null : db.find(table, key, id);
		if (row == null) {
			throw new Refused("内容不存在");
		}
		JsonObject view = row.deepCopy();
		String h5 = db.h5Url(table, id);
		view.addProperty("h5_url", h5);
		view.addProperty("share_url", h5);
		return view;
	}

	private JsonObject postView(JsonObject post) {
		JsonObject view = post.deepCopy();
		// Author fields are added only when the member exists. friendly_time is the raw post_time.
		JsonObject author = db.find("members", "app_member_id", Store.str(post, "app_member_id"));
		if (author != null) {
			view.addProperty("nick_name", Store.str(author, "nick_name"));
			view.addProperty("avatar_json", Store.str(author, "avatar_json"));
			view.addProperty("post_user_id", Store.str(author, "app_member_id"));
		}
		view.addProperty("friendly_time", Store.str(post, "post_time"));
		if (M_COMMUNITY.equals(Store.str(post, "app_module_id"))) {
			view.addProperty("dream_community_id", Store.str(post, "pk_id"));
		} else if (M_TRIBE.equals(Store.str(post, "app_module_id"))) {
			view.addProperty("settlement_id", Store.str(post, "pk_id"));
		}
		JsonArray images = new JsonArray();
		// Each post row must hold an images array, since it is iterated without a check. Each id
		// becomes its own image_json entry, and the images field is then swapped for image_list.
		for (JsonElement id : post.getAsJsonArray("images")) {
			JsonObject image = new JsonObject();
			image.addProperty("image_json", db.imageJson(Arrays.asList(id.getAsString())));
			images.add(image);
		}
		view.remove("images");
		view.add("image_list", images);
		return view;
	}

	/** What the app shows of a member (LoginUserBean's fields), without the password. */
	JsonObject memberView(JsonObject member) {
		// Only the listed keys are copied, and any that are missing are left out.
		JsonObject view = new JsonObject();
		for (String key : new String[] { "app_member_id", "mobile", "nick_name", "name", "gender", "status",
				"non_reads", "avatar_id", "avatar_json" }) {
			if (member.has(key)) {
				view.add(key, member.get(key));
			}
		}
		return view;
	}

	private String newSession(JsonObject member) {
		// The id is 32 hex characters. Each login adds a session without ending the member's
		// earlier ones.
		String session = UUID.randomUUID().toString().replace("-", "");
		synchronized (db) {
			db.sessions.put(session, Store.str(member, "app_member_id"));
		}
		return session;
	}

	String memberIdOrNull(Map<String, String> p) {
		synchronized (db) {
			return db.sessions.get(p.get("session_id"));
		}
	}

	/** The member of the session; refused without a valid one. */
	JsonObject member(Map<String, String> p) {
		// Returns null when session_id is missing or unknown.
		String id = memberIdOrNull(p);
		JsonObject member = id == null ? null : db.find("members", "app_member_id", id);
		if (member == null) {
			// A session whose member row is gone is refused the same way as no session.
			throw new Refused("请先登录");
		}
		return member;
	}

	static String need(Map<String, String> p, String key, String message) {
		String value = p.get(key);
		// A value of only spaces counts as missing.
		if (empty(value)) {
			throw new Refused(message);
		}
		return value;
	}

	static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private String[] module(String id) {
		for (String[] m : MODULES) {
			if (m[0].equals(id)) {
				return m;
			}
		}
		// An unknown module id is refused with the id in the message.
		throw new Refused("未知的模块" + id);
	}

	private static String firstImages(JsonObject row) {
		// The first of these keys present wins; a row with none gives an empty JSON array text.
		for (String key : new String[] { "image_json", "cover_image_json", "logo_json" }) {
			if (row.has(key)) {
				return Store.str(row, key);
			}
		}
		return "[]";
	}

	private List<JsonObject> byOrg(List<JsonObject> rows, String org) {
		if (empty(org)) {
			// An empty org keeps every row, as a copy, so the caller's list is not the Store's
			// own.
			return new ArrayList<JsonObject>(rows);
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : rows) {
			if (org.equals(Store.str(row, "org_id"))) {
				found.add(row);
			}
		}
		return found;
	}

	static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p, int defaultSize) {
		// Example: page 2 with size 10 over 25 rows gives rows 10 to 19. Page 4 starts at min(30,
		// 25) = 25 and gives an empty list. Page 0 gives a negative start and throws
		// IndexOutOfBoundsException. The result is a view of rows, not a copy.
		int page = empty(p.get("page")) ? 1 : Integer.parseInt(p.get("page"));
		int size = empty(p.get("size")) ? defaultSize : Integer.parseInt(p.get("size"));
		int from = Math.min((page - 1) * size, rows.size());
		return rows.subList(from, Math.min(from + size, rows.size()));
	}

	/** {"total": n, "list": [...]} of one page. */
	JsonObject paged(List<JsonObject> rows, Map<String, String> p) {
		JsonObject data = new JsonObject();
		data.addProperty("total", rows.size());
		// Pages default to 10 rows. The total counts all rows before paging.
		data.add("list", db.asArray(page(rows, p, 10)));
		return data;
	}

	static LocalDate date(String value) {
		// Takes the yyyy-MM-dd prefix of a date or date-time string. A value shorter than ten
		// characters throws.
		return LocalDate.parse(value.substring(0, 10));
	}

	static JsonArray parseArray(String json) {
		// Blank text gives an empty array. Anything else must parse as a JSON array, or it throws.
		return empty(json) ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
	}
}
