/*
 * Centralizes the short wire keys shared by every event map, so producers such as DeviceAbout,
 * SdkContext, EventContext, TaAppEventData and TaPageEventData write the same names. KEY_MAP
 * translates long field names into these short keys.
 */
package com.calbedor.ta.proguard;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据字典接口。
 */

public interface IDataContract {

    /**
     * 设备相关字段。
     * nt: 网络类型。
     * ip: IP地址。
     * carrier: 运营商。
     * os: 系统。
     * sw: 屏幕宽度。
     * sh: 屏幕高度。
     * lang: 语言。
     * country: 区域。
     * av: 应用版本。
     * bid: 包名。
     * tz: 时区。
     * jb: 是否越狱。
     * dm: 设备型号。
     * mc: 机器码。
     */
    String K_UUID = "uuid";
    /**
     * SdkContext.addCommonParams fills mpId, uuid, ak and channel on every event, together with
     * the DeviceAbout snapshot.
     */
    String K_MP_ID = "mpId";
    String K_AK = "ak";
    String K_CHANNEL = "channel";
    /**
     * DeviceAbout fills these device keys, and the ip key defined in the group below as well.
     */
    String K_NET_TYPE = "nt";
    String K_CARRIER = "carrier";
    String K_OS = "os";
    String K_OS_VERSION = "ov";
    String K_SDK_VERSION = "sv";
    String K_SCREEN_WIDTH = "sw";
    String K_SCREEN_HEIGHT = "sh";
    String K_LANGUAGE = "lang";
    String K_COUNTRY = "country";
    String K_APP_NAME = "an";
    String K_APP_VERSION = "av";
    String K_TIME_ZONE = "tz";
    String K_JAIL_BROKEN = "jb";
    String K_BUNDLE_IDENTIFIER = "bid";
    String K_DEVICE_MODEL = "dm";
    /**
     * EventContext.fillParams writes mc on every event it fills, even when the value is empty.
     */
    String K_MACHINE_CODE = "mc";

    /**
     * 常用字段。
     * pv: page view, session。
     * vt: visit time。
     * ip: ip address。
     * dur: 时长。
     * refer: 前链接。
     */
    String K_SESSION = "pv";
    /**
     * TaPageEventData.vt writes the same formatted time under both vt and se_vt.
     */
    String K_VISIT_TIME = "vt";
    String K_IP_ADDRESS = "ip";
    String K_DURATION = "dur";
    String K_REFER = "refer";
    /**
     * EventContext.fillParams writes lat, lng and uid. Changing these strings changes the field
     * names that the receiving side sees.
     */
    String K_LATITUDE = "lat";
    String K_LONGITUDE = "lng";
    String K_USER_ID = "uid";

    /**
     * 与SE类型事件中共有字段对应。
     */
    String K_TA_NAME = "se_name";
    String K_TA_DURATION = "se_dur";
    String K_TA_ACTION = "se_ac";
    String K_TA_VISIT_TIME = "se_vt";
    String K_TA_CLASS_ID = "se_cid";
    String K_TA_CLASS_SHORT_NAME = "se_csn";
    String K_TA_NO = "se_no";
    String K_TA_OBJECT_TYPE = "se_ot";
    String K_TA_OBJECT_ID = "se_oid";
    String K_TA_OBJECT_IDS = "se_oids";
    String K_TA_OBJECT_SHORT_NAME = "se_osn";
    String K_TA_OBJECT_AMOUNT = "se_oam";
    String K_TA_OBJECT_NO = "se_ono";
    String K_TA_EXTRAS = "se_ex";

    /**
     * 与SE类型事件中唯一字段对应。
     */
    String K_TA_PAGE_TYPE = "se_pt";
    String K_TA_CODE = "se_code";
    String K_TA_PAGE_PERCENT = "se_pp";
    String K_TA_ILURL = "se_ilurl";
    String K_TA_SUCCESS = "se_su";
    String K_TA_SEARCH_WORD = "se_sw";
    /**
     * EventContext.fillParams fills se_un from the user profile's page name.
     */
    String K_TA_USER_NAME = "se_un";
    String K_TA_ATTACH_OBJECT_ID = "se_aoid";
    String K_TA_SELF_OBJECT_ID = "se_soid";
    /**
     * TaAppEventData stores the launch mode's enum ordinal under se_ost.
     */
    String K_TA_OPEN_STYLE = "se_ost";
    /**
     * Unlike its neighbours, this key has no se_ prefix.
     */
    String K_TA_NEWS_ARTICLE_TYPE = "nat";

    /**
     * TaAppEventData sets e_key to the lifecycle event type, e_type to a fixed category, e_dur to
     * the duration and vc to the label.
     */
    String K_EVENT_KEY = "e_key";
    String K_EVENT_TYPE = "e_type";
    String K_EVENT_DURATION = "e_dur";
    String K_EVENT_VALUE = "vc";

    /**
     * 完整字段名到约定key值的映射。
     */
    Map<String, String> KEY_MAP = new HashMap<String, String>() {{
        put("se_duration", K_TA_DURATION);
        put("se_name", K_TA_NAME);
        put("se_action", K_TA_ACTION);
        put("se_pageType", K_TA_PAGE_TYPE);
        put("se_objectType", K_TA_OBJECT_TYPE);
        put("se_objectID", K_TA_OBJECT_ID);
        put("se_objectShortName", K_TA_OBJECT_SHORT_NAME);
        put("se_objectIDs", K_TA_OBJECT_IDS);
        put("se_classID", K_TA_CLASS_ID);
        put("se_classShortName", K_TA_CLASS_SHORT_NAME);
        put("se_searchWord", K_TA_SEARCH_WORD);
        put("se_objectAmount", K_TA_OBJECT_AMOUNT);
        put("se_objectNO", K_TA_OBJECT_NO);
        put("se_pagePercent", K_TA_PAGE_PERCENT);
        put("se_success", K_TA_SUCCESS);
        put("se_selfObjectID", K_TA_SELF_OBJECT_ID);
        put("se_attachObjectID", K_TA_ATTACH_OBJECT_ID);
        put("se_openStyle", K_TA_OPEN_STYLE);
        put("se_ilurl", K_TA_ILURL);
        put("se_newsArticleType", K_TA_NEWS_ARTICLE_TYPE);
    }};

}
