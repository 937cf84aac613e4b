/*
 * Model for one news entry used directly as a list item: it implements MultiItemEntity so a
 * multi-type adapter asks getItemType which layout to use, and Serializable so an entry can be
 * passed whole. getItemType looks at newsImplantType first and falls back to newsType only when no
 * block value matches, folding several raw newsType values into fewer view types. The public
 * fields below hold the entry's content, the nested EXT extras, child entries for combined news
 * and subscription info.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrara.framework.bean.VoiceBean;

import java.io.Serializable;
import java.util.List;

public class NewsDetail extends BaseRespone implements MultiItemEntity, Serializable {
    public int newsType;
    /**
     * 3 未定义(不用)
     * 4 纯视频
     * 6 图集
     * 9 图文
     * 10 图文
     * 12 小图
     * 7 直播点播
     * 19---23视频首页 目前也用到 type=23
     */

    public static final int NEWS_TYPE_TEXT = 1;//纯文字
    /**
     * The returned view type is not always the raw value: raw newsType 9 or 10 both come back as
     * NEWS_TYPE_BIT_IMG, which is 3.
     */
    public static final int NEWS_TYPE_SIGN_IMG = 2;//多张图片，标记
    public static final int NEWS_TYPE_BIT_IMG = 3;//大图
    public static final int NEWS_TYPE_VIDEO = 4;//纯视频
    public static final int NEWS_TYPE_GALLERY = 6;//图集
    public static final int NEWS_TYPE_BIG_IMAGE = 10;
    public static final int NEWS_TYPE_IMAGE = 11;//多图的简介图
    public static final int NEWS_TYPE_SMAILL_IMAGE = 12; // 一列3个的图文
    public static final int NEWS_TYPE_VIDEO_ONE = 19; // video 加载更多第一个cell
    public static final int NEWS_TYPE_VIDEO_TWO = 20; // video 加载更多第二个cell
    public static final int NEWS_TYPE_VIDEO_HEAD = 21; // video 头部banner
    public static final int NEWS_TYPE_VIDEO_TITLE = 22; // video 标题
    public static final int NEWS_TYPE_VIDEO_BANNER = 23; // video 视频轮播图

    /**
     * Only newsImplantType can produce these values; a raw newsType of 301 falls to the default
     * branch and returns NEWS_TYPE_SIGN_IMG instead.
     */
    public static final int NEWS_TYPE_SUBJECT_LIST = 301; // 订阅内容列表
    public static final int NEWS_TYPE_SUBJECT_VIDEO = 302; // 订阅内容.视频(板块1.2.3.4)
    public static final int NEWS_TYPE_SUBJECT_WANQUHAO = 303; // 订阅内容.玩去号(板块1.2.3.4)
    public static final int NEWS_TYPE_SUBJECT_HOT = 304; // 订阅内容.热门话题(板块1.2.3.4)
    public static final int NEWS_TYPE_SUBJECT_HORIZONTAL_VIDEO = 305; // 订阅内容.横行视频(板块1.2.3.4)
    public static final int NEWS_TYPE_SUBJECT_VERTICAL_VIDEO = 306; // 订阅内容.竖行选视频(板块1.2.3.4)
    public static final int TYPE_MY_SUBSCRIBE_HEAD = 1009; // 我的 订阅头部


    /**
     * Checked before newsType: values 1 to 6 and 1009 pick a block view type whatever newsType
     * holds.
     */
    public int newsImplantType; // 板块.1.2.3.4

    /**
     * Example: newsImplantType 2 returns 302 even when newsType is 4; with newsImplantType 0 and
     * newsType 7, the result is NEWS_TYPE_VIDEO, which is 4.
     */
    @Override
    public int getItemType() {
        // 专题
        if (newsImplantType == 1) {
            return NEWS_TYPE_SUBJECT_LIST;
        } else if (newsImplantType == 2) {
            return NEWS_TYPE_SUBJECT_VIDEO;
        } else if (newsImplantType == 3) {
            return NEWS_TYPE_SUBJECT_WANQUHAO;
        } else if (newsImplantType == 4) {
            return NEWS_TYPE_SUBJECT_HOT;
        } else if (newsImplantType == 5) {
            return NEWS_TYPE_SUBJECT_HORIZONTAL_VIDEO;
        } else if (newsImplantType == 6) {
            return NEWS_TYPE_SUBJECT_VERTICAL_VIDEO;
        } else if (newsImplantType == TYPE_MY_SUBSCRIBE_HEAD) { // 我的
            // 1009 passes through unchanged, so the block value and the view type share one
            // number.
            return TYPE_MY_SUBSCRIBE_HEAD;
        }

        // Reached only when newsImplantType is outside 1 to 6 and not 1009.
        if (newsType == 1) {
            return NEWS_TYPE_TEXT;
        } else if (newsType == 4 || newsType == 7) {
            // Raw types 4 and 7 share the plain video layout.
            return NEWS_TYPE_VIDEO;
        } else if (newsType == 9 || newsType == 10) {
            return NEWS_TYPE_BIT_IMG;
        } else if (newsType == 6) {
            return NEWS_TYPE_GALLERY;
        } else if (newsType == 11) {//多图的简介图
            return NEWS_TYPE_IMAGE;
        } else if (newsType == 12) {//一列3个的图集
            return NEWS_TYPE_SMAILL_IMAGE;
        } else if (newsType == NEWS_TYPE_VIDEO_ONE //video视频
                || newsType == NEWS_TYPE_VIDEO_TWO
                || newsType == NEWS_TYPE_VIDEO_HEAD
                || newsType == NEWS_TYPE_VIDEO_TITLE
                || newsType == NEWS_TYPE_VIDEO_BANNER) {

            // Values 19 to 23 are returned as they are, because their constants equal the raw
            // values.
            return newsType;
        } else {
            // Any unlisted value, including the default 0 and raw 2, 3 or 8, falls back to
            // NEWS_TYPE_SIGN_IMG.
            return NEWS_TYPE_SIGN_IMG;
        }
    }

    public long id;
    public String title;
    public String summary;
    public int newsFlag;
    public long publishTime;
    public List<String> imgUrl;
    public String newsUrl;
    public EXT ext;
    public String source;
    public String content;
    public long categoryId;
    public String shareCoverImg;
    public int collectState = 0; // 收藏 状态(0:未收藏;>=1:已收藏)
    public boolean allowComment; //是否允许评论（true允许）
    public long commentNum; // 评论数量
    public List<String> tags; //标签list    格式: 标签id-#-标签内容
    /**
     * Child entries reuse this class, so each child gets its own getItemType mapping from its own
     * fields.
     */
    public List<NewsDetail> childNewsArr; // 组合新闻的子新闻数组
    public String categoryIdStr;//板块id   (1.首页2.直播3.媒体)--只有子新闻才有
    public Subject subject;
    public String courseId; //关联课程ID
    public List<SubscribeBean> pgcUserArr; //订阅号信息列表

    /**
     * Serializable so it travels with its NewsDetail; voiceArr is private and reached through
     * getVoiceArr and setVoiceArr, while every other field is public.
     */
    public static class EXT implements Serializable {
        //视频特有
        public long pgc_id; //用户id
        public int playNum; // 点播数
        public String coverImg; // 合成视频和网络视频 封面参数
        public String voiceTime; // 语音合成时间
        public String voiceUrl; // 语音合成url
        public String copyId; // 语音
        private List<VoiceBean> voiceArr; //多合成语音 bean

        public String copyDesc; // 语音
        public String note; // 版权说明
        public String resourceId; //视频资源id
        public String online_video; //网络视频URL
        public String video_snapshot; //网络视频截屏
        public int video_source; // 视频来源 1:VideoCenter 2:btv网络视频
        public int show_mode; // 显示模式 1:合成器语音 2:网络视频

        // 专题
        public String subTitle;
        public String editor;
        public String time;
        public String subjectId;
        public int channel;
        public int blackSkin; // 是否换肤
        public int hideLike;
        public int closeLike;
        public int likeStyle;


        public List<VoiceBean> getVoiceArr() {
            return voiceArr;
        }

        public void setVoiceArr(List<VoiceBean> voiceArr) {
            this.voiceArr = voiceArr;
        }

    }


}
