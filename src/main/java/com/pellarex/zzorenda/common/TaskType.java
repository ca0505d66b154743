/*
 * Holds integer codes that tag each kind of task or request, grouped by the hundreds digit as the
 * section banners show: 1xx login, 2xx home, tribes, activities and people, 3xx cards, 4xx
 * comments and services, 5xx nearby facilities, 6xx the user's own pages, and 7xx the newer
 * interfaces. The class has only static final int constants and no methods, so callers compare or
 * switch on these values. Every value declared here is distinct, and a switch over them depends on
 * that, so a new code must take an unused number inside its group's range.
 */
package com.pellarex.zzorenda.common;

/**
 * 任务类型
 * 定义规则：
 *  100 - 199 用户登录相关请求
 */
public class TaskType {

    /**************** 用户登陆相关 ******************/
    public static final int TT_USER_LOGIN = 101;
    /**
     * Login codes run from 101 to 106 with no gaps, and the class comment reserves up to 199 for
     * this group.
     */
    public static final int TT_USER_REGISTER = 102;
    public static final int TT_MAIN_GROUP = 103;
    public static final int TT_USER_REGISTER_CODE = 104;
    public static final int TT_USER_PWD_CODE = 105;
    public static final int TT_USER_CHANGE_PWD = 106;

    /**************** 首页 ********************/
    public static final int TT_MAIN_HOME = 201;
    /**
     * Home takes 201 and 202, and the 2xx sections that follow keep counting on from here instead
     * of starting a new hundred.
     */
    public static final int TT_MAIN_HOME_MAP = 202;

    /**************** 部落联盟 ********************/
    public static final int TT_MAIN_TRIBE_LIST_BEIJING = 203;
    /**
     * There is one list code per city, 203 to 206, each a separate value; the newer section adds a
     * single TT_MAIN_TRIBE_LIST at 703.
     */
    public static final int TT_MAIN_TRIBE_LIST_ZHENGZHOU = 204;
    public static final int TT_MAIN_TRIBE_LIST_JINAN = 205;
    public static final int TT_MAIN_TRIBE_LIST_SHENZHEN = 206;
    public static final int TT_MAIN_TRIBE_INFO = 207;

    /******************** 活动风采 **********************/
    public static final int TT_ACT_FORECAST = 208;
    public static final int TT_ACT_REVIEW = 209;
    public static final int TT_HOT_POST = 210;
    public static final int TT_ACT_INFO = 211;
    public static final int TT_COMMENT_ACT_LIST = 212;
    /**
     * The per-city lists alternate forecast then review, in the order Beijing, Zhengzhou, Jinan,
     * Shenzhen. For city n (counting from 0) the forecast code is 213 + 2n and the review code is
     * one higher, so Jinan (n = 2) gives 217 and 218.
     */
    public static final int TT_ACT_FORECAST_LIST_BEIJING = 213;
    public static final int TT_ACT_REVIEW_LIST_BEIJING = 214;
    public static final int TT_ACT_FORECAST_LIST_ZHENGZHOU = 215;
    public static final int TT_ACT_REVIEW_LIST_ZHENGZHOU = 216;
    public static final int TT_ACT_FORECAST_LIST_JINAN = 217;
    public static final int TT_ACT_REVIEW_LIST_JINAN = 218;
    public static final int TT_ACT_FORECAST_LIST_SHENZHEN = 219;
    public static final int TT_ACT_REVIEW_LIST_SHENZHEN = 220;

    /******************** 人物风采 **************************/
    public static final int TT_STYLE_PERSON_LIST = 221;
    public static final int TT_STYLE_PERSON_INFO = 222;
    public static final int TT_PERSON_COMMENT_LIST = 223;
    public static final int TT_ACTINFO_PRAISE = 224;

