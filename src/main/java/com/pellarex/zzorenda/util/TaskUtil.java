/*
 * Wraps each server call in one synchronous step: every public method takes an HttpRequestUtil and
 * a map of form fields, checks connectivity through NetUtil, asks req to run one specific request,
 * and on success turns req.getData() into a typed response bean with the Gson from GsonUtil. The
 * request object carries state between two calls: its request method returns only a success flag,
 * and the body is read back afterwards from getData, so the two must run in that order on the same
 * req. Each method starts from a fresh, default-constructed bean and returns it untouched when the
 * network check fails, the field map is null or the request reports failure, so callers can tell
 * failure only from the bean's contents. The static context field is written on every call from
 * MainApplication and is used only for the network check.
 */
package com.pellarex.zzorenda.util;

import android.content.Context;

import com.google.gson.Gson;
import com.pellarex.zzorenda.bean.response.ChangePWDAndroidData;
import com.pellarex.zzorenda.bean.response.CodeAndroidData;
import com.pellarex.zzorenda.bean.response.ExchangeAndroidData;
import com.pellarex.zzorenda.bean.response.LoginUserAndroidData;
import com.pellarex.zzorenda.bean.response.RegisterAndroidData;
import com.pellarex.zzorenda.bean.response.act.ActAndroidData;
import com.pellarex.zzorenda.bean.response.act.JoinActAndroidData;
import com.pellarex.zzorenda.bean.response.card.CardAndroidData;
import com.pellarex.zzorenda.bean.response.card.CardInfoAndroidData;
import com.pellarex.zzorenda.bean.response.comment.CommentAndroidData;
import com.pellarex.zzorenda.bean.response.comment.SendCommentAndroidData;
import com.pellarex.zzorenda.bean.response.community.CommunityAndroidData;
import com.pellarex.zzorenda.bean.response.community.CommunityInfoAndroidData;
import com.pellarex.zzorenda.bean.response.community.JoinCommunityAndroidData;
import com.pellarex.zzorenda.bean.response.group.GroupAndroidData;
import com.pellarex.zzorenda.bean.response.home.HomeAndroidData;
import com.pellarex.zzorenda.bean.response.home.HomeMapAndroidData;
import com.pellarex.zzorenda.bean.response.landshow.LandShowAndroidData;
import com.pellarex.zzorenda.bean.response.landshow.LandShowInfoAndroidData;
import com.pellarex.zzorenda.bean.response.map.MapAndroidData;
import com.pellarex.zzorenda.bean.response.me.CheckAndroidData;
import com.pellarex.zzorenda.bean.response.me.MessageAndroidData;
import com.pellarex.zzorenda.bean.response.me.OrderAndroidData;
import com.pellarex.zzorenda.bean.response.person.StylePersonAndroidData;
import com.pellarex.zzorenda.bean.response.person.StylePersonInfoAndroidData;
import com.pellarex.zzorenda.bean.response.post.PostAndroidData;
import com.pellarex.zzorenda.bean.response.post.PostInfoAndroidData;
import com.pellarex.zzorenda.bean.response.post.SendPostAndroidData;
import com.pellarex.zzorenda.bean.response.praise.PraiseAndroidData;
import com.pellarex.zzorenda.bean.response.service.BaseAndroidData;
import com.pellarex.zzorenda.bean.response.service.BaseInfoAndroidData;
import com.pellarex.zzorenda.bean.response.tribe.TribeAndroidData;
import com.pellarex.zzorenda.bean.response.tribe.TribeInfoAndroidData;
import com.pellarex.zzorenda.bean.response.upload.UploadAndroidData;
import com.pellarex.zzorenda.bean.response.upload.UploadHeadBean;
import com.pellarex.zzorenda.bean.response.version.VersionAndroidData;
import com.pellarex.zzorenda.bean.response.vip.VipAndroidData;
import com.pellarex.zzorenda.bean.response.vip.VipInfoAndroidData;
import com.pellarex.zzorenda.common.MainApplication;

import java.io.File;
import java.util.HashMap;

/**
 * 类描述：负责处理网络请求的工具类
 */
public class TaskUtil {

	/** 上下文 */
	private static Context context;

