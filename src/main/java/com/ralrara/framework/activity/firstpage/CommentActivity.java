/*
 * Shows the paged comment list for one news item, passed in as JSON under the "data" extra, and
 * lets the user post a comment, toggle a favorite and share. onCreate binds the views first.
 * initData then parses the item and sets up the empty-state views, and setupRecyclerView attaches
 * the adapter and sends the first page request. requestMoreCommentDetail is the only path to the
 * server: the pull-to-refresh and load-more listeners both call it, and the isRequesting flag and
 * page counter are the shared state that keeps one request in flight and picks the next page.
 * onDestroy cancels the pending call and clears delayed handler work.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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

import app.config.ApiEndpoints;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * Description    :评论列表 此处没调用detail接口
 */
public class CommentActivity extends BaseFragmentActivity {
    private CommentDialog commentDialog;
    private Context context;
    private Progress progress;
    /**
     * Index of the next page to ask for on load-more. It equals the number of non-empty pages
     * received since the last successful refresh; for example, a refresh returning 10 comments
     * sets it to 1, so the next load-more asks for page 1.
     */
    private int page = 0;
    /**
     * Created lazily in onError, only to hide the error banner after a delay. It stays null until
     * the first error that happens while comments are shown, which is why onDestroy null-checks
     * it.
     */
    private Handler handler;
    /**
     * The latest request, kept so onDestroy can cancel it and no callback updates views after the
     * screen is gone.
     */
    private Call commentCall;
    /**
     * True from just before a request is sent until either callback runs. It is checked at the top
     * of requestMoreCommentDetail and in both list listeners, so refresh and load-more never
     * overlap.
     */
    private boolean isRequesting;
    private ShareNewsPopWindow sharePopWindow;
    private CommentRecyclerAdapter commentAdapter;
    /**
     * Raw JSON of the news item from the launching intent, parsed into newsDetail, whose id keys
     * the comment query, the favorite state, the comment count and the share link.
     */
    private String newsJson;
    private NewsDetail newsDetail;
    /**
     * Holds only the news id, so CollectionHelper can look up and toggle this item's favorite
     * state.
     */
    private Collection collection;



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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so that share flows started from the share
        // popup can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // Views must be bound before initData, which writes to them. initData must run before
        // setupRecyclerView because the first request reads newsDetail.id.
        initData();
        setupRecyclerView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the call keeps onError and onSuccess from updating views of a destroyed
        // activity, and clearing the handler drops any pending banner hide.
        if (commentCall != null) {
            commentCall.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no comments; the first successful refresh fills it through setComments.
        commentAdapter = new CommentRecyclerAdapter(this,null);
        rvContent.setAdapter(commentAdapter);
        rvContent.setLoadEnable(true);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull hides the no-network view so the list shows again while the retry runs.
                llNoNetwork.setVisibility(View.GONE);
                if (!isRequesting) {
                    requestMoreCommentDetail(false);
                }
            }
        });
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int current_page) {
                if (!isRequesting) {
                    requestMoreCommentDetail(true);
                }
            }
        });
        // The first load goes through the refresh path, so page 0 is requested and the loading gif
        // shows over the empty list.
        requestMoreCommentDetail(false);
    }

    private void initData() {
        context = this;
        progress = new Progress(context, "");
        if (getIntent() != null && getIntent().getExtras() != null) {
            newsJson = getIntent().getExtras().getString("data");
            newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(newsJson,NewsDetail.class);
        }
        collection = new Collection();
        collection.setId(newsDetail.id);
        // Sets the favorite icon to match the stored state for this news id.
        CollectionHelper.refreshState(this,collection,imgCollection,null);
        // The header count comes from CommentHelper by news id, separate from the paged list
        // request.
        CommentHelper.showCommentCount(newsDetail.id,commentNum);
        // The comment-list shortcut, favorite and share buttons are hidden on this screen. The
        // empty-state view is set to a plain no-comments message with no description and no action
        // button.
        rlCommentList.setVisibility(View.GONE);
        imgCollection.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
        ivTvNoData.setImageResource(R.mipmap.img_kzt_zwpl);
        tvNoDataTitle.setText(R.string.not_comment);
        tvNoDataDesc.setVisibility(View.GONE);
        tvImmediatelyOnclick.setVisibility(View.GONE);
    }

    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * @Description 分享窗口
     */
    private void popShareWindow() {
        // A new popup is built on each call and replaces the reference that dismissPop later
        // closes. It is anchored at the bottom centre of the window through rvContent.
        sharePopWindow = new ShareNewsPopWindow(this, shareClickListener);
        sharePopWindow.showAtLocation(rvContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int type, String info) {
                // Only the "socialShare" action shares. type picks the channel, and the link is
                // the base URL plus atlas.html with this item's id, tagged as an image-text share
                // for statistics.
                if ("socialShare".equals(info)) {
                    dismissPop();
                    ShareHelper shareHelper=new ShareHelper();
                    shareHelper.shareNewsByType(CommentActivity.this,layoutButtom,type, UrlConfig.getBawUrl()+"atlas.html?id="+newsDetail.id,newsDetail, StatistcalShareType.IMAGE_TEXT);
                } else if ("fontSetting".equals(info)) {
                }
            }
        });
    }


    /**
     * Handed to the share popup. A click on a view with the img_share id opens a fresh share popup
     * with the font and day-night row hidden.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_share) {
                popShareWindow();
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
            }
        }
    };

    @OnClick({R.id.btn_back, R.id.tv_comment, R.id.img_comment_list, R.id.img_collection, R.id.img_share, R.id.ll_no_network, R.id.rl_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_comment:
                // Posting is gated first by the item's allowComment flag, then by a stored login
                // token. Without a token the user is sent to login and no dialog opens.
                if(newsDetail.allowComment){
                    //判断是否已登录
                    if(!HttpClient.getInstance(NyApplication.getInstance()).hasToken()){
                        NavigationHelper.redirectToLogin(NyApplication.getInstance(),null);
                        break;
                    }
                    // The dialog is created once and reused. Its OK listener is replaced on every
                    // click with one that submits the typed message against this item's id, title
                    // and URL, passing progress and the input field to CommentHelper.
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context, tvComment, "", true);
                    }
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(EditText data, String message) {
                            CommentHelper.submitComment(message,""+newsDetail.id,newsDetail.title,newsDetail.newsUrl, progress,data);
                        }
                    });
                    commentDialog.show();
                }else{
                    ToastUtils2.showToast(R.string.comment_not_open);
                }
                break;
            case R.id.img_comment_list:
                rvContent.scrollToPosition(0);
                break;
          case R.id.img_collection:
              // Plays the animation, flips the stored favorite, then redraws the icon from the
              // updated state.
              FavoriteAnimHelper.playFavoriteAnimation(this,view);
              CollectionHelper.toggleCollection(collection,newsDetail);
              CollectionHelper.refreshState(this,collection,imgCollection,null);
                break;
            case R.id.img_share:
                popShareWindow();
                // The popup's font and day-night row is hidden once shown, so only the share
                // targets remain.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取评论列表
     * @param isLoadMore true 加载下一页，false 从第一页刷新
     */
    public void requestMoreCommentDetail(final boolean isLoadMore) {
        // While another request is running the call is dropped entirely, so a listener firing
        // mid-request has no effect and no refresh is queued.
        if (isRequesting)
            return;
        if (!isLoadMore) {
            // The loading gif shows only over an empty list, so a refresh over existing comments
            // does not cover them.
            if (commentAdapter.getItemCount() == 0)
                gifLoading.setVisibility(View.VISIBLE);
        }
        // Query: comment type 0, the page, the news id as postId, and 10 comments per page.
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("cmmType", "0");
        // A refresh asks for page 0 and resets page only on success, so a failed refresh leaves
        // load-more on the page after the list still shown.
        params1.put("page", String.valueOf(isLoadMore ? page : 0));
        params1.put("postId", String.valueOf(newsDetail.id));
        params1.put("size", "10");
        isRequesting = true;
       commentCall = HttpClient.getInstance(NyApplication.getInstance()).getWithClass(UrlConfig.getApiUrl(ApiEndpoints.CMM_GET_PATH), CommentBean.class, params1, new HttpClient.ResultCallback<CommentBean>() {
           @Override
           public void onError(String errorMsg, int errorCode) {
               // Both the refresh and load indicators stop whichever kind of request failed, and
               // completeLoad(0) reports that no new items arrived.
               rvContent.completeRefresh();
               rvContent.completeLoad(0);
               gifLoading.setVisibility(View.GONE);
               isRequesting = false;
               // With nothing loaded (page 0 and an empty adapter) the full-screen no-network view
               // replaces the list. Otherwise the comments stay and the rlError banner shows for
               // 1000 ms; for example, a failed load-more after page 2 keeps the list and flashes
               // the banner.
               if (page == 0 && commentAdapter.getItemCount() == 0) {
                   llNoNetwork.setVisibility(View.VISIBLE);
               } else {
                   if (handler == null)
                       handler = new Handler();
                   rlError.setVisibility(View.VISIBLE);
                   handler.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           rlError.setVisibility(View.GONE);
                       }
                   }, 1000);
               }
           }

           @Override
           public void onSuccess(CommentBean response) {
               gifLoading.setVisibility(View.GONE);
               isRequesting = false;
               // A null response, data or commentVoList goes to the else branch, which shows the
               // no-records view even on load-more.
               if (response != null && null != response.data && response.data.commentVoList != null) {
                   List<CommentBean.Data.Comment> comments = response.data.commentVoList;
                   // Trace: a refresh returning 10 sets page to 0 and then 1; a load-more
                   // returning 10 makes it 2; a load-more returning 0 leaves it at 2 and marks the
                   // list finished. An empty refresh leaves page at 0.
                   if (!isLoadMore)
                       page = 0;
                   if (comments.size() > 0) {
                       page++;
                   }
                   // A refresh replaces the list and shows the no-records view only if the first
                   // page is empty. It also clears any earlier no-more state so load-more works
                   // again.
                   if (!isLoadMore) {
                       if (comments.size() == 0) {
                           rlNoRecords.setVisibility(View.VISIBLE);
                       } else {
                           rlNoRecords.setVisibility(View.GONE);
                       }
                       commentAdapter.setComments(comments);
                       rvContent.completeRefresh();
                       rvContent.setNoMore(false);
                       rvContent.completeLoad(0);
                   } else {
                       // Load-more appends the comments and reports how many arrived. It marks the
                       // end only when a page comes back empty, so a short but non-empty page does
                       // not end paging.
                       commentAdapter.addComments(comments);
                       rvContent.completeLoad(comments.size());
                       if (comments.size() == 0) {
                           rvContent.setNoMore(true,"已显示全部内容");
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