    /** 开始 **************************/
    public static final int TT_JOIN_TRIBE = 225;
    /**
     * The block between the start and end banners keeps counting from 225 to 238 inside the 2xx
     * range, covering the join, post, upload, praise and comment actions.
     */
    public static final int TT_SEND_POST = 226;
    public static final int TT_UPLOAD_PHOTO = 227;
    public static final int TT_POSTINFO_PRAISE = 228;
    public static final int TT_CARDINFO_PRAISE = 229;
    public static final int TT_VIPINFO_PRAISE = 230;
    public static final int TT_JOIN_COMMUNITY = 231;
    public static final int TT_PERSONINFO_PRAISE = 232;
    public static final int TT_ACTINFO_COMMENT = 233;
    public static final int TT_POSTINFO_COMMENT = 234;
    public static final int TT_PERSONINFO_COMMENT = 235;
    public static final int TT_VIPINFO_COMMENT = 236;
    public static final int TT_ACT_JOIN = 237;
    public static final int TT_JOIN_COMMUNITY_POST = 238;
    /*********** 结束 ********************/

    /************** 卡包卡券 *******************/
    public static final int TT_MAIN_STORE = 301;
    /**
     * Card codes run from 301 to 308.
     */
    public static final int TT_CARD_LIST = 302;
    public static final int TT_CARD_INFO = 303;
    public static final int TT_LAND_SHOW_LIST = 304;
    public static final int TT_LAND_SHOW_INFO = 305;
    public static final int TT_VIP_LIST = 306;
    public static final int TT_VIP_INFO = 307;
    public static final int TT_COMMENT_VIP_LIST = 308;

    /************* 点评 **********************/
    public static final int TT_MAIN_COMMUNITY_LIST = 401;
    /**
     * The comment and professional-service sections share the 4xx range, with 401 to 404 here and
     * 405 to 410 below.
     */
    public static final int TT_COMMENT_ACT_FORECAST_LIST = 402;
    public static final int TT_COMMENT_ACT_REVIEW_LIST = 403;
    public static final int TT_COMMENT_HOT_POST_LIST = 404;

    /*************** 专业服务 ************************/
    public static final int TT_COMMUNITY_LIST = 405;
    public static final int TT_COMMUNITY_INFO = 406;
    public static final int TT_COMMUNITY_HOT_POST = 407;
    public static final int TT_HOT_POST_LIST = 408;
    public static final int TT_HOT_POST_INFO = 409;
    public static final int TT_HOT_POST_COMMENT_LIST = 410;

    /************** 我 ********************************/
    public static final int TT_MAIN_USER = 601;/* 个人中心 */
    /**
     * These codes are not in declaration order, because 602 is declared after 607. The set from
     * 601 to 609 is complete, but it must be read by value, not by position.
     */
    public static final int TT_UPLOAD_PHOTO_HEAD = 603;/* 用户头像 */
    public static final int TT_ORDER_LIST = 604;/* 用户订单 */
    public static final int TT_MESSAGE_LIST = 605;/* 用户信息 */
    public static final int TT_CONSUME_LIST = 606;/* 消费记录 */
    public static final int TT_EXCHANGE = 607;/* 兑换 */
    public static final int TT_CHECK_VERSION = 602;/* 版本更新 */
    public static final int TT_CHECK_VERSION_ABOUT = 608;/* 关于 */
    public static final int TT_FEEDBACK = 609;/* 意见反馈 */

    /************* 周边设施 ****************************/
    public static final int TT_MAIN_SERVICE_LIST = 501;/* 列表 */
    /**
     * Nearby-facility codes 501 to 503 are declared after the 6xx block.
     */
    public static final int TT_MAIN_SERVICE_BASE = 502;/* 基础设施 */
    public static final int TT_MAIN_SERVICE_BASE_INFO = 503;/* 基础设施详情 */


    /************** 新版接口 *********************/
    public static final int TT_ACT_FORECAST_LIST = 701;/* 活动预告 */
    /**
     * The newer codes sit in their own hundred, away from older constants with similar names, such
     * as TT_CARD_LIST at 302 and TT_CARD_LIST_NEW at 706.
     */
    public static final int TT_ACT_REVIEW_LIST = 702;/* 活动回顾 */
    public static final int TT_MAIN_TRIBE_LIST = 703;/* 城市联盟 */
    public static final int TT_STYLE_PERSON_LIST_NEW = 704;/* 风采人物 */
    public static final int TT_MAP = 705;/* 地图 */
    public static final int TT_CARD_LIST_NEW = 706;/* 卡券列表 */
    public static final int TT_COMMUNITY_LIST_NEW = 707;/* 兴趣社群 */

}
