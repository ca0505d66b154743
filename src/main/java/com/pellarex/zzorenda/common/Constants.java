/*
 * Collects the app's fixed values as static fields in one class: storage paths, bundle and
 * shared-preference keys, type and module numbers, dictionary and module ids, and user-facing
 * prompt texts. Only SDPATH and PATH_HEAD are computed at run time, from the external storage
 * directory, and only once, when the class is first initialised. Every other String or primitive
 * field is a compile-time constant that Java copies into each calling class, so a changed value
 * only takes effect in classes that are recompiled. The relative paths at the top need a root
 * joined in front before use.
 */
package com.pellarex.zzorenda.common;

import android.os.Environment;

import java.io.File;

/**
 * Holds only static fields and declares no constructor, so an instance would carry no state; every
 * value is read through the class name.
 */
public class Constants {
    /**
     * Starts and ends with the separator, so it is joined onto a root: with "/" as separator,
     * SDPATH + PATH_SDCARD_APK + APK_NAME gives SDPATH followed by "/orenda/install/zzorenda.apk".
     */
    public static final String PATH_SDCARD_APK = File.separator + "orenda" + File.separator + "install" + File.separator;
    /**
     * Relative in the same way, but without the "orenda" folder level, so it needs its own root in
     * front.
     */
    public static final String PATH_SYS_APK = File.separator + "install" + File.separator;
    public static final String PATH_LOG = File.separator + "orenda" + File.separator + "log" + File.separator;
    public static final String PATH_VOICE = File.separator + "orenda" + File.separator + "chat" + File.separator + "voice" + File.separator;
    /**
     * Read once, when the class is initialised, so it does not follow any later change of the
     * storage directory; because it calls a method it is not a compile-time constant, and reading
     * it makes this class load.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Must stay below SDPATH: static fields initialise in text order, and SDPATH is read here.
     * Unlike the paths above, this one is already absolute.
     */
    public static final String PATH_HEAD = SDPATH + File.separator + "orenda" + File.separator + "head" + File.separator;//保存头像位置
    public static final String APK_NAME = "zzorenda.apk";
    /**
     * Each bundle key string equals its own field name, so the key and the constant stay easy to
     * match when a Bundle is inspected.
     */
    public static final String BUNDLE_KEY_VER_APKURL = "BUNDLE_KEY_VER_APKURL";
    public static final String BUNDLE_KEY_VER_SAVEPATH = "BUNDLE_KEY_VER_SAVEPATH";

    public static final String BUNDLE_KEY_ACTIVITY = "BUNDLE_KEY_ACTIVITY";
    public static final String BUNDLE_KEY_MODULE = "BUNDLE_KEY_MODULE";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_LOGIN_FLAG = "BUNDLE_KEY_LOGIN_FLAG";
    /**
     * The value 99 stays apart from the login values 1001 and 1002, so these flags can share one
     * bundle key without colliding.
     */
    public static final int BUNDLE_VALUE_MTIMESMS_UPDATA = 99;//消息页面更新
    public static final int BUNDLE_VALUE_LOGIN_NEW = 1001;//重新绑定用户
    public static final int BUNDLE_VALUE_LOGIN_RE = 1002;//重新登陆
    public static final String POST_TYPE_POST = "1";//班级帖子
    public static final String POST_TYPE_FORECAST = "2";//活动预告
    public static final String POST_TYPE_REVIEW = "4";//活动回顾
    /**
     * 7 is 1, 2 and 4 combined bitwise, so the three single post types above are distinct bits and
     * this value covers all of them.
     */
    public static final String POST_TYPE_ALL = "7";//全部帖子类型

    /**
     * The four organisation ids have the same fixed width and the same prefix, and differ only in
     * their trailing digits, so they must be compared as whole strings.
     */
    public static final String ORG_ID_JINAN = "ORG00000000000010038";//济南Tenant
    public static final String ORG_ID_ZHENGZHOU = "ORG00000000000010001";//郑州Tenant
    public static final String ORG_ID_SHENZHEN = "ORG00000000000010023";//深圳Tenant
    public static final String ORG_ID_BEIJING = "ORG00000000000010045";//北京Tenant

    //通知消息类型
    public static final String MESSAGE_JUMP_TYPE_H5 = "1";
    /**
     * Jump types are strings, not ints, so they are compared with equals against the value read,
     * not with ==.
     */
    public static final String MESSAGE_JUMP_TYPE_INNER = "2";
    public static final String MESSAGE_JUMP_TYPE_ALERT = "3";