	/**
	 * 作用：登录用户
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static LoginUserAndroidData doLogin(HttpRequestUtil req, HashMap<String, String> data) {
		// Because the bean exists before any check, every exit before the parse returns a non-null
		// object, and a caller cannot tell no network from a rejected login by this return value
		// alone.
		LoginUserAndroidData mAndroidData = new LoginUserAndroidData();
		// The shared field is reassigned from MainApplication on each call, so no earlier call is
		// needed to initialise it.
		context = MainApplication.getAppContext();
		// Short-circuit order matters: when NetUtil reports no connection, the data check and the
		// request are both skipped, and a null map stops the method before req is used, so req is
		// never dereferenced in those two cases.
		if (NetUtil.checkNet(context) && data != null) {
			// Only a true result from RequestLogin leads to getData being read, so whatever req
			// holds after a false result never reaches the caller.
			if (req.RequestLogin(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				// Gson matches JSON keys to the bean's fields by name; if getData yields null,
				// fromJson returns null, which replaces the default bean, and malformed JSON
				// throws JsonSyntaxException, which nothing here catches. The same holds for every
				// parse below.
				mAndroidData = mGson.fromJson(req.getData(), LoginUserAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：注册用户
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static RegisterAndroidData doRegister(HttpRequestUtil req, HashMap<String, String> data) {
		// Register follows the login sequence with RequestRegister in place of RequestLogin.
		RegisterAndroidData mAndroidData = new RegisterAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestRegister(data)) {
				// 成功制定数据传输
				System.out.println(req.getData());
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), RegisterAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：临时注册获得code
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static CodeAndroidData doRegisterCode(HttpRequestUtil req, HashMap<String, String> data) {
		// The result is a CodeAndroidData; for example, with the device offline this returns the
		// new empty bean and RequestRegisterCode is never called.
		CodeAndroidData mAndroidData = new CodeAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestRegisterCode(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), CodeAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：密码修改
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static ChangePWDAndroidData doChangePWD(HttpRequestUtil req, HashMap<String, String> data) {
		ChangePWDAndroidData mAndroidData = new ChangePWDAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// RequestChangePWD receives the caller's map as given; nothing is added or removed
			// here.
			if (req.RequestChangePWD(data)) {
				// 成功制定数据传输
				System.out.println(req.getData());
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), ChangePWDAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获得主页第一栏
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static GroupAndroidData doMainGroup(HttpRequestUtil req, HashMap<String, String> data) {
		// The group data for the home page's first section is fetched with RequestMainGroup, with
		// the caller's map passed as is.
		GroupAndroidData mAndroidData = new GroupAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestMainGroup(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), GroupAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获得主页数据
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static HomeAndroidData doMainHome(HttpRequestUtil req, HashMap<String, String> data) {
		HomeAndroidData mAndroidData = new HomeAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// RequestMainHome decides success; a false result leaves the empty HomeAndroidData
			// from above.
			if (req.RequestMainHome(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), HomeAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获得主页地图数据
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static HomeMapAndroidData doMainHomeMap(HttpRequestUtil req, HashMap<String, String> data) {
		// Home map data comes from its own request, separate from doMainHome, so a screen showing
		// both makes two calls, each with its own network check.
		HomeMapAndroidData mAndroidData = new HomeMapAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestMainHomeMap(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), HomeMapAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获得主页部落列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static TribeAndroidData doMainTribeList(HttpRequestUtil req, HashMap<String, String> data) {
		TribeAndroidData mAndroidData = new TribeAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// The list is parsed into TribeAndroidData, the same type doJoinTribe returns, so a
			// field change in that bean affects both calls.
			if (req.RequestMainTribeList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), TribeAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获部落详情
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static TribeInfoAndroidData doMainTribeInfo(HttpRequestUtil req, HashMap<String, String> data) {
		TribeInfoAndroidData mAndroidData = new TribeInfoAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Tribe detail uses a separate bean, TribeInfoAndroidData, from the list call above.
			if (req.RequestMainTribeInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), TribeInfoAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获得热门文章分类
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static PostAndroidData doHotPost(HttpRequestUtil req, HashMap<String, String> data) {
		PostAndroidData mAndroidData = new PostAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// RequestHotPost's body is read as PostAndroidData; the detail call doHotPostInfo
			// reads into PostInfoAndroidData instead.
			if (req.RequestHotPost(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), PostAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获得服务基础分类
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static BaseAndroidData doServiceBasePost(HttpRequestUtil req, HashMap<String, String> data) {
		BaseAndroidData mAndroidData = new BaseAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// The request method here is requestServiceBasePost, beginning in lower case, which
			// matters when looking it up in HttpRequestUtil.
			if (req.requestServiceBasePost(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), BaseAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获活动列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static ActAndroidData doActInfo(HttpRequestUtil req, HashMap<String, String> data) {
		ActAndroidData mAndroidData = new ActAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// RequestActInfo supplies the activity data parsed as ActAndroidData; joining an
			// activity goes through doJoinAct with its own bean.
			if (req.RequestActInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), ActAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获评论列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static CommentAndroidData doCommentList(HttpRequestUtil req, HashMap<String, String> data) {
		CommentAndroidData mAndroidData = new CommentAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// The comment list comes from RequestCommentList; posting a comment uses doSendComment
			// and a SendCommentAndroidData result.
			if (req.RequestCommentList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), CommentAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获人物列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static StylePersonAndroidData doStylePersonList(HttpRequestUtil req, HashMap<String, String> data) {
		StylePersonAndroidData mAndroidData = new StylePersonAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Person list: RequestStylePersonList decides success and its body becomes a
			// StylePersonAndroidData.
			if (req.RequestStylePersonList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), StylePersonAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获人物详情
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static StylePersonInfoAndroidData doStylePersonInfo(HttpRequestUtil req, HashMap<String, String> data) {
		StylePersonInfoAndroidData mAndroidData = new StylePersonInfoAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Person detail reads into StylePersonInfoAndroidData; only the request method and the
			// bean differ from the list call.
			if (req.RequestStylePersonInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), StylePersonInfoAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获名片列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static CardAndroidData doCardList(HttpRequestUtil req, HashMap<String, String> data) {
		CardAndroidData mAndroidData = new CardAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// No fields are added to data here, so whatever the server needs for the card list
			// must already be in the caller's map.
			if (req.RequestCardList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), CardAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获名片详情
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static CardInfoAndroidData doCardInfo(HttpRequestUtil req, HashMap<String, String> data) {
		CardInfoAndroidData mAndroidData = new CardInfoAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Card detail parses into CardInfoAndroidData, a type distinct from the list bean.
			if (req.RequestCardInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), CardInfoAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获地方展示列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static LandShowAndroidData doLandShowList(HttpRequestUtil req, HashMap<String, String> data) {
		LandShowAndroidData mAndroidData = new LandShowAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Land show list and detail follow the same shape as the card pair above.
			if (req.RequestLandShowList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), LandShowAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获地方展示详情
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static LandShowInfoAndroidData doLandShowInfo(HttpRequestUtil req, HashMap<String, String> data) {
		LandShowInfoAndroidData mAndroidData = new LandShowInfoAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// RequestLandShowInfo drives the detail call; a false result leaves the empty
			// LandShowInfoAndroidData.
			if (req.RequestLandShowInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), LandShowInfoAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获VIP列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static VipAndroidData doVipList(HttpRequestUtil req, HashMap<String, String> data) {
		VipAndroidData mAndroidData = new VipAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// A false result from RequestVipList, like an offline device, yields the default
			// VipAndroidData.
			if (req.RequestVipList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), VipAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获VIP详情
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static VipInfoAndroidData doVipInfo(HttpRequestUtil req, HashMap<String, String> data) {
		VipInfoAndroidData mAndroidData = new VipInfoAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// VIP detail reads into VipInfoAndroidData.
			if (req.RequestVipInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), VipInfoAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获组织列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static CommunityAndroidData doCommunityList(HttpRequestUtil req, HashMap<String, String> data) {
		CommunityAndroidData mAndroidData = new CommunityAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Community list; joining a community is doJoinCommunity, which reads into
			// JoinCommunityAndroidData.
			if (req.RequestCommunityList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), CommunityAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获组织详情
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static CommunityInfoAndroidData doCommunityInfo(HttpRequestUtil req, HashMap<String, String> data) {
		CommunityInfoAndroidData mAndroidData = new CommunityInfoAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Community detail uses RequestCommunityInfo and CommunityInfoAndroidData.
			if (req.RequestCommunityInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), CommunityInfoAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获热门文章详情
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static PostInfoAndroidData doHotPostInfo(HttpRequestUtil req, HashMap<String, String> data) {
		PostInfoAndroidData mAndroidData = new PostInfoAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// The request method for article detail is RequestPostInfo, not one named after hot
			// posts.
			if (req.RequestPostInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), PostInfoAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：加入部落
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static TribeAndroidData doJoinTribe(HttpRequestUtil req, HashMap<String, String> data) {
		TribeAndroidData mAndroidData = new TribeAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Joining a tribe reuses TribeAndroidData, so the join response is read with the
			// list's field mapping.
			if (req.RequestJoinTribe(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), TribeAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获点赞
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static PraiseAndroidData doHitPraise(HttpRequestUtil req, HashMap<String, String> data) {
		PraiseAndroidData mAndroidData = new PraiseAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestHitPraise(data)) {
				// 成功制定数据传输
				System.out.println(req.getData());
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), PraiseAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：发送评论
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static SendCommentAndroidData doSendComment(HttpRequestUtil req, HashMap<String, String> data) {
		SendCommentAndroidData mAndroidData = new SendCommentAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestSendComment(data)) {
				// 成功制定数据传输
				System.out.println(req.getData());
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), SendCommentAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：加入活动
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static JoinActAndroidData doJoinAct(HttpRequestUtil req, HashMap<String, String> data) {
		JoinActAndroidData mAndroidData = new JoinActAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// The RequestJoinAct result is parsed as JoinActAndroidData, not ActAndroidData.
			if (req.RequestJoinAct(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), JoinActAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：加入组织
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static JoinCommunityAndroidData doJoinCommunity(HttpRequestUtil req, HashMap<String, String> data) {
		JoinCommunityAndroidData mAndroidData = new JoinCommunityAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// RequestJoinCommunity's body is parsed as JoinCommunityAndroidData.
			if (req.RequestJoinCommunity(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), JoinCommunityAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：上传照片
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static UploadAndroidData doUploadPhoto(HttpRequestUtil req, HashMap<String, String> data,
			HashMap<String, File> files) {
		UploadAndroidData mAndroidData = new UploadAndroidData();
		context = MainApplication.getAppContext();
		// Only the text field map is null-checked; files goes straight to RequestUpladPhotos, so
		// what a null or empty files map does is left to that method.
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestUpladPhotos(data, files)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), UploadAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：发送文章
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static SendPostAndroidData doSendPost(HttpRequestUtil req, HashMap<String, String> data) {
		SendPostAndroidData mAndroidData = new SendPostAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// doSendPost takes no files map, unlike the two upload methods; only the text fields
			// in data reach RequestSendPost.
			if (req.RequestSendPost(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), SendPostAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：检测新版本
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static VersionAndroidData doCheckVersion(HttpRequestUtil req, HashMap<String, String> data) {
		VersionAndroidData mAndroidData = new VersionAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// For example, offline or with a null map, the caller gets a new VersionAndroidData
			// and RequestCheckVersion is never run.
			if (req.RequestCheckVersion(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), VersionAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获得基础信息详情
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static BaseInfoAndroidData doBaseInfo(HttpRequestUtil req, HashMap<String, String> data) {
		BaseInfoAndroidData mAndroidData = new BaseInfoAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Base info detail pairs with doServiceBasePost, each reading into its own bean.
			if (req.RequestBaseInfo(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), BaseInfoAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：上传头像
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static UploadHeadBean doUploadHead(HttpRequestUtil req, HashMap<String, String> data,
			HashMap<String, File> files) {
		UploadHeadBean mAndroidData = new UploadHeadBean();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Same RequestUpladPhotos call as doUploadPhoto; the two methods differ only in the
			// bean the response is parsed into, UploadHeadBean here.
			if (req.RequestUpladPhotos(data, files)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), UploadHeadBean.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：订单列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static OrderAndroidData doOrderList(HttpRequestUtil req, HashMap<String, String> data) {
		OrderAndroidData mAndroidData = new OrderAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// The RequestOrderList result is parsed into OrderAndroidData; the order, message and
			// check lists all follow this one pattern.
			if (req.RequestOrderList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), OrderAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：消息列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static MessageAndroidData doMessageList(HttpRequestUtil req, HashMap<String, String> data) {
		MessageAndroidData mAndroidData = new MessageAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// Messages come from RequestMessageList and are parsed into MessageAndroidData.
			if (req.RequestMessageList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), MessageAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：签到列表
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static CheckAndroidData doCheckList(HttpRequestUtil req, HashMap<String, String> data) {
		CheckAndroidData mAndroidData = new CheckAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			// The check list uses RequestCheckList; the empty CheckAndroidData is returned when
			// the request reports failure.
			if (req.RequestCheckList(data)) {
				// 成功制定数据传输
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), CheckAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：兑换积分
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static ExchangeAndroidData doExchange(HttpRequestUtil req, HashMap<String, String> data) {
		ExchangeAndroidData mAndroidData = new ExchangeAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestExchange(data)) {
				// 成功制定数据传输
				System.out.println(req.getData());
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), ExchangeAndroidData.class);
			}
		}
		return mAndroidData;
	}

	/**
	 * 作用：获得本地群部落
	 * 
	 * @param req
	 * @param data
	 * @return
	 */
	public static MapAndroidData doMapList(HttpRequestUtil req, HashMap<String, String> data) {
		MapAndroidData mAndroidData = new MapAndroidData();
		context = MainApplication.getAppContext();
		if (NetUtil.checkNet(context) && data != null) {
			if (req.RequestMapList(data)) {
				// 成功制定数据传输
				System.out.println(req.getData());
				Gson mGson = GsonUtil.getInstance(null);
				mAndroidData = mGson.fromJson(req.getData(), MapAndroidData.class);
			}
		}
		// As with every method here, there is no retry: a failed call returns the default bean
		// once, and any retry is left to the caller.
		return mAndroidData;
	}

}
