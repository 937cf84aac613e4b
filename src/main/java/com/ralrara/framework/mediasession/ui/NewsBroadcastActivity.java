/*
 * Runs a full-screen player screen for audio news, driven by the shared MediaBrowserManager
 * singleton. A listener registered in onCreate receives metadata and playback-state changes, and
 * updateMetadata and updatePlaybackState push them into the title, cover, blurred background, seek
 * bar, play button and play-list highlight. Whenever the playing media id differs from the loaded
 * detail, loadNewsDetail fetches that news item over HTTP; the result feeds the favourite icon,
 * comment count, comment screen and share text. User actions go back out through the controller's
 * transport controls. The play list is a PopupWindow built once in onCreate, and opening or
 * closing it fades the window alpha through short-lived threads that post each step to
 * alphaHandler.
 */
package com.ralrara.framework.mediasession.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.PopupCommentActivity;
import com.ralrara.framework.adapter.PlayListAdapter2;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.mediasession.model.MediaItemInfo;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.FavoriteAnimHelper;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.MarqueeTextView;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ShareMusicPopWindow;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class NewsBroadcastActivity extends BaseFragmentActivity {
    @BindView(R.id.bg_iv)
    ImageView mBgImageView;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.collect_icon)
    ImageView mCollection;
    @BindView(R.id.comment_btn)
    ImageView mCommentBtn;
    @BindView(R.id.cover_iv)
    ImageView mCoverImg;
    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.skip_next_btn)
    ImageView mNextBtn;
    @BindView(R.id.play_btn)
    ImageView mPlayBtn;
    /**
     * Checked means shuffle-all and unchecked means repeat-all, both for what the user sends and
     * for what the session reports back.
     */
    @BindView(R.id.play_mode_btn)
    CheckBox mPlayModeBtn;
    @BindView(R.id.skip_previous_btn)
    ImageView mPreviousBtn;
    @BindView(R.id.publish_time_tv)
    TextView mPublishTimeTv;
    /**
     * Max is the item duration and progress the play position, both in milliseconds, so the seek
     * bar value can go straight to seekTo.
     */
    @BindView(R.id.seekbar_audio)
    MediaSeekBar mSeekBarAudio;
    @BindView(R.id.title_tv)
    MarqueeTextView mTitleTv;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;

    private Context context;
    /**
     * In-flight detail request; finish cancels it, and onCreate treats a non-null value as "detail
     * already requested".
     */
    private Call newsCall;
    private Progress progress;
    private ShareMusicPopWindow sharePopWindow;
    private MediaBrowserManager mediaBrowserManager;
    // Kept so onDestroy can take it off the shared manager again.
    private MediaBrowserManager.MediaControllerListener controllerListener;
    /**
     * Latest metadata taken from the controller, null until the session first reports an item; the
     * seek bar, share, title click and play list all read it.
     */
    public MediaMetadataCompat mediaMetadata;
    /**
     * Last reported playing state; the play button uses it to choose between pause and play.
     */
    private boolean isPlaying;
    private String mediaId;//音频newsid
    /**
     * Rebuilt on every loadNewsDetail and given its id only once the request succeeds.
     */
    private Collection collection;
    /**
     * JSON of the loaded detail; stays null until the first successful detail response and is
     * handed to the comment screen as is.
     */
    private String newsJson;
    private PopupWindow playListPopup;
    RecyclerView playListView;
    /**
     * Current window alpha, stepped by background fade threads; volatile so each thread and the
     * next fade see the latest value.
     */
    private volatile float alpha;
    /**
     * Each fade increments this and keeps its own copy, and a running loop stops once the copies
     * differ, so a dismiss fade ends an unfinished dim and vice versa.
     */
    private volatile int alphaToken;
    /**
     * Detail of the item that was last loaded; its id is compared with the playing media id to
     * decide whether to fetch again.
     */
    private NewsDetail newsDetail;//相关数据对象
    private Call pendingCall;

    /**
     * Requires mediaMetadata to be non-null, because the media id to fetch comes from it; the
     * callbacks then fill newsJson, newsDetail and collection asynchronously.
     */
    private void loadNewsDetail() {
        mediaId = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        collection = new Collection();
        context = this;
        progress = new Progress(context, "");
        ArrayList<String> list = new ArrayList<>();
        list.add(mediaId);
        // The only path parameter passed to the detail endpoint is the media id of the current
        // item.
        newsCall = HttpClient.getInstance(context).getPathWithClass(
                UrlConfig.getApiUrl(ApiEndpoints.NEWS_DETAIL_PATH), NewsDetailsBean.class,
                list, new HttpClient.ResultCallback<NewsDetailsBean>() {
                    @Override
                    public void onError(String code, int msg) {
                        // The error code arrives as a string; "401" sends the user to login, and
                        // every other failure shows the generic network toast.
                        if (code.equals("401")) {//未登录
                            NavigationHelper.redirectToLogin(context, null);
                        } else {
                            ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        }
                    }

                    @Override
                    public void onSuccess(NewsDetailsBean result) {
                        try {
                            // A non-zero result code is ignored without a message, so the previous
                            // newsDetail and newsJson stay in place.
                            if (result.code == 0) {
                                // The generic data payload is converted to NewsDetail by
                                // serialising it with Gson and parsing it back; the JSON string is
                                // also stored as the collection payload.
                                newsJson = HttpClient.getInstance(context).getGson().toJson(result.data);

                                newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(newsJson, NewsDetail.class);
                                collection.setData(newsJson);
                                collection.setId(newsDetail.id);
                                CollectionHelper.refreshCollectState(context, collection, mCollection, null);
                                CommentHelper.showCommentCount(newsDetail.id, commentNum);
                                ShareStatistics.reportDetail(StatisticalCode.open_audioDetailPage, newsDetail);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.dataError);
                        }
                    }
                });
    }

    /**
     * Registers the listener on the singleton before reading its current state, so changes that
     * arrive later are not missed.
     */
    private void initMediaBrowser() {
        mediaBrowserManager = MediaBrowserManager.getInstance();
        mediaBrowserManager.addListener(controllerListener = new MediaBrowserManager.MediaControllerListener() {
            @Override
            public void onShuffleModeChanged(int mode) {
                // Only shuffle-all checks the box; every other shuffle mode leaves it as it is.
                // CompoundButton fires its listener only on a real change, so echoing the state
                // back sends no extra command.
                if (mode == PlaybackStateCompat.SHUFFLE_MODE_ALL) {
                    mPlayModeBtn.setChecked(true);
                }
            }

            @Override
            public void onRepeatModeChanged(int mode) {
                // Only repeat-all unchecks the box; every other repeat mode leaves it unchanged.
                if (mode == PlaybackStateCompat.REPEAT_MODE_ALL) {
                    mPlayModeBtn.setChecked(false);
                }
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                updateMetadata(metadata);
            }

            @Override
            public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                updatePlaybackState(state);
            }

            @Override
            public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

            }
        });
        // If the controller already holds an item, the screen is filled at once instead of waiting
        // for the next change callback.
        if (mediaBrowserManager.getMediaController() != null && mediaBrowserManager.getMediaController().getMetadata() != null) {
            //更新封面、内容
            mediaMetadata = mediaBrowserManager.getMediaController().getMetadata();
            updateMetadata(mediaMetadata);
            // getPlaybackState may return null here; updatePlaybackState simply returns in that
            // case.
            updatePlaybackState(mediaBrowserManager.getMediaController().getPlaybackState());
        }
    }

    private void initViews() {
        float scale = 0.56f;
        // The cover is a square at 56% of screen width; for example, a 1080 px screen gives
        // (int)(1080 × 0.56) = 604 px on each side.
        int width = (int) (CommonUtils.getScreenWidth(this) * scale);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mCoverImg.setLayoutParams(lp);
        mSeekBarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Before any metadata has arrived the total is shown as zero.
                int totalDuration = mediaMetadata == null ? 0 : (int) mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                // Runs on every progress change, from the user or from code, so both time labels
                // stay in step with the bar.
                showTime(tvPlayTime,progress);
                showTime(tvTotalTime,totalDuration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                StatHelper.getInstance().onEvent("TheprogressBar", "语音播报详情页进度条");
                // Seeking is sent only when the drag ends; progress is already in milliseconds
                // because max was set to the duration.
                mediaBrowserManager.getTransportControls().seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Fills the views from the given metadata, then decides from the controller's current metadata
     * whether a new detail must be fetched.
     */
    private void updateMetadata(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }
        mTitleTv.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        mPublishTimeTv.setText(CommonUtils.formatRelativeDate(metadata.getLong("__PUBLISH_TIME__")));
        ImageLoaderManager.getInstance().loadRoundedCorners(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI), mCoverImg, 10, RoundedCornersTransformation.CornerType.ALL);
        ImageLoaderManager.getInstance().loadBlurTransition(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI), mBgImageView);
        int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        // The bar goes back to the start before the new duration becomes max, so the new item does
        // not show the old item's position.
        mSeekBarAudio.setProgress(0);
        mSeekBarAudio.setMax(duration);
        // Takes the controller's current metadata rather than the argument, so mediaMetadata
        // always reflects the live session.
        mediaMetadata = mediaBrowserManager.getMediaController().getMetadata();
        // Fetches when nothing is loaded yet or when the loaded id no longer matches the playing
        // id, for example after skip to next.
        if (newsDetail == null) {
            loadNewsDetail();
        } else {
            String currentPlayId = String.valueOf(newsDetail.id);
            if (!TextUtils.equals(currentPlayId, mediaMetadata.getDescription().getMediaId())) {
                loadNewsDetail();
            }
        }
        // Moves the play-list highlight to the playing item even when no new fetch was needed.
        highlightPlaying(mediaMetadata.getDescription().getMediaId());
    }

    private void updatePlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        // Only STATE_PLAYING counts as playing; buffering, stopped and the other states all show
        // the play icon.
        isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
        updatePlayButton(isPlaying);
        int mCurrentPosition = (int) state.getPosition();
        // Max stays 0 until metadata with a duration has arrived, and until then the position is
        // not applied.
        if (mSeekBarAudio.getMax() > 0) {
            mSeekBarAudio.setProgress(mCurrentPosition);
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    // The animation runs from the current position to the end over the remaining
                    // real time; for example, max 120000, position 30000 and speed 1.0 give 90000
                    // ms.
                    int remaining = (int) ((mSeekBarAudio.getMax() - mCurrentPosition) / state.getPlaybackSpeed());
                    mSeekBarAudio.startProgressAnimation(mCurrentPosition, mSeekBarAudio.getMax(), remaining);
                    break;
                // Pause freezes the bar; states other than playing and paused leave any running
                // animation as it is.
                case PlaybackStateCompat.STATE_PAUSED:
                    mSeekBarAudio.stopProgressAnimation();
                    break;
            }
        }
    }

    private void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            mPlayBtn.setImageResource(R.mipmap.pause_icon);
        } else {
            mPlayBtn.setImageResource(R.mipmap.play_icon);
        }
    }

    /**
     * Scrolls the play list so that the item at position comes into view, choosing the scroll
     * method by where it sits relative to the visible rows.
     */
    private void scrollListTo(RecyclerView playListView, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) playListView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        Logger.e("position=" + position + "-----------" +
                "firstItem=" + firstItem + "-----------" +
                "lastItem=" + lastItem);
        if (position < firstItem) {

            // 如果跳转目标项位置在第一个可见项之前，则smoothScrollToPosition可以将对应的目标项滚到屏幕顶端
            playListView.smoothScrollToPosition(position);

        } else if (position <= lastItem) {

            // 跳转位置在第一个可见项之后，且lastItem的下边还没移出屏幕
            // 则取得能够被看见的的最上面的一项的顶部，然后对recyclerView做整体平移
            int movePosition = position - firstItem;
            // Children are indexed from the first visible row; for example, with rows 3 to 8
            // visible and position 5, child 2 is taken and the list scrolls by its top so that row
            // 5 reaches the top.
            if (movePosition >= 0 && movePosition < playListView.getChildCount()) {
                int top = playListView.getChildAt(movePosition).getTop();
                playListView.smoothScrollBy(0, top);
            }

        } else {
            // 如果要跳转的项在当前可见项的后面，则让它滚到能看见的位置
            playListView.smoothScrollToPosition(position);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void start(Context context, String newsUrl) {
        Intent intent = new Intent(context, NewsBroadcastActivity.class);
        intent.putExtra("newsId", newsUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached; for example, 65000 gives
     * "01:05" and 3725000 gives 3725 s, which becomes 1 h, 2 min, 5 s, shown as "01:02:05".
     */
    private void showTime(TextView textView, int time) {
        String str = "";
        int hour = 0, min = 0, sec = 0, duration = 0;
        duration = time / 1000;
        hour = duration / 3600;
        duration = duration % 3600;
        min = duration / 60;
        duration = duration % 60;
        sec = duration;
        if (hour != 0) {
            str = String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            str = String.format("%02d:%02d", min, sec);
        }
        textView.setText(str);
    }

    /**
     * Safe to call when the share window was never created or is already closed.
     */
    private void dismissPop() {
        if (null != sharePopWindow && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    //分享
    private void popShareWindow() {
        // A new share window is created on every click, and sharePopWindow always points to the
        // latest one.
        sharePopWindow = new ShareMusicPopWindow(this);
        sharePopWindow.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareMusicPopWindow.IShareNews() {

            @Override
            public void transferData(int flag, String state) {
                // Only the "socialShare" callback shares; other states are ignored.
                if ("socialShare".equals(state)) {
                    dismissPop();
                    // Falls back to a fixed text when the detail is not loaded yet or has an empty
                    // summary.
                    String songDesc = newsDetail != null && !TextUtils.isEmpty(newsDetail.summary) ? newsDetail.summary : "示例资讯分享";
                    ShareHelper shareHelper = new ShareHelper();
                    // The shared link is the web base URL plus audioshare.html with the current
                    // media id; the title, cover and source come from the current metadata.
                    shareHelper.shareToPlatform(NewsBroadcastActivity.this, mBottomLayout, flag, mediaMetadata.getString("__SOURCE__"),
                            UrlConfig.getWebBaseUrl() + "audioshare.html?newId=" + mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
                            mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI), songDesc);
                }
            }
        });
    }

    /**
     * 1 is opaque and 0.3 is the lowest value the play-list fade reaches; FLAG_DIM_BEHIND is added
     * on every step.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    List<MediaItemInfo> playListItems = new ArrayList<>();
    PlayListAdapter2 playListAdapter;

    /**
     * Appends to the playListItems field, so it must run only once, which initPlayListPopup does
     * from onCreate; the items come from the music provider's "__ROOT__" children.
     */
    public View createPlayListView() {
        // Marks each item as playing by comparing its media id with the current metadata; with
        // no metadata yet no item is marked.
        if (mediaBrowserManager.musicProvider.getChildren("__ROOT__").size() > 0) {
            for (MediaBrowserCompat.MediaItem mediaItem : mediaBrowserManager.musicProvider.getChildren("__ROOT__")) {
                boolean isPlaying = mediaMetadata != null && mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).equals(mediaItem.getMediaId());
                MediaItemInfo item = new MediaItemInfo(mediaItem.getDescription().getTitle().toString(), "", mediaItem.getDescription().getMediaId(), isPlaying);
                playListItems.add(item);
            }
        }
        // Inflated with no parent because the view becomes the content of a PopupWindow, not part
        // of this layout.
        View view = getLayoutInflater().inflate(R.layout.play_list_llayout, null);
        playListView = (RecyclerView) view.findViewById(R.id.rv_content);
        TextView closeBtn = (TextView) view.findViewById(R.id.close_btn);
        playListAdapter = new PlayListAdapter2(playListItems);
        playListView.setLayoutManager(new LinearLayoutManager(this));
        playListView.setAdapter(playListAdapter);
        // Jumps straight to the first selected item so that the list opens on the playing entry.
        for (int i = 0; i < playListItems.size(); i++) {
            if (playListItems.get(i).isSelected()) {
                playListView.scrollToPosition(i);
                break;
            }
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListPopup != null && playListPopup.isShowing()) {
                    playListPopup.dismiss();
                }
            }
        });
        playListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The value passed as the media id is the same getter that highlightPlaying
                // compares with the playing id.
                mediaBrowserManager.getTransportControls().playFromMediaId(playListItems.get(position).getCoverUrl(), null);
            }
        });
        return view;
    }


    public void initPlayListPopup() {
        // The popup spans the full width and 60% of the screen height; for example, a 2000 px
        // screen gives 1200 px.
        playListPopup = new PopupWindow(createPlayListView(), ViewGroup.LayoutParams.MATCH_PARENT, (int) (CommonUtils.getScreenHeight(this) * 0.6));
        playListPopup.setFocusable(true);// 设置PopupWindow可获得焦点
        // A non-null background together with setFocusable lets touches outside the popup and the
        // back key dismiss it.
        playListPopup.setBackgroundDrawable(new BitmapDrawable());
        playListPopup.setAnimationStyle(R.style.Popupwindow);// 设置PopupWindow弹出窗体的动画效果
        // Dismissing by any route, whether the close button, an outside touch or back, starts the
        // fade back to full opacity.
        playListPopup.setOnDismissListener(new RestoreAlphaOnDismiss());
    }

    /**
     * Does nothing if onCreate failed before initPlayListPopup ran; otherwise it shows the list,
     * scrolls to the playing item and dims the window behind it.
     */
    public void showPlayList() {
        if (playListPopup == null) {
            return;
        }
        playListPopup.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//最后两个int分别是x轴和y轴的偏移量
        // The list is scrolled after showAtLocation, so that the visible rows are measured against
        // the popup as shown.
        for (int i = 0; i < playListAdapter.getData().size(); i++) {
            if (playListAdapter.getData().get(i).isSelected()) {
                scrollListTo(playListView, i);
                break;
            }
        }
        if (playListPopup == null) {
            return;
        }
        // 设置透明度alpha 1.0为不透明，0.0为完全透明
        alpha = 1;
        // Taking a new token stops any restore fade still running from an earlier dismiss.
        final int token = ++alphaToken;
        new Thread(new Runnable() {
            public void run() {
                // Steps 0.01 every 4 ms from 1 down to 0.3, roughly 70 steps; the work runs off
                // the main thread, and each value is posted to alphaHandler for the window to be
                // updated.
                while (alpha > 0.3f && token == alphaToken) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = alphaHandler.obtainMessage();
                    msg.what = 1;
                    alpha -= 0.01f;
                    msg.obj = alpha;
                    alphaHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Selects every item whose id equals playingId and clears all others; if nothing matches, pos
     * stays 0 and the list scrolls to the top, and with several matches the last one wins.
     */
    public void highlightPlaying(String playingId) {
        int pos = 0;
        for (MediaItemInfo dataBean : playListItems) {
            if (TextUtils.equals(playingId, dataBean.getCoverUrl())) {
                dataBean.setSelected(true);
                pos = playListItems.indexOf(dataBean);
            } else {
                dataBean.setSelected(false);
            }
        }
        // Before the popup exists there is no adapter or list view, so only the selection flags
        // change.
        if (playListAdapter != null) {
            playListAdapter.notifyDataSetChanged();
            if (playListView != null)
                scrollListTo(playListView, pos);
        }
    }

    /**
     * Cancels the pending detail request so that its callback does not touch this screen after it
     * closes.
     */
    @Override
    public void finish() {
        super.finish();
        if (newsCall != null) {
            newsCall.cancel();
        }
        // Called after super.finish so that this closing pair replaces the default exit animation.
        overridePendingTransition(R.anim.bottom_silent_fast, R.anim.bottom_out);
    }

    @OnClick(R.id.close_btn)
    public void onCloseBtnClick() {
        finish();
    }

    /**
     * Toggles the stored favourite for the loaded detail, then redraws the icon from the new
     * state.
     */
    @OnClick(R.id.collect_icon)
    public void onCollectIconClick(View view) {
        FavoriteAnimHelper.playFavoriteAnimation(this, view);
        CollectionHelper.toggleCollection(collection, newsDetail);
        CollectionHelper.refreshCollectState(context, collection, mCollection, null);
    }

    @OnClick(R.id.comment_btn)
    public void onCommentBtnClick() {
        Intent intent = new Intent(NewsBroadcastActivity.this, PopupCommentActivity.class);
        // Sends the raw detail JSON, which is null if the detail request has not succeeded yet.
        intent.putExtra("baseContent", newsJson);
        startActivity(intent);
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the slide-in animation replaces the default open
        // transition.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // Lays the content out behind a transparent status bar so that the blurred background
        // fills the whole screen.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_news_broadcast);
        // Must come before the init calls, because they all use the bound views.
        ButterKnife.bind(this);
        try {
            initViews();
            initMediaBrowser();
            // initMediaBrowser may already have started a fetch through updateMetadata, in which
            // case newsCall is set and this second request is skipped.
            if (newsCall == null && mediaMetadata != null) {
                loadNewsDetail();
            }
            // Built last, so the play list already sees the metadata and can mark the playing
            // item.
            initPlayListPopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaBrowserManager != null) {
            // The manager is a shared singleton, so the listener must be removed, or it would keep
            // updating this screen's views after it is gone.
            mediaBrowserManager.removeListener(controllerListener);
        }
        // Counterpart of the hide_voice event posted in onResume.
        EventBus.getDefault().post(new EventMessage("", "show_voice"));
        EventBus.getDefault().post(new EventMessage("", "show_voice_window"));
    }

    @OnClick(R.id.play_btn)
    public void onPlayClick() {
        // Uses the last reported state, so a tap sends pause while playing and play in every other
        // state.
        if (isPlaying) {
            mediaBrowserManager.getTransportControls().pause();
        } else {
            mediaBrowserManager.getTransportControls().play();
        }
        StatHelper.getInstance().onEvent("PlayButton","语音播报详情页播放/暂停按钮");
    }

    @OnCheckedChanged(R.id.play_mode_btn)
    public void onPlayModeClick(CompoundButton view, boolean checked) {
        // Checking sends shuffle-all and unchecking sends repeat-all; each choice sets only one of
        // the two modes.
        if (checked) {
            mediaBrowserManager.getTransportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
        } else {//顺序播放
            mediaBrowserManager.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        }
        StatHelper.getInstance().onEvent("ModeSwitchButton", "列表随机/顺序播放切换按钮");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, so returning from the comment screen hides it again.
        EventBus.getDefault().post(new EventMessage("", "hide_voice"));
    }

    @OnClick(R.id.share_btn)
    public void onShearClick() {
        popShareWindow();
    }

    @OnClick(R.id.skip_next_btn)
    public void onSkipNextClick() {
        // Only the command is sent; the new title, cover and detail arrive through the metadata
        // callback.
        mediaBrowserManager.getTransportControls().skipToNext();
        StatHelper.getInstance().onEvent("NextButton", "语音播报详情页下一条按钮");
    }

    @OnClick(R.id.skip_previous_btn)
    public void onSkipPreviousClick() {
        mediaBrowserManager.getTransportControls().skipToPrevious();
        StatHelper.getInstance().onEvent("LastButton", "语音播报详情页上一条按钮");
    }

    @OnClick(R.id.title_tv)
    public void toDetailClick() {
        for (NewsDetailBean data : mediaBrowserManager.musicProvider.getNewsDetails()) {
            // Looks up the provider's detail entry whose id matches the playing media id; if none
            // matches, the click does nothing.
            if (TextUtils.equals(String.valueOf(data.getId()), mediaMetadata.getDescription().getMediaId())) {
                String base = HttpClient.getInstance(context).getGson().toJson(data);
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("mUrl", data.getNewsUrl());
                intent.putExtra("param", base);
                context.startActivity(intent);
                // The show events are posted before finish here, and onDestroy posts them again.
                EventBus.getDefault().post(new EventMessage("", "show_voice"));
                EventBus.getDefault().post(new EventMessage("", "show_voice_window"));
                finish();
                break;
            }
        }
    }

    /**
     * The popup is built only once, so opening it again shows the same list with its current
     * highlight.
     */
    @OnClick(R.id.playlist_btn)
    public void toPlayListClick() {
        showPlayList();
        StatHelper.getInstance().onEvent("ListButton", "语音播报详情页列表展开按钮");
    }

    // 弹窗关闭后逐步恢复窗口透明度
    public class RestoreAlphaOnDismiss implements PopupWindow.OnDismissListener {

        /**
         * Mirror of the dim loop in showPlayList: it raises alpha by 0.01 every 4 ms until it
         * reaches 1, or until a newer fade takes the token.
         */
        @Override
        public void onDismiss() {
            // Taking a new token stops a dim loop that is still running when the popup closes.
            final int token = ++alphaToken;
            new Thread(new Runnable() {
                public void run() {
                    while (alpha < 1f && token == alphaToken) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.d("HeadPortrait", "alpha:" + alpha);
                        Message msg = alphaHandler.obtainMessage();
                        msg.what = 1;
                        alpha += 0.01f;
                        msg.obj = alpha;
                        alphaHandler.sendMessage(msg);
                    }
                }
            }).start();
        }

    }

    // 在主线程中应用渐变线程发来的窗口透明度
    Handler alphaHandler = new Handler() {
        // Created while the activity is constructed, so messages are handled on the main thread,
        // where window attributes may be changed; msg.obj carries the alpha as a boxed Float.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setWindowAlpha((float) msg.obj);
            }
        }

    };
}