    /**
     * The numbers 4 and 7 also appear among the TYPE_ constants below, so a value only has meaning
     * within the set it was taken from.
     */
    public static final int PLATFORM_LBT = 4;//乐贝通模块号
    public static final int PLATFORM_CLUB = 7;//俱乐部模块号
    /**
     * Types run from 1 to 8 with no gaps.
     */
    public static final int TYPE_TRIBE = 1;  //乐贝通部落
    public static final int TYPE_ACT_FORECAST = 2;//活动预告
    public static final int TYPE_ACT_REVIEW = 3;//活动回顾
    public static final int TYPE_STYLE_PERSON = 4;//俱乐部风采人物
    public static final int TYPE_CARD = 5;//俱乐部会员卡
    public static final int TYPE_LAND_SHOW = 6;//俱乐部直播
    public static final int TYPE_VIP = 7;//俱乐部VIP
    public static final int TYPE_COMMUNITY = 8;  //乐贝通社区

    public static final int CLIEN_FORE = 1;//客户端运行状态--前台
    public static final String STR_CLIENT_FORE = "clien_fore";
    public static final String APP_FIRST = "app_first";
    public static final int CACHE_TIME = -1;
    public static final int LOG_LEVEL = -1;
    public static final String SILDING_WIDTH = "SILDING_WIDTH";

    // 用户名和密码
    public static final String GLOBAL_LOGININFO = "GLOBAL_LOGININFO";
    // 特色Id,用来标识不同的特色
    public static final String ITEM_ID = "ITEM_ID";
    /**
     * Like the keys above, each item key string repeats its field name.
     */
    public static final String ITEM_IMAGE = "ITEM_IMAGE";
    public static final String ITEM_URL = "ITEM_URL";
    public static final String ITEM_TEXT = "ITEM_TEXT";
    public static final String ITEM_STATE = "ITEM_STATE";

    public static final String LIST_ITEM_ID = "LIST_ITEM_ID";
    public static final String LIST_ITEM_NAME = "LIST_ITEM_NAME";

    // 菜单项从1开始
    public static final int MENU_ITEM_EXIT = 1;
    /**
     * Continues the numbering from 1. The TXT_MENU_ITEM_ strings near the end of the class use the
     * same four names.
     */
    public static final int MENU_ITEM_BACK = 2;
    public static final int MENU_ITEM_RELOGIN = 3;
    public static final int MENU_ITEM_HELP = 4;

    // 外部模块URL前缀
    public static final String MODULE_URL_LBT = "com.shenzhou.lbt.activity.sub.lbt.";
    /**
     * Both module prefixes end with a dot, so appending a simple class name gives a full dotted
     * class name.
     */
    public static final String MODULE_URL_CLUB = "com.shenzhou.lbt.activity.sub.club.";

    // 返回信息编码,成功
    public static final int TH_SUCC = 10000;
    // 发生错误
    public static final int TH_FAILD = 10001;
    // 返回数据为空
    public static final int TH_EMPTY = 10002;
    // 接口响应失败
    public static final int TH_INTERFACE_FAILED = 10003;
    // 用户无权限
    public static final int TH_NO_ROLES = 10004;
    // 查询数据库失败
    public static final int TH_SQLERROR = 10005;
    // 包含敏感词
    public static final int TH_SENSITIVE = 10006;

    // 登陆成功
    public static final int TH_LOGIN_SUCC = 10100;
    // 登陆错误
    public static final int TH_USER_ERROR = 10101;
    // 用户名为空
    public static final int TH_USER_EMPTY = 10102;
    // 强制刷新登陆
    public static final int TH_LOGIN_FORCE = 10103;

    // 登陆错误
    public static final int RTN_USER_ERROR = 10101;
    // 用户名为空
    public static final int RTN_USER_EMPTY = 10102;
    // 强制刷新登陆
    public static final int RTN_LOGIN_FORCE = 10103;

    // 获取版本号成功
    public static final int TH_VERSION_SUCC = 10200;
    // 获取版本号失败
    public static final int TH_VERSION_FAILD = 10201;
    // 不是最新版本
    public static final int TH_NO_VERSION = 10202;
    // 下载apk成功
    public static final int TH_DOWN_SUCC = 10203;
    // 下载apk错误
    public static final int TH_DOWN_FAILD = 10204;

