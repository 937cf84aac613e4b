/*
 * Defines a fixed catalogue of analytics events. Each constant bundles five strings: an object
 * type code, an event id, an action, a Chinese display name and a page type. Callers pick a
 * constant for a user action (a share, like, favourite, comment, page open, list refresh or video
 * playback) and read its codes through the getters. Many constants share identical codes and
 * differ only in name or pageType. The setters change fields on the shared enum instances, so they
 * alter what every later reader of that constant sees.
 */
package com.ralrara.framework.new2023.util;

/**
 * 描述: 新经分数据采集中objectType、对应的动作、对应的名称 管理类
 */
public enum StatisticalCode {

	/**图文资讯详情--分享（keyword、itemid、channel）*/
	shareWEIXIN_imageText("C01","A0022","","图文资讯详情分享到微信好友","图文"),
	/**
	 * Every constant in this block uses objectType C01 and eventid A0022, so only the name tells
	 * the share targets apart. For example, shareQQ_imageText.getEventid() returns "A0022" and
	 * getPageType() returns "图文".
	 */
	shareWEIXIN_CIRCLE_imageText("C01","A0022","","图文资讯详情分享到微信朋友圈","图文"),
	shareQQ_imageText("C01","A0022","","图文资讯详情分享到QQ好友","图文"),
	shareQZONE_imageText("C01","A0022","","图文资讯详情分享到QQ空间","图文"),
	shareSINA_imageText("C01","A0022","","图文资讯详情分享到新浪微博","图文"),
	copeLink_imageText("C01","A0022","","图文资讯详情复制外链","图文"),
	saveImage_imageText("C01","A0022","","图文资讯详情保存图片","图文"),
	shareWEIXIN_imageText_shortcut("C01","A0022","","图文资讯详情页底部分享至微信好友","图文"),
	shareWEIXIN_CIRCLE_imageText_shortcut("C01","A0022","","图文资讯详情页底部分享至朋友圈","图文"),
	shareSINA_imageText_shortcut("C01","A0022","","图文资讯详情页底部分享至微博","图文"),
	
	/**视频资讯详情--分享*/
	shareWEIXIN_video("C01","A0022","","视频资讯详情分享到微信好友","视频"),
	/**
	 * The video share block repeats the image-text codes exactly (C01, A0022); only pageType "视频"
	 * and the names differ.
	 */
	shareWEIXIN_CIRCLE_video("C01","A0022","","视频资讯详情分享到微信朋友圈","视频"),
	shareQQ_video("C01","A0022","","视频资讯详情分享到QQ好友","视频"),
	shareQZONE_video("C01","A0022","","视频资讯详情分享到QQ空间","视频"),
	shareSINA_video("C01","A0022","","视频资讯详情分享到新浪微博","视频"),
	copeLink_video("C01","A0022","","视频资讯详情复制外链","视频"),
	saveImage_video("C01","A0022","","视频资讯详情保存图片","视频"),
	shareWEIXIN_video_shortcut("C01","A0022","","视频资讯详情页底部分享至微信好友","视频"),
	shareWEIXIN_CIRCLE_video_shortcut("C01","A0022","","视频资讯详情页底部分享至朋友圈","视频"),
	shareSINA_video_shortcut("C01","A0022","","视频资讯详情页底部分享至微博","视频"),
	
	/**（某个）专题内容列表页--分享*/
	shareWEIXIN_special("C01","A0022","","某个专题内容列表页分享到微信好友","专题"),
	/**
	 * The special-topic share block has no _shortcut variants, unlike the image-text and video
	 * blocks.
	 */
	shareWEIXIN_CIRCLE_special("C01","A0022","","某个专题内容列表页分享到微信朋友圈","专题"),
	shareQQ_special("C01","A0022","","某个专题内容列表页分享到QQ好友","专题"),
	shareQZONE_special("C01","A0022","","某个专题内容列表页分享到QQ空间","专题"),
	shareSINA_special("C01","A0022","","某个专题内容列表页分享到新浪微博","专题"),
	copeLink_special("C01","A0022","","某个专题内容列表页复制外链","专题"),
	saveImage_special("C01","A0022","","某个专题内容列表页保存图片","专题"),
	
	/**图集详情--分享*/
	shareWEIXIN_gallery("C01","A0022","","图集详情分享到微信好友","图集"),
	shareWEIXIN_CIRCLE_gallery("C01","A0022","","图集详情分享到微信朋友圈","图集"),
	shareQQ_gallery("C01","A0022","","图集详情分享到QQ好友","图集"),
	shareQZONE_gallery("C01","A0022","","图集详情分享到QQ空间","图集"),
	shareSINA_gallery("C01","A0022","","图集详情分享到新浪微博","图集"),
	copeLink_gallery("C01","A0022","","图集详情复制外链","图集"),
	saveImage_gallery("C01","A0022","","图集详情保存图片","图集"),
	
