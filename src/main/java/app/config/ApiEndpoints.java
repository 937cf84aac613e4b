/*
 * Holds the relative request paths, page prefixes and absolute URLs the app joins with its bases,
 * plus a few timing numbers and name strings. Most fields are public static but not final, so any
 * code can reassign them at run time, and every reader then sees the new value. The final ones are
 * fixed when compiled. Several fields hold identical text but stay separate fields, so editing one
 * leaves its twins unchanged. Values ending in '=' or '/' are prefixes that expect an id or a
 * further segment appended.
 */
package app.config;

/**
 * Most relative paths here start without a slash. A handful, such as the mall and
 * category-location values, begin with '/' and so differ in shape from their neighbours.
 */
public class ApiEndpoints {
    public static String ABOUT_UPDATE_PATH = "baw-news/about/update";
    public static String VOICE_DATA_FETCH_PATH = "voice/data/fetch";
    public static String HUB_PLAY_WATCH_PATH = "hub/play/watch";
    public static String AGREEMENT_PAGE_PATH = "protocol/agreement.html";
    public static String LOGOUT_PATH = "baw-news/user/logout";
    public static String PRIVACY_PAGE_PATH = "protocol/protect.html";
    public static String LABEL_MY_PATH = "lable/my";
    public static String SDK_PERMISSION_PAGE_PATH = "protocol/sdk-permission.html";
    public static String LABEL_USER_PATH = "lable/user";
    public static String LOGOFF_PAGE_PATH = "protocol/logoff.html";
    public static String LABEL_NEWS_PATH = "lable/news";
    public static String USER_LOGOFF_PATH = "user/logoff";
    public static String LABEL_NEWS_NAME_PATH = "lable/news/name";
    public static String ACTIVITY_NEWS_PATH = "activity/news";
    public static String NEWS_RECOMMEND_LIST_PATH = "news/news/recommend/lst";
    /**
     * Appending an id completes the query: adding 42 gives actdetail/index.html?activityId=42.
     * ACTIVITY_PATH and ACTIVE_DETAIL hold the same text.
     */
    public static String ACTIVITY_DETAIL_PAGE_PREFIX = "actdetail/index.html?activityId=";
    public static String LABEL_USER_REL_PATH = "lable/user/id/rel";
    public static String COURSE_PAGE_PREFIX = "course.html?courseId=";
    public static String COS_AUTHORIZATION_PATH = "baw-cos/tencentcos/authorization";
    /**
     * Has the same tail as SUBJECT_SUB_LIST_PATH but lacks the baw-news segment in front, so the
     * two strings differ.
     */
    public static String SUBJECT_LIST_PATH = "subject/subject/sub/lst";
    /**
     * A bare host name with no scheme or trailing slash, unlike the absolute URLs further down.
     */
    public static String SITE_DOMAIN = "citynews.example";
    /**
     * Ends in '/', so an appended value joins directly: LESSON_PATH_PREFIX + "7" gives
     * news/lesson/7.
     */
    public static String LESSON_PATH_PREFIX = "news/lesson/";
    public static String CHANGE_HEAD_IMAGE_PATH = "baw-news/user/change/head/img";
    public static String FIRST_PAGE_PATH = "baw-cos/firstPage";
    public static String CATEGORY_SINGLE_PATH = "baw-news/v2/category/category/single/v1";
    public static String SIGNUP_ACTIVITY_LIST_PATH = "baw-cos/signup/activity/lst";
    public static String NEWS_LIST_PATH = "news/news/v1/lst";
    public static String MY_SIGNUP_LIST_PATH = "baw-cos/signup/my/signup/lst";
    public static String NEWS_V2_LIST_PATH = "baw-news/v2/news/news/lst";
    public static String UPLOAD_PAY_VOUCHER_PATH = "baw-cos/signup/uploadPayVoucher";
    /**
     * Ends in '/', so further segments can be appended without adding a separator.
     */
    public static String LABEL_PATH_PREFIX = "baw-news/v2/label/";
    public static String INVITE_CODE_GET_PATH = "baw-cos/popularize/invite/code/get";
    public static String JPUSH_RELATION_PATH = "baw-news/news/rel/jpush";
    public static String INVITE_CODE_INPUT_PATH = "baw-cos/popularize/invite/code/input";
    public static String LAUNCH_CONFIG_PATH = "baw-news/sys/launch/config/1/index.json";
    public static String INVITE_RECORD_PATH = "baw-cos/popularize/invite/record";
    public static String OFFLINE_MANIFEST_PATH = "offline/mainfest.json";
    public static String INVITE_CODE_HAS_PATH = "baw-cos/popularize/invite/code/has";
    public static String QUICK_READ_INDEX_PATH = "news/quick/read/index.json";
    /**
     * ROUTINE_TASK_PATH and ROUTINE_TASK_PREFIX differ only by the trailing '/', which lets the
     * prefix take an appended segment.
     */
    public static String ROUTINE_TASK_PATH = "baw-cos/routine/task";
    public static String PGC_NEWEST_PATH = "baw-news/v2/pgc/newest";
    public static String ROUTINE_TASK_PREFIX = "baw-cos/routine/task/";
    public static String PGC_ATTENTION_NEWS_LIST_PATH = "baw-news/v2/pgc/attention/news/lst";
    /**
     * Appending 5 gives baw-cos/routine/task/coin/5.
     */
    public static String ROUTINE_TASK_COIN_PREFIX = "baw-cos/routine/task/coin/";
    public static String PGC_LIST_PATH = "baw-news/v2/pgc/lst";
    /**
     * This and MALL_PRODUCT_PREFIX begin with '/' and carry no baw-cos segment. The exchange
     * prefix is the product prefix with exchange/ added.
     */
    public static String MALL_PRODUCT_EXCHANGE_PREFIX = "/routine/mall/product/exchange/";
    public static String PGC_ATTENTION_PATH = "baw-news/v2/pgc/attention/pgc";
    public static String MALL_PRODUCT_PREFIX = "/routine/mall/product/";
    public static String PGC_SINGLE_PATH = "baw-news/v2/pgc/single";
    public static String STATS_COUNT_PATH = "baw-cos/statis/count";
    public static String PGC_PATH = "baw-news/v2/pgc";
    /**
     * Begins with '/'. Its tail matches AREA_LIST_PATH, which sits under baw-news/v2/category
     * instead.
     */
    public static String CATEGORY_LOCATION_ALL_PATH = "/news/category/location/all";
    /**
     * 61000 ms is 61 seconds, that is 61 × SECOND_MS. As a final compile-time constant it is
     * inlined into the classes that read it.
     */
    public static final long TIMEOUT_MS = 61000;
    public static String MY_ATTENTION_COUNT_PATH = "baw-news/v2/pgc/my/attentionCount";
    public static String CATEGORY_PATH = "baw-news/v2/category/category";
    public static final long SECOND_MS = 1000;
    public static String SUBJECT_PATH = "baw-news/v2/subject/subject";
    public static String PGC_RECOMMEND_NEWS_LIST_PATH = "baw-news/v2/pgc/recommend/news/lst";
    public static final int DEFAULT_VALUE = 0;
    public static String SPECIAL_LIST_PAGE_PATH = "special-list.html";
    public static String APP_INSTALL_LOG_PATH = "baw-news/sys/app/install/log/m";
    /**
     * Final, absolute and over plain http with an explicit port, unlike most of the https URLs
     * below.
     */
    public static final String SINA_ACCESS_TOKEN_URL = "http://api.tokens.example:7180/education-api/tokens/sina/access";
    public static String SPECIAL_LIST_SUBJECT_PREFIX = "special-list.html?subjectid=";
    public static String MY_INFO_PATH = "baw-news/user/my/info";
    /**
     * Ends in an underscore, so a value appended to it joins directly onto the last path segment.
     */
    public static String PGC_USER_IMAGE_BASE_URL = "https://pgc-image.vendor.example/pgc/user_";
    public static String SUBJECT_STYLECARD_PATH = "baw-news/v2/subject/stylecard/subject";
    public static String FEEDBACK_REPORT_PATH = "baw-news/user/feedback/v1/report";
    /**
     * RALRARA_SEARCH_URL and RALRARA_SEARCH_URL_SECONDARY hold the same text, but each can be
     * reassigned on its own.
     */
    public static String RALRARA_SEARCH_URL = "https://activity.vendor.example/ralrara-search/";
    public static String SPECIAL_SUBJECT_PAGE_PREFIX = "special.html?subjectId=";
    public static String USER_NOTICE_COUNT_PATH = "sys/app/user/count/notice";
    public static String RALRARA_SEARCH_URL_SECONDARY = "https://activity.vendor.example/ralrara-search/";
    public static String HOTSPOTS_INDEX_PATH = "baw-news/news/search/hotspots/index.json";
    public static String USER_NOTICE_PATH = "sys/app/user/notice";
    /**
     * A complete URL whose query string is already fixed, unlike the prefixes in this class that
     * end in '='.
     */
    public static String FCSC_REGISTER_URL = "https://kh.fcsc.com/fcsc/acct4/register.html?bn=1032&oe=SSCM00010001&or=SSCM&ls=QRCODE";
    public static String SUBJECT_SUB_LIST_PATH = "baw-news/subject/subject/sub/lst";
    public static String NEWS_QUICK_PATH = "baw-news/v2/news/quick";
    /**
     * SEARCH_LIST_PREFIX and LABEL_LIST_PREFIX share list.html and differ only in the query key
     * they open.
     */
    public static String SEARCH_LIST_PREFIX = "list.html?searchkey=";
    public static String SZSB_BASE_URL = "https://szsb.vendor.example/";
    public static String MAIL_NOTICE_INIT_TIME_PATH = "baw-cos/notice/init/mail/time";
    public static String LABEL_LIST_PREFIX = "list.html?label=";
    public static String ABOUT_NEWS_PATH = "baw-news/about/news";
    public static String MAIL_NOTICE_HOMEPAGE_PATH = "baw-cos/notice/mail/homepage";
    public static String RULE_PAGE_PATH = "rule.html";
    public static String SIGNUP_VOTE_LIST_PATH = "baw-cos/signupVote/vote/lst";
    public static String NOTICE_HOMEPAGE_PATH = "baw-cos/notice/homepage";
    /**
     * Query suffixes that start with '?'. Their text asks for a resize to width 300 or 500, and
     * IMAGE_SUFFIX repeats the 500 text.
     */
    public static String IMAGE_RESIZE_300_SUFFIX = "?x-oss-process=image/resize,w_300";
    public static String OTHER_ACTIVITY_PRODUCT_PATH = "baw-cos/activity/other/product";
    /**
     * This field, CHECK_SKIN_ANDROID_URL_KEY and CLIENT_SKIN_MODE_KEY are final strings holding
     * names rather than paths.
     */
    public static final String CACHE_SKIN_CONFIG_KEY = "cacheSkinConfig";
    public static String IMAGE_RESIZE_500_SUFFIX = "?x-oss-process=image/resize,w_500";
    public static String COUPON_ACTIVITY_PAGE_PATH = "baw-cos/coupon/activity/page";
    public static final String CHECK_SKIN_ANDROID_URL_KEY = "checkSkinAndroidUrl";
    /**
     * Same text as SPECIAL_SUBJECT_PAGE_PREFIX. Unlike SPECIAL_LIST_SUBJECT_PREFIX, it uses
     * special.html and the key subjectId with a capital I.
     */
    public static String SPECIAL_SUBJECT_LINK_PREFIX = "special.html?subjectId=";
    public static String MY_COUPON_PAGE_PATH = "baw-cos/coupon/my/page";
    public static final String CLIENT_SKIN_MODE_KEY = "ClientSkinMode";
    public static String SMS_SEND_PATH = "baw-news/sms/send/msg";
    public static String CMM_GET_PATH = "baw-cos/cmm/get";
    public static final String COPYRIGHT_IMAGE_URL = "https://h5-v2.citynews.example/baw/images/copyright.jpg";
    public static String MOBILE_REGISTER_PATH = "baw-news/user/mobile/reg";
    public static String CMM_COUNT_PATH = "baw-cos/cmm/count";
    public static final String PM_H5_INDEX_PATH = "baw-h5s/pm-h5/index";
    public static String MOBILE_LOGIN_PATH = "baw-news/user/mobile/login";
    public static String CMM_ADD_PATH = "baw-cos/cmm/add";
    public static String ALI_PHONE_VERIFY_PATH = "baw-news/login/third/ali/phone/verify";
    /**
     * Begins with '/' and lacks the baw-cos segment that CMM_GET_PATH, CMM_COUNT_PATH and
     * CMM_ADD_PATH carry.
     */
    public static String CMM_MY_PATH = "/cmm/cxt/user/my";
    public static String SOCIAL_LOGIN_PATH = "baw-news/login/third/social/login";
    public static String ULOG_LOG_URL = "http://ulog.vendor.example/log.gif";
    public static String SOCIAL_BIND_MOBILE_PATH = "baw-news/login/third/social/bind/mobile";
    /**
     * An absolute http prefix ending in goodsId=, so an appended id completes it.
     */
    public static String POINTS_GOODS_URL_PREFIX = "http://m.vendor.example/activity/jifen/?goodsId=";
    public static String ABOUT_FEEDBACK_PATH = "about/feedback";
    /**
     * VOTE_PAGE_PREFIX and VOTE_NEW_PAGE_PREFIX differ only in the page directory, and both take
     * an activityId appended.
     */
    public static String VOTE_PAGE_PREFIX = "vote/index.html?activityId=";
    public static String CHANGE_NICKNAME_PATH = "baw-news/user/change/user/nickname";
    public static String VOTE_NEW_PAGE_PREFIX = "votenew/index.html?activityId=";
    public static String MOBILE_BIND_PATH = "baw-news/user/mobile/bind";
    public static String COUPON_PAGE_PREFIX = "actdetail/coupon.html?couponId=";
    public static String MOBILE_CHANGE_BIND_PATH = "baw-news/user/mobile/changebind";
    public static String VOICE_SECTION_FETCH_PATH = "voice/section/fetch";
    public static String FORGET_PASSWORD_PATH = "baw-news/user/mobile/passwd/forget";
    /**
     * Appending 9 gives signup/index.html?signupActivityId=9. SIGNUP_INFO_PAGE_PREFIX builds
     * info.html the same way.
     */
    public static String SIGNUP_PAGE_PREFIX = "signup/index.html?signupActivityId=";
    public static String NEWS_DETAIL_PATH = "baw-news/v2/news/detail";
    public static String SIGNUP_INFO_PAGE_PREFIX = "signup/info.html?signupActivityId=";
    public static String LOADING_CONFIG = "baw-news/sys/app/config";
    public static String ONE_KEY_LOGIN_PATH = "baw-news/login/third/onekey/login";
    public static String ACTIVITY_PATH = "actdetail/index.html?activityId=";
    public static String IMAGE_SUFFIX = "?x-oss-process=image/resize,w_500";
    public static String ACTIVE_LIST = "baw-cos/activity";
    public static String ACTIVE_DETAIL = "actdetail/index.html?activityId=";
    public static String CHANNEL_INDEX_PATH = "baw-news/v2/category/channel";
    public static String AREA_LIST_PATH = "baw-news/v2/category/location/all";
    /**
     * NEWS_DETAIL_PATH, NY_NEWS_DETAIL_PATH and NEWS_DETAIL all hold the same path. COMMENT_LIST
     * likewise repeats CMM_GET_PATH.
     */
    public static String NY_NEWS_DETAIL_PATH = "baw-news/v2/news/detail";
    public static String NEWS_DETAIL = "baw-news/v2/news/detail";
    public static String RELATED_RECOMMEND = "baw-news/v2/news/related/recommend";
    public static String VIDEO_PLAY_URL = "baw-news/v2/video/play/url";
    public static String NEWS_ACTION = "baw-news/v2/news/action";
    public static String COMMENT_LIST = "baw-cos/cmm/get";
    public static String SECTION_DETAIL = "voice/section";
    public static String SONG_LIST = "voice/song";
    public static String RECOMMEND_NEWS = "baw-news/v2/news/recommend";
    public static String BIND_LIST = "baw-news/login/third/bind/lst";
    public static String BIND_THIRD = "baw-news/login/third/bind";
    public static String UNBIND_THIRD = "baw-news/login/third/unbind";
    /**
     * OSS_ENDPOINT is this path without its final authorization segment.
     */
    public static String BUCKET_INFO = "baw-cos/aliyunoss/authorization";
    public static String OSS_ENDPOINT = "baw-cos/aliyunoss";
}