    //发送消息类型
    public static final int MsgType_Photo = 1;
    /**
     * Together with the photo type above, the message types run from 1 to 6 with no gaps.
     */
    public static final int MsgType_Video = 2;
    public static final int MsgType_Text = 3;
    public static final int MsgType_Speak = 4;
    public static final int MsgType_Notify = 5;
    public static final int MsgType_System = 6;


    /**
     * The prompt strings from here on are plain literals with no placeholders, except
     * MSG_CHOOSE_CURRENTCLASS.
     */
    public static final String MSG_APPLICATION_EXIT = "是否退出乐贝通老师版？";
    public static final String MSG_RELOGIN_EXIT = "注销之后您将无法接收到新消息，是否注销乐贝通老师版？";
    public static final String MSG_CLICK_REFRESH = "您的网络不给力~";
    public static final String MSG_LOGING_TITLE = "登录中";
    public static final String MSG_COMMON_TITLE = "提示信息";
    public static final String MSG_LOADING = "数据加载中...";
    public static final String MSG_LOADING_OVER = "数据加载完毕";
    public static final String MSG_WAIT = "请稍候...";
    public static final String MSG_UPLOADING = "上传中";
    public static final String MSG_UPLOAD_SUCC = "上传成功";
    public static final String MSG_CHECKVERSION = "正在检查版本信息...";
    public static final String MSG_CHECK_LOGIN = "请输入用户名和密码！";
    public static final String MSG_NODATA = "暂无信息！";
    public static final String MSG_NET_DISCONNECT = "网络连接已中断,请检查网络...";
    public static final String MSG_REQUEST_FAILD = "加载数据失败，请重试！";
    public static final String MSG_NO_AUTH = "您的班级还没有学生订购该业务，赶快开通业务吧";
    //接口响应失败
    public static final String MSG_INTERFACE_FAILD = "接口响应失败";
    /**
     * Holds the same text as MSG_INTERFACE_FAILD, so the user sees the same wording from either
     * constant.
     */
    public static final String MSG_INTERFACE_CLICK_REFRESH = "接口响应失败";
    //参数错误
    public static final String MSG_PARAMETERERROR = "参数错误！";
    //服务器返回数据失败
    public static final String MSG_DATAERROR = "返回数据失败！";
    //数据库查询失败
    public static final String MSG_SQLERROR = "查询数据库失败！";
    //发送消息是否包含敏感词
    public static final String MSG_SENSITIVE_FAILD = "您输入的内容包含敏感词，请重新编辑后发送";

    public static final String MSG_UPDATE_DATA = "正在更新程序数据...";
    public static final String MSG_UPDATE_DATA_SUCC = "基础数据更新成功...";
    public static final String MSG_UPDATE_AUTH = "正在更新权限数据...";
    public static final String MSG_UPDATE_AUTH_SUCC = "权限数据更新成功...";

    //发送消息
    public static final String MSG_SENDING = "信息发送中...";
    public static final String MSG_SEND_ERROR = "手机号有误,发送失败";
    public static final String MSG_SEND_FAILD = "发送失败，请检查网络，重新发送...";
    public static final String MSG_SEND_SUCC = "发送成功";
    public static final String MSG_EROOR_SENDMESSAGE = "短信发送异常";
    //读取SD卡可用的路径
    public static final String MSG_CHECK_SD = "请检查sd卡是否插入...";
    public static final String MSG_OPENSDCARD_ERROR = "读取SD卡错误，请检查SD卡是否准备好...";
    //新版本
    public static final String MSG_VERSION_NEW = "有新的软件包，快下载吧...";
    /**
     * The longer of the two version texts; MSG_VERSION_NEW above holds the shorter new-package
     * notice.
     */
    public static final String MSG_VERSION_ERROR = "亲，由于您使用的客户端版本过低，无法再使用了。请您下载并安装最新的乐贝通老师版本吧。";
    public static final String MSG_UPDATE_APP_NAME = "乐贝通老师版";
    public static final String MSG_UPDATE_APP_START = "开始下载";
    public static final String MSG_UPDATE_APP_FAILD = "下载失败";
    public static final String MSG_COMPLETE_START = "下载完毕，正在启动程序...";
    //登陆
    public static final String MSG_LOGIN_ERROR = "用户名或密码验证错误！";
    public static final String MSG_LOGIN_EMPTY = "用户名或密码验证为空！";
    public static final String MSG_LOGIN_NOROLE = "用户无权限，请联系园方管理员！";

    public static final String MSG_LOGIN_FAILD = "登陆失败了。请检查一下您的网络，重新登陆";

