/*
 * Shows a dimmed, bottom-anchored window holding 60% of the display height that lists the comments
 * on one news item and lets the user post a comment. onCreate sizes the window and binds the
 * views. initData then reads the item from the intent, either as JSON in "baseContent" or as a
 * serialized "newsDetail". initRecyclerView runs last: it installs the adapter and fires the first
 * list request. Pull-to-refresh and load-more both go through requestMoreCommentDetail, which
 * shares the requesting flag and the page counter with its callbacks; onDestroy cancels the
 * outstanding request and any pending handler posts.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.config.ApiEndpoints;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.util.FavoriteAnimHelper;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class PopupCommentActivity extends BaseFragmentActivity {

    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.rl_comment_list)
    LinearLayout rlCommentList;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.tv_no_data_title)
    TextView tvNoDataTitle;
    @BindView(R.id.tv_no_data_desc)
    TextView tvNoDataDesc;
    @BindView(R.id.tv_immediately_onclick)
    TextView tvImmediatelyOnclick;
    @BindView(R.id.rl_no_records)
    RelativeLayout rlNoRecords;
    @BindView(R.id.iv_tv_no_data)
    ImageView ivTvNoData;
    /**
     * Set to this activity in initData; passed to Progress and CommentDialog.
     */
    private Context context;
    /**
     * Created in initRecyclerView before the first request, because requestMoreCommentDetail reads
     * its item count to choose the loading and error views.
     */
    private CommentRecyclerAdapter commentAdapter;
    /**
     * True from just before a list request is sent until either callback runs, so refresh and
     * load-more never overlap.
     */
    private boolean requesting;
    /**
     * Item whose comments are shown; filled from the intent in initData and dereferenced by almost
     * every later step.
     */
    private NewsDetail newsDetail;
    /**
     * Holds only the item id, so CollectionHelper can toggle the favorite state and pick the icon.
     */
    private Collection collection;
    /**
     * Created lazily on the first error that occurs while comments are already shown; used only to
     * hide rlError after one second.
     */
    private Handler handler;
    /**
     * Passed to CommentHelper.submitComment along with the comment text.
     */
    private Progress progress;
    /**
     * JSON text from the "baseContent" extra; when empty, the serialized "newsDetail" extra is
     * used instead.
     */
    private String baseContent;
    /**
     * Zero-based page index sent to the server. It is reset to 0 on a successful refresh and
     * advanced only when a page returns at least one comment.
     */
    private int page = 0;
    /**
     * Replaced with a new window on each popShareWindow call, so dismissPop always acts on the
     * latest one.
     */
    private ShareNewsPopWindow sharePopWindow;
    /**
     * Built on the first comment tap and reused afterwards, while its finish listener is set again
     * on every tap.
     */
    private CommentDialog commentDialog;
    /**
     * Latest comment-list request, kept so onDestroy can cancel it.
     */
    private Call commentCall;
    /**
     * Handed to every share window; only a tap on img_share reacts, by opening a new share window.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_share:
                    popShareWindow();
                    // Must follow popShareWindow, which creates the window whose font/day-night
                    // row is hidden here.
                    sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Receives clicks from the seven views wired by the binding class; ll_no_network and rl_error
     * are consumed without any action.
     */
    @OnClick({R.id.btn_back, R.id.img_collection, R.id.img_share, R.id.ll_no_network, R.id.rl_error, R.id.tv_comment, R.id.img_comment_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_no_network:
                break;
            case R.id.rl_error:
                break;
            case R.id.img_collection:
                // The toggle comes before the icon refresh so the icon shows the new state.
                FavoriteAnimHelper.playFavoriteAnimation(this,view);
                CollectionHelper.toggleCollection(collection,newsDetail);
                CollectionHelper.updateCollectionIcon(this,collection,imgCollection,null);
                break;
            case R.id.img_share:
                popShareWindow();
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.tv_comment:
                // The comment entry opens only when the item allows comments. Without a token only
                // the login screen is opened.
                if(newsDetail.allowComment) {
                    if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                        NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
                        break;
                    }
                    // tvComment is passed as the dialog's anchor view.
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context, tvComment,"", Boolean.TRUE);
                    }
                    // 设置完成EditText事件
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {

                        @Override
                        public void onFinish(EditText editText, String arg) {
                            // The numeric id is sent as a string built by concatenating it with an
                            // empty string, together with the item's title and URL.
                            CommentHelper.submitComment(arg, newsDetail.id + "", newsDetail.title, newsDetail.newsUrl, progress,editText);
                        }
                    });
                    commentDialog.show();
                }else{
                    ToastUtils2.showLongToastResId(R.string.comment_not_open);
                }
                break;
            case R.id.img_comment_list:
                // Jumps the list back to its first comment.
                rvContent.scrollToPosition(0);
                break;
        }
    }
    /**
     * Sets up a vertical list with load-more enabled, then issues the first request. It must run
     * after initData, because the request uses newsDetail.id.
     */
    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentRecyclerAdapter(this, null);
        rvContent.setAdapter(commentAdapter);
        rvContent.setLoadEnable(true);
        rvContent.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull hides the full-screen no-network view, so a retry starts from the list.
                llNoNetwork.setVisibility(View.GONE);
                if (!requesting) {
                    requestMoreCommentDetail(false);
                }
            }
        });
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int i) {
                if (!requesting) {
                    requestMoreCommentDetail(true);
                }
            }
        });
        requestMoreCommentDetail(false);
    }
    /**
     * Reads the item from the extras, parsing baseContent with the client's Gson into NewsDetail.
     * It then builds the favorite state and configures the empty-state view.
     */
    private void initData() {
        context = this;
        progress = new Progress(context, "");
        if(getIntent() != null && getIntent().getExtras() != null){
            baseContent = getIntent().getExtras().getString("baseContent");
            newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(baseContent,NewsDetail.class);
        }
        // Falls back to the serialized object only when no JSON text was passed.
        if(TextUtils.isEmpty(baseContent)){
            if(getIntent().hasExtra("newsDetail")) {
                newsDetail = (NewsDetail) getIntent().getSerializableExtra("newsDetail");
            }
        }

        collection = new Collection();
        collection.setId(newsDetail.id);

        // Sets the favorite icon from the stored state before the view is hidden a few lines
        // below.
        CollectionHelper.updateCollectionIcon(this, collection, imgCollection,null);
        //展示评论数量
        CommentHelper.showCommentCount(newsDetail.id,commentNum);

        // This popup hides its comment-list, favorite and share icons. The empty state shows only
        // the no-comment image and title.
        rlCommentList.setVisibility(View.GONE);
        imgCollection.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
        ivTvNoData.setImageResource(R.mipmap.img_kzt_zwpl);
        tvNoDataTitle.setText(R.string.not_comment);
        tvNoDataDesc.setVisibility(View.GONE);
        tvImmediatelyOnclick.setVisibility(View.GONE);

    }
    /**
     * Does nothing when no share window has been created or the current one is already closed.
     */
    private void dismissPop() {
        if (sharePopWindow != null) {
            if (sharePopWindow.isShowing()) {
                sharePopWindow.dismiss();
            }
        }
    }
    /**
     * 弹出分享pop
     */
    private void popShareWindow() {
        sharePopWindow = new ShareNewsPopWindow(this, shareClickListener);
        // Shown at the bottom centre of the window that holds rvContent.
        sharePopWindow.showAtLocation(rvContent,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            // The "socialShare" tag closes the popup and shares a link made from
            // UrlConfig.getBawUrl() plus "atlas.html?id=" and the item id; id 42 gives the base
            // followed by "atlas.html?id=42". The share is tagged as IMAGE_TEXT; "fontSetting"
            // does nothing.
            @Override
            public void transferData(int id, String tag) {
                if ("socialShare".equals(tag)) {
                    dismissPop();
                    ShareHelper shareHelper = new ShareHelper();
                    shareHelper.shareNewsByType(PopupCommentActivity.this, layoutButtom, id,
                            UrlConfig.getBawUrl()+ "atlas.html?id="+newsDetail.id , newsDetail, StatistcalShareType.IMAGE_TEXT);
                } else if ("fontSetting".equals(tag)) {

                }
            }
        });
    }
    /**
     * Forwards every result to UMShareAPI so the Umeng share SDK receives the results of the
     * screens it launched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The enter animation is set before super.onCreate. The window height is computed as 60% of
     * the display height: a 1920 px display gives 1152 px, and the cast drops any fraction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popcomment);
        Display dsp = getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        this.getWindow().setGravity(Gravity.BOTTOM);
        // A transparent background lets the layout's own shape show, and the 0.2 dim applies only
        // because FLAG_DIM_BEHIND is set below.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.height = (int) (dsp.getHeight() * (0.6));
        params.dimAmount = 0.2f;
        this.getWindow().setAttributes(params);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A touch outside the shortened window closes the activity.
        this.setFinishOnTouchOutside(true);
        // Binding comes before initData and initRecyclerView because both touch the bound views.
        ButterKnife.bind(this);
        initData();
        initRecyclerView();
    }
    /**
     * Stops the outstanding list request and removes the delayed rlError hide before playing the
     * exit animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentCall != null) {
            commentCall.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        overridePendingTransition(R.anim.bottom_silent_fast, R.anim.bottom_out);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 得到评论内容
     * @param loadMore 是否是加载更多
     */
    public void requestMoreCommentDetail(boolean loadMore) {
        // Refresh asks for page 0 and load-more asks for the current page. For example, a refresh
        // returning 10 comments sets page to 1, a load-more then requests page 1 and moves page to
        // 2, and an empty load-more leaves page at 2 and ends the list.
        if (requesting) {
            return;
        }
        // The spinner appears only for a refresh while the list is still empty, so it never covers
        // comments already shown.
        if (!loadMore) {
            if (commentAdapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Each request asks for 10 comments of type "0" for this item.
        params.put("cmmType", "0");
        //评论的分页
        // A refresh asks for page 0 and resets page only on success, so a failed refresh leaves
        // load-more on the page after the list still shown.
        params.put("page", String.valueOf(loadMore ? page : 0));
        params.put("postId", String.valueOf(newsDetail.id));
        params.put("size", "10");
        // Set before sending, so a second trigger during the request returns at the guard above.
        requesting = true;
        commentCall = HttpClient.getInstance(NyApplication.getInstance())
                .getWithClass(UrlConfig.getApiUrl(ApiEndpoints.CMM_GET_PATH), CommentBean.class, params, new HttpClient.ResultCallback<CommentBean>() {

                    // Stops both list indicators and clears the guard. With no page loaded and an
                    // empty list, the full no-network view is shown; otherwise the rlError banner
                    // is shown for 1000 ms over the existing comments.
                    @Override
                    public void onError(String msg, int responseCode) {
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                        gifLoading.setVisibility(View.GONE);
                        requesting = false;
                        if (page == 0 && commentAdapter.getItemCount() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        } else {
                            if (handler == null) {
                                handler = new Handler();
                            }
                            rlError.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            },1000);
                        }
                    }

                    // Clears the spinner and guard, then either replaces the list (refresh) or
                    // appends to it (load-more). A response missing its body, data or list shows
                    // the empty state and leaves page unchanged.
                    @Override
                    public void onSuccess(CommentBean commentBean) {
                        gifLoading.setVisibility(View.GONE);
                        requesting = false;
                        if (commentBean != null && commentBean.data != null && commentBean.data.commentVoList != null) {
                            List<CommentBean.Data.Comment> commentVoList = commentBean.data.commentVoList;
                            if (!loadMore) {
                                page = 0;
                            }
                            if (commentVoList.size() > 0) {
                                page++;
                            }
                            //第一次请求
                            if (!loadMore) {
                                // The empty-state view is updated only on refresh, since an empty
                                // load-more just means the end of the list.
                                if(commentVoList.size() ==0){
                                    rlNoRecords.setVisibility(View.VISIBLE);
                                }else{
                                    rlNoRecords.setVisibility(View.GONE);
                                }
                                commentAdapter.setComments(commentVoList);
                                rvContent.completeRefresh();
                                // Re-enables load-more after a refresh, in case an earlier
                                // load-more had marked the end.
                                rvContent.setNoMore(false);
                                rvContent.completeLoad(0);
                            } else {
                                commentAdapter.addComments(commentVoList);
                                // The count of new items is reported to the list; a count of 0 is
                                // followed by the end-of-list state and its message.
                                rvContent.completeLoad(commentVoList.size());
                                if (commentVoList.size() == 0) {
                                    rvContent.setNoMore(true, "\u5df2\u663e\u793a\u5168\u90e8\u5185\u5bb9");
                                }
                                rvContent.completeRefresh();
                            }
                        } else {
                            rlNoRecords.setVisibility(View.VISIBLE);
                            rvContent.completeRefresh();
                            rvContent.completeLoad(0);
                        }
                    }
                });

    }
}
