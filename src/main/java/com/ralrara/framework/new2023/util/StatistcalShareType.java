package com.ralrara.framework.new2023.util;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum StatistcalShareType {
    IMAGE_TEXT,//图文
    VIDEO,//视频
    SPECIAL,//专题
    GALLERY,//图集
    LINK,//连接H5
    PGC_HOMEPAGE,//政务号主页
    DIGITAL_NEWSPAPER,//电子报
}