    //选择班级
    public static final String MSG_CHOOSE_CLASS = "请选择学生";
    /**
     * Has two %s slots for String.format: the first argument goes inside the brackets and the
     * second follows them, so passing fewer than two arguments throws a
     * MissingFormatArgumentException.
     */
    public static final String MSG_CHOOSE_CURRENTCLASS = "亲爱的[%s]家长%s，欢迎登录乐贝通老师版   ";
    public static final String MSG_STUDENTEMPTY = "老师信息为空！";


    //图片
    public static final String MSG_PHOTO_DECODING_ERROR = "图片解码失败";
    public static final String MSG_PHOTO_NETWORK_DENIED = "图片下载被拒绝";
    public static final String MSG_PHOTO_IO_ERROR = "图片读取失败";
    public static final String MSG_PHOTO_OUT_OF_MEMORY = "内存溢出";
    /**
     * Holds the same text as MSG_PHOTO_IO_ERROR, so users see no difference between an unknown
     * failure and a read failure.
     */
    public static final String MSG_PHOTO_UNKNOWN = "图片读取失败";
    public static final String NAME = "奥伦达部落";

    public static final String MSG_IMPROPER_STR = "非法字符";

    public static final String MSG_DATE_EMPTY = "请选择日期";
    public static final String MSG_STUDENT_EMPTY = "请选择学生";
    //电话号码
    public static final String MSG_CALL_EMPTY = "电话号码不正确或为空";

    public static final String UPDATE_FLAG = "1";

    // 图片拍照常量
    public static final int REQUEST_SYSTEM_PHOTO_PREVIEW = 24;


    /**
     * The module ids share one fixed-width prefix and differ only in their last digits (580 to
     * 586, then 590 and 591), so they must be matched as whole strings.
     */
    public static final String MODEl_ID_Tribe = "DITEM000000000000580";        //部落模块id
    public static final String BUNDLE_KEY_TAndroidVersion = "BUNDLE_KEY_TAndroidVersion";   //最新版本
    public static final String OLD_VER = "old_ver";
    public static final String MODEL_ID_Act_Forecast = "DITEM000000000000581"; //活动预告模块id
    public static final String MODEL_ID_Act_Review = "DITEM000000000000582";   //活动回顾模块id
    public static final String MODEL_ID_Style_Person = "DITEM000000000000583"; //风采人物模块id
    public static final String MODEL_ID_Card = "DITEM000000000000584";         //会员卡模块id
    public static final String MODEL_ID_Land_Show = "DITEM000000000000585";    //掌上直播模块id
    public static final String MODEL_ID_Vip = "DITEM000000000000586";          //VIP模块id
    public static final String MODEL_ID_Community = "DITEM000000000000590";          //社区id
    public static final String MODEL_ID_Post = "DITEM000000000000591";          //帖子id


    /**
     * Three preference file names; the SP_KEY_SYSTEM_ keys and the SP_KEY_LOGIN_ keys below are
     * grouped by name with the file of the same name.
     */
    public static final String SP_NAME_LOGIN = "sp_name_user_login";
    public static final String SP_NAME_LOGIN_LOG = "sp_name_login_log";
    public static final String SP_NAME_SYSTEM = "sp_name_system";
    /**
     * Ends with an underscore, like the KEY_TAG_ and KEY_ALIAS_ values further down, so a joined
     * suffix stays separated from the prefix.
     */
    public static final String SP_KEY_TOKEN_PREFIX = "TOKEN_";
    public static final String SP_KEY_SYSTEM_IMEI = "serial_number";
    public static final String SP_KEY_SYSTEM_SCREENSIZE = "screen_size";
    public static final String SP_KEY_SYSTEM_VERSIONCODE = "version_code";
    public static final String SP_KEY_SYSTEM_DOMAIN = "domain_name";
    public static final String SP_KEY_SYSTEM_PUSH_CID = "client_id";
    public static final String SP_KEY_LOGIN_SID = "session_id";
    public static final String SP_KEY_LOGIN_STATUS = "status";
    public static final String SP_KEY_LOGIN_LOG_KEY = "login_log_key";
    public static final String SP_KEY_LOGIN_MOBILE = "mobile";
    public static final String SP_KEY_LOGIN_AVATAR_ID = "avatar_id";
    public static final String SP_KEY_LOGIN_AVATAR = "avatar";
    public static final String SP_KEY_LOGIN_NICKNAME = "nick_name";
    public static final String SP_KEY_LOGIN_MEMBER_ID = "app_member_id";
    public static final String SP_KEY_LOGIN_NAME = "name";
    public static final String SP_KEY_LOGIN_GENDER = "gender";
    /**
     * Being null, it is not a compile-time constant, and any caller that passes or compares it has
     * to handle null.
     */
    public static final String VALUE_NULL = null;
    public static final String SP_KEY_LOGIN_HASPWD = "has_password";
    public static final String SP_KEY_LOGIN_NON_READS = "non_reads";
    /**
     * Joined with an id to form a tag: for example, KEY_TAG_SCHOOLID + "42" gives "schoolId_42".
     */
    public static final String KEY_TAG_SCHOOLID = "schoolId_";
    public static final String KEY_TAG_DEPTID = "deptId_";
    public static final String KEY_TAG_USERTYPE = "UserType_";
    public static final String KEY_ALIAS_TEACHER = "teacherId_";
    public static final String CFG_THEMEID = "CFG_THEMEID";