	/**外链详情--分享*/
	shareWEIXIN_link("C01","A0022","","外链分享到微信好友","外链/直播"),
	shareWEIXIN_CIRCLE_link("C01","A0022","","外链分享到微信朋友圈","外链/直播"),
	shareQQ_link("C01","A0022","","外链分享到QQ好友","外链/直播"),
	shareQZONE_link("C01","A0022","","外链分享到QQ空间","外链/直播"),
	shareSINA_link("C01","A0022","","外链分享到新浪微博","外链/直播"),
	copeLink_link("C01","A0022","","外链复制外链","外链/直播"),
	saveImage_link("C01","A0022","","外链保存图片","外链/直播"),
	
	/** 图文资讯详情页底部分享 */
	shareWEIXIN_link_shortcut("C01","A0022","","图文资讯详情分享到微信好友","视频"),
	/**
	 * These shortcut constants reuse C01/A0022 with pageType "视频", the same codes as the video
	 * share constants, so reading the codes alone cannot separate the two groups.
	 */
	shareWEIXIN_CIRCLE_link_shortcut("C01","A0022","","图文资讯详情分享到QQ空间","视频"),
	shareSINA_link_shortcut("C01","A0022","","图文资讯详情分享到新浪微博","视频"),
	
	/**湾区号主页--分享（keyword、itemid、channel）*/
	shareWEIXIN_pgc_homepage("C01","A0022","","列表页分享到微信好友","湾区号主页"),
	shareWEIXIN_CIRCLE_pgc_homepage("C01","A0022","","列表页分享到微信朋友圈","湾区号主页"),
	shareQQ_pgc_homepage("C01","A0022","","列表页分享到QQ好友","湾区号主页"),
	shareQZONE_pgc_homepage("C01","A0022","","列表页分享到QQ空间","湾区号主页"),
	shareSINA_pgc_homepage("C01","A0022","","列表页分享到新浪微博","湾区号主页"),
	copeLink_pgc_homepage("C01","A0022","","列表页复制外链","湾区号主页"),
	saveImage_pgc_homepage("C01","A0022","","列表页保存图片","湾区号主页"),
	
	/**数字报--分享（keyword、itemid、channel）*/
	shareWEIXIN_digital_newspager("C01","A0022","","数字报首页分享到微信好友","数字报"),
	shareWEIXIN_CIRCLE_digital_newspager("C01","A0022","","数字报首页分享到微信朋友圈","数字报"),
	shareQQ_digital_newspager("C01","A0022","","数字报首页分享到QQ好友","数字报"),
	shareQZONE_digital_newspager("C01","A0022","","数字报首页分享到QQ空间","数字报"),
	shareSINA_digital_newspager("C01","A0022","","数字报首页分享到新浪微博","数字报"),
	copeLink_digital_newspager("C01","A0022","","数字报首页复制外链","数字报"),
	saveImage_digital_newspager("C01","A0022","","数字报首页保存图片","数字报"),

	/**点赞视频*/
	like_video("C01","A0021","","新闻详情页底部点赞","视频"),
	/**-----------------点赞的结束-------------------------------*/
	
	
	/**收藏图文资讯（keyword、itemid、channel）*/
	collect_image_text("C01","A0024","","新闻详情页右下角收藏按钮","图文"),
	/**点击收藏后再次点击的时候取消收藏资讯（keyword、itemid、channel）*/
	collect_cancel_image_text("C01","A0024","","新闻详情页右下角取消收藏按钮","图文"),
	/**收藏视频资讯（keyword、itemid、channel）*/
	collect_video("C01","A0024","","新闻详情页右下角收藏按钮","视频"),
	/**点击收藏后再次点击的时候取消收藏资讯视频*/
	collect_cancel_video("C01","A0024","","新闻详情页右下角取消收藏按钮","视频"),
	/**收藏图集（keyword、itemid、channel）*/
	collect_gallery("C01","A0024","","新闻详情页右下角收藏按钮","图集"),
	/**点击收藏后再次点击的时候取消收藏图集（keyword、itemid、channel）*/
	collect_cancel_gallery("C01","A0024","","新闻详情页右下角取消收藏按钮","图集"),
	/**(keyword、收藏（专题）(需要在专题页ID)*/
	collect_special("C01","A0024","","新闻详情页右下角收藏按钮","专题"),
	/**(keyword、取消收藏（专题）(需要在专题页ID)*/
	collect_cancel_special("C01","A0024","","新闻详情页右下角取消收藏按钮","专题"),
	/**------------------收藏模块的结束------------------------------*/
	
	/**新闻的评论(直播、图文、视频)（keyword、channel）*/
	comment_image_text("C01","A0023","","新闻详情页底部评论","图文"),
	/**
	 * All comment constants share eventid A0023; pageType alone identifies the content kind,
	 * including "直播", which has no share or favourite constants.
	 */
	comment_video("C01","A0023","","新闻详情页底部评论","视频"),
	comment_live("C01","A0023","","新闻详情页底部评论","直播"),
	comment_gallery("C01","A0023","","新闻详情页底部评论","图集"),
	/**------------------评论模块的结束------------------------------*/
	
	/**新闻、直播的详情页(手动点击资讯进行详情查看时)（keyword、itemid、channel）*/
	open_newsDetailPage("C01","A0010","","点击新闻详情页","图文"),
	/**
	 * Unlike every other group, objectType varies here: gallery uses C11, video C21 and audio C51,
	 * while image-text, live and link pages keep C01. All use eventid A0010.
	 */
	open_newsLiveDetailPage("C01","A0010","","点击新闻详情页","直播"),
	open_galleryDetailPage("C11","A0010","","点击新闻详情页","图集"),
	open_linkDetailPage("C01","A0010","","点击新闻详情页","外链"),
	open_videoDetailPage("C21","A0010","","点击新闻详情页","视频"),
	open_audioDetailPage("C51","A0010","","点击新闻详情页","音频"),
	/**(keyword、channel(专题页id))*/
	open_specialDetailPage("C01","A0010","","打开列表页面","专题"),
	/**打开列表页，channel所有频道的时候可以拿到channel，可以拿到(频道id、父类id)*/
	browse_news_list("C01","A0010","","打开宝安湾资讯列表页","所有频道"),
	/**
	 * The news list triple maps opening to A0010, pulling newer records to A0011 and pulling older
	 * records to A0012. The pgc lists follow the same pattern, and the video list has only the
	 * A0011 and A0012 entries.
	 */
	browse_news_list_reference("C01","A0011","","拉取列表的新记录","所有频道"),
	browse_news_list_more("C01","A0012","","拉取列表的老记录","所有频道"),

	/** 打开栏目的界面，拿到栏目列表ID，    */
	/**(keyword、channel（湾区号Id）)*/
	browse_pgc_list("C01","A0010","","打开栏目列表页","所有湾区号"),
	browse_pgc_list_reference("C01","A0011","","拉取列表的新记录","所有湾区号"),
	browse_pgc_list_more("C01","A0012","","拉取列表的老记录","所有湾区号"),
	/**视频下拉刷新或者加载更多(keyword、channel(频道ID、父类ID))*/
	browse_video_list_reference("C01","A0011","","拉取列表的新记录","视频"),
	browse_video_list_more("C01","A0012","","拉取列表的老记录","视频"),
	
	/**
	 * List and detail playback share the codes A0033 (start), A0034 (stop) and A0035 (complete),
	 * so only the name shows where playback happened.
	 */
	video_list_play_start("C01","A0033","","视频列表页开始播放","视频"),
	video_list_play_stop("C01","A0034","","视频列表页停止播放","视频"),
	video_list_play_complete("C01","A0035","","视频列表页结束播放","视频"),
	video_detail_play_start("C01","A0033","","视频详情页页开始播放","视频"),
	video_detail_play_stop("C01","A0034","","视频详情页页停止播放","视频"),
	video_detail_play_complete("C01","A0035","","视频详情页页结束播放","视频"),
	
	/**顶部搜索*/
	top_search("C01","A0013","","顶部搜索",""),
	/**列表页订阅*/
	pgc_list_subscribe("C01","A0014","","湾区号列表订阅",""),
	/**详情页订阅*/
	pgc_detail_subscribe("C01","A0014","","湾区号详情页订阅",""),
	
	/**收藏（专题）(需要在专题页ID)*/
	collect_gallery111("C01","A0024","","新闻详情页右下角收藏按钮","专题");
	/**------------------收藏专题模块的结束------------------------------*/
	
	StatisticalCode(String objectType, String eventid,String action, String name,String pageType){
		// Arguments are stored unchanged in the order objectType, eventid, action, name, pageType.
		// Every constant declared here passes an empty string for action.
		this.objectType=objectType;
		this.eventid =eventid;
		this.action =action;
		this.name = name;
		this.pageType=pageType;
	}
	
	/**
	 * Across the constants, objectType takes one of C01, C11, C21 or C51; only the
	 * open_*DetailPage entries use values other than C01.
	 */
	private String objectType;
	/**动作*/
	private String eventid;
	/**动作类型*/
	private String action;
	/**名称*/
	private String name;
	/**pageType稿件类-------页面的类型  视频------栏目的类型*/
	private String pageType;

	/**
	 * For every declared constant this returns the empty string unless setAction has been called
	 * on that constant.
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Because many constants share an eventid, this value alone cannot identify which constant
	 * produced it.
	 */
	public String getEventid() {
		return eventid;
	}

	public String getName() {
		return name;
	}

	public String getObjectType() {
		return objectType;
	}

	/**
	 * pageType is empty only for top_search and the two pgc subscribe constants.
	 */
	public String getPageType() {
		return pageType;
	}

	/**
	 * Each enum constant is a single instance for the whole runtime. This setter, like the others
	 * below, changes the value every caller of the constant reads from then on, and nothing here
	 * resets it.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * Changing pageType here also changes it for every other user of this constant, which matters
	 * because pageType is often the only field separating constants with equal codes.
	 */
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
}