    /**
     * Period names go to the server as upper-case strings, so they must be matched
     * case-sensitively.
     */
    public static final String REQUEST_TIME_LASTMONTH = "LASTMONTH";//最近一月
    public static final String REQUEST_TIME_MONTH = "MONTH";//本月
    public static final String REQUEST_TIME_WEEK = "WEEK";//本周
    public static final String REQUEST_TIME_DAY = "DAY";//今天


    /**
     * Declared as Integer, not int, so these are boxed objects and not constant expressions: they
     * cannot be switch case labels, and equals is the reliable comparison.
     */
    public static final Integer IS_TIMING = 0;
    public static final Integer IS_NO_TIMING = 1;

    //会员状态
    public static final String DICT_ID_MEM_STATUS = "20130926111700002001";
    //证件状态
    public static final String DICT_ID_CARD_STATUS = "20131008154611001001";
    //入住状态
    public static final String DICT_ID_CHECK_IN = "DITEM000000000000542";
    //取车选项
    public static final String DICT_ID_FETCH = "DITEM000000000000540";
    //就餐选项
    public static final String DICT_ID_REPAST = "DITEM000000000000541";
    //场地选项
    public static final String DICT_ID_PLACE = "DITEM000000000000543";
    public static final String DICT_ID_PLAY = "DITEM000000000000544";
    //忌吃食物
    public static final String DICT_ID_AVOID_FOODS = "20150513131411001056";
    //就餐时间
    public static final String DICT_ID_DINNER_TIME = "20150513131411001023";
    //权益类别
    public static final String DICT_ID_RIGHTS_TYPE = "20150513131411001004";

    public static final String CFG_VIDEOMODE = "CFG_VIDEO_MODE";

    public static final String CFG_LOGINNAME = "CFG_LOGINNAME";
    public static final String CFG_LOGINPASSWORD = "CFG_LOGINPASSWORD";
    public static final String CFG_AUTOLOGIN = "CFG_AUTOLOGIN";
    public static final String CFG_SAVEPASSWORD = "CFG_SAVEPASSWORD";
    public static final String TXT_MENU_ITEM_EXIT = "退出系统";
    public static final String TXT_MENU_ITEM_BACK = "返回主菜单";
    public static final String TXT_MENU_ITEM_RELOGIN = "重新登录";
    public static final String TXT_MENU_ITEM_HELP = "关于";
    //奥伦达KEY
    public static final String FUC_KEY_HEAD = "YOUR_FUC_KEY_HEAD";
    public static final String FUC_KEY_NORMAL = "YOUR_FUC_KEY_NORMAL";
    /**
     * The 180 in this text is written out by hand, so it must be changed together with
     * TEXT_COUNT_SIZE below.
     */
    public static final String TEXT_COUNT_SIZE_STRING = "输入内容在180个字符以内。";

    /**
     * Limit on input text length that matches the number shown in TEXT_COUNT_SIZE_STRING.
     */
    public static final int TEXT_COUNT_SIZE = 180;
    public static final String VOICE_KEY = "YOUR_VOICE_KEY";// 语音列表key
    /**
     * The two page sizes differ, 24 here and 10 below, so the caller picks whichever one fits its
     * list.
     */
    public static final int PV_LIMIT = 24;// 默认pagesize
    public static final int LIMIT = 10;// 默认pagesize
    /**
     * Given in milliseconds: 1000 ms is one second.
     */
    public static final int SLEEP = 1000;// 默认延迟毫秒数1s
    /**
     * Equals APK_NAME without its ".apk" ending, but the two are separate literals, so renaming
     * one does not change the other.
     */
    public static final String APP_NAME = "zzorenda";

}
