/*
 * Runs a floating overlay player for spoken news that draws over other apps and drives playback
 * through the instance returned by MediaBrowserManager.getInstance(). onCreate registers on
 * EventBus, builds and adds the overlay, and hooks media callbacks. Callers bound through
 * PlayerBinder hand in a playlist or a single item, collapse or reattach the overlay, or pause.
 * Playback-state and metadata callbacks flow back into updatePlaybackState and updateMetadata,
 * which refresh the play icon, title and cover. isExpanded tracks full bar versus round cover, and
 * playlist is shared between binder calls, connection callbacks and updatePlayButton.
 */
package com.ralrara.framework.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.mediasession.ui.NewsBroadcastActivity;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

/**
 *
 * @Description: 语音播报悬浮框
 */
public class FloatingService extends Service implements View.OnClickListener {

	private LinearLayout cardView;
	private RelativeLayout rootLayout;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private View rootView;
	private MarqueeTextView titleView;
	private ImageView nextButton, playButton, previousButton, expandButton;
	private ImageView closeButton;
	private CircleImageView headPortraitView;
	private Animation rotateAnimation;
	private TranslateAnimation slideInAnimation, slideOutAnimation;
	/**
	 * Starts true because showWindow shows the full bar; hideWindow sets it false and a cover
	 * click sets it true, and both return early when already in the target state.
	 */
	private boolean isExpanded = true;
	private MediaBrowserManager mediaBrowserManager;
	/**
	 * Mirrors the last reported playback state; it decides whether re-adding the view restarts the
	 * cover rotation and whether the play button pauses or plays.
	 */
	private boolean isPlaying;
	/**
	 * Null until the first metadata callback; reloadAndPlay and openDetailPage read its media ID
	 * inside try blocks, so before that callback they only log the exception.
	 */
	public MediaMetadataCompat currentMetadata;

	/**
	 * Replaced wholesale by playList and grown by playNews; updatePlayButton leaves the controls
	 * untouched while it is empty.
	 */
	private List<NewsDetailBean> playlist = new ArrayList<>();


	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	public class PlayerBinder extends Binder {


		/**
		 * Pushes the current playlist to the provider, resubscribes the browser root so the list
		 * is reloaded, then replays the item named by the current metadata; it does nothing when
		 * the browser is absent or not connected.
		 */
		public void reloadAndPlay() {

			try {
				if (mediaBrowserManager.getMediaBrowser() == null || !mediaBrowserManager.getMediaBrowser()
						.isConnected()) {
					return;
				}

				String mediaId = currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);

				mediaBrowserManager.musicProvider.setNewsList(playlist);
				// Unsubscribing first makes the following subscribe deliver the root's children
				// again with the new list.
				mediaBrowserManager.getMediaBrowser().unsubscribe(mediaBrowserManager.getMediaBrowser().getRoot());

				mediaBrowserManager.getMediaBrowser().subscribe(mediaBrowserManager.getMediaBrowser().getRoot(),
						mediaBrowserManager.getSubscriptionCallback());
				mediaBrowserManager.getTransportControls().prepare();
				mediaBrowserManager.getTransportControls().playFromMediaId(mediaId, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Collapses the bar to the round cover: the card slides out over 1000 ms, then the view is
		 * removed, the controls hidden, sizes set to wrap content, and the view added back so the
		 * window takes the new width.
		 */
		public void hideWindow() {
			if (!isExpanded) {
				return;
			}
			isExpanded = false;

			slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					try {
						windowManager.removeViewImmediate(rootView);
						closeButton.setVisibility(View.GONE);
						titleView.setVisibility(View.GONE);
						previousButton.setVisibility(View.GONE);
						playButton.setVisibility(View.GONE);
						nextButton.setVisibility(View.GONE);
						expandButton.setVisibility(View.GONE);
						ViewGroup.LayoutParams rootLayoutLp = rootLayout.getLayoutParams();
						rootLayoutLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						rootLayoutLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						rootLayout.setLayoutParams(rootLayoutLp);

						cardView.setBackgroundResource(R.mipmap.icon_music_mini_bg);

						// Mini mode uses 13 dp on every side; expanding switches back to 10 dp
						// with 12 dp at the bottom.
						int padding = CommonUtils.dpToPxRounded(FloatingService.this, 13);
						cardView.setPadding(padding, padding, padding, padding);
						windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						windowManager.addView(rootView, windowParams);
						// Removing and re-adding the view drops the running cover animation, so it
						// is restarted only while playing.
						if (isPlaying) {
							headPortraitView.clearAnimation();
							headPortraitView.startAnimation(rotateAnimation);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			// slideOutAnimation is created in initAnimations, which showWindow runs after adding
			// the view.
			cardView.startAnimation(slideOutAnimation);
		}
		public void removeWindow() {

			// WindowManager.removeView throws on a view that is not attached, hence the check.
			if (rootView.isAttachedToWindow()) {
				windowManager.removeView(rootView);
			}
		}

		public void pausePlayback() {
			mediaBrowserManager.getTransportControls().pause();
		}

		/**
		 * Filters the list through filterVoiceNews, then either connects first and starts playback
		 * in onConnected, or reloads the connected browser right away; newsId becomes the media ID
		 * as a decimal string.
		 */
		public void playList(List<NewsDetailBean> list, long newsId) {
			playlist = list;
			playlist = CommonUtils.filterVoiceNews(playlist);
			if (mediaBrowserManager.getMediaBrowser() == null || !mediaBrowserManager.getMediaBrowser()
					.isConnected()) {
				// Re-registers this service's state and metadata listener before connecting so the
				// new session reports back here.
				initMediaBrowser();
				// The manager starts with an empty list; onConnected reads the playlist field when
				// it fires, so a later playList call made before the connection completes supplies
				// the list that plays.
				mediaBrowserManager.start(new ArrayList<>(), new MediaBrowserManager.OnConnectedListener() {

					@Override
					public void onConnected() {

						mediaBrowserManager.musicProvider.setNewsList(playlist);
						mediaBrowserManager.getMediaBrowser().subscribe(mediaBrowserManager.getMediaBrowser().getRoot(),
								mediaBrowserManager.getSubscriptionCallback());

						mediaBrowserManager.getTransportControls().prepare();
						mediaBrowserManager.getTransportControls().playFromMediaId(String.valueOf(newsId), null);

					}
				});
			} else {

				mediaBrowserManager.musicProvider.setNewsList(playlist);
				mediaBrowserManager.getMediaBrowser().unsubscribe(mediaBrowserManager.getMediaBrowser().getRoot());
				mediaBrowserManager.getMediaBrowser().subscribe(mediaBrowserManager.getMediaBrowser().getRoot(),
						mediaBrowserManager.getSubscriptionCallback());
				mediaBrowserManager.getTransportControls().prepare();
				mediaBrowserManager.getTransportControls().playFromMediaId(String.valueOf(newsId), null);
			}
		}

		public void attachWindow() {
			if (!rootView.isAttachedToWindow()) {
				windowManager.addView(rootView, windowParams);
				if (isPlaying) {
					headPortraitView.clearAnimation();
					headPortraitView.startAnimation(rotateAnimation);
				}
			}
		}

		/**
		 * Scans the playlist by id. When disconnected, the bean is appended after connecting, even
		 * if already present. When connected and absent, it is inserted at index 0 and the
		 * provider reloaded. Example: playlist [5, 7], bean 9 gives [9, 5, 7] then plays "9"; bean
		 * 7 skips the reload and plays "7".
		 */
		public void playNews(NewsDetailBean bean) {
			boolean isContained = false;
			for (NewsDetailBean item : playlist) {
				if (item.getId() == bean.getId()) {
					isContained = true;
				}
			}

			if (mediaBrowserManager.getMediaBrowser() == null || !mediaBrowserManager.getMediaBrowser()
					.isConnected()) {
				initMediaBrowser();
				mediaBrowserManager.start(new ArrayList<>(), new MediaBrowserManager.OnConnectedListener() {
					@Override
					public void onConnected() {
						playlist.add(bean);
						mediaBrowserManager.musicProvider.setNewsList(playlist);
						mediaBrowserManager.getMediaBrowser().subscribe(mediaBrowserManager.getMediaBrowser().getRoot(),
								mediaBrowserManager.getSubscriptionCallback());

						mediaBrowserManager.getTransportControls().prepare();
						mediaBrowserManager.getTransportControls().playFromMediaId(String.valueOf(bean.getId()), null);
					}
				});
			} else {
				if (!isContained) {
					playlist.add(0, bean);


					mediaBrowserManager.musicProvider.setNewsList(playlist);
					mediaBrowserManager.getMediaBrowser().unsubscribe(mediaBrowserManager.getMediaBrowser().getRoot());

					mediaBrowserManager.getMediaBrowser().subscribe(mediaBrowserManager.getMediaBrowser().getRoot(),
							mediaBrowserManager.getSubscriptionCallback());
					mediaBrowserManager.getTransportControls().prepare();
				}
				mediaBrowserManager.getTransportControls().playFromMediaId(String.valueOf(bean.getId()), null);

			}
		}
	}

	public PlayerBinder binder = new PlayerBinder();

	/**
	 * Without overlay permission nothing is built and rootView stays null, which updateMetadata,
	 * updatePlayButton and onEvent check for.
	 */
	@SuppressLint("InflateParams")
	private void showWindow() {

		int version = android.os.Build.VERSION.SDK_INT;
		if (Settings.canDrawOverlays(this)) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowParams = new WindowManager.LayoutParams();

			// TYPE_APPLICATION_OVERLAY is required for app overlays from API 26; older releases
			// use TYPE_PHONE.
			if (version >= android.os.Build.VERSION_CODES.O) {
				windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			} else {
				windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			}

			windowParams.format = PixelFormat.RGBA_8888;
			// Not focusable, so keys and the input method stay with the app underneath; not
			// touch-modal, so touches outside the bar reach the windows behind it.
			windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

			windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

			// With bottom gravity, y is measured up from the bottom edge, so 50 dp lifts the bar
			// above it.
			windowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			windowParams.y = SizeUtils.dp2px(50.0F);

			rootView = LayoutInflater.from(this).inflate(R.layout.float_window_xunfei, null);
			cardView = rootView.findViewById(R.id.cv_float_window);

			rootLayout = rootView.findViewById(R.id.root_layout);
			titleView = rootView.findViewById(R.id.tv_title);
			headPortraitView = rootView.findViewById(R.id.iv_head_portrait);
			headPortraitView.setOnClickListener(this);
			rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.image_rotation);

			expandButton = rootView.findViewById(R.id.expend_btn);
			expandButton.setOnClickListener(this);
			closeButton = rootView.findViewById(R.id.iv_close);
			closeButton.setOnClickListener(this);
			previousButton = rootView.findViewById(R.id.iv_previous);
			previousButton.setOnClickListener(this);
			nextButton = rootView.findViewById(R.id.iv_next);
			nextButton.setOnClickListener(this);
			playButton = rootView.findViewById(R.id.iv_play);
			playButton.setOnClickListener(this);
			titleView.setOnClickListener(this);

			windowManager.addView(rootView, windowParams);
			// Runs after the view is added; hideWindow and the cover click rely on the two slide
			// animations it creates.
			initAnimations();
			Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
			slideUp.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// The cover starts rotating once the bar has slid up, whether or not anything
					// is playing yet.
					headPortraitView.startAnimation(rotateAnimation);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			cardView.startAnimation(slideUp);
			isExpanded = true;

			// Two events announce the overlay to other EventBus subscribers; registration in
			// onCreate happens before this.
			EventBus.getDefault().post(new EventMessage("", "show_voice"));
			EventBus.getDefault().post(new EventMessage("", "show_voice_window"));
		}
	}

	/**
	 * Slide-in moves the card from one own-width to the right back to its place; slide-out is the
	 * reverse; both last 1000 ms.
	 */
	private void initAnimations() {
		slideInAnimation = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideInAnimation.setDuration(1000);

		slideOutAnimation = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutAnimation.setDuration(1000);
	}

	/**
	 * Runs from onCreate and again before each reconnect in playList and playNews, clearing the
	 * manager's listeners before adding the one that routes state and metadata into this service.
	 */
	private void initMediaBrowser() {
		mediaBrowserManager = MediaBrowserManager.getInstance();
		mediaBrowserManager.clearListeners();
		mediaBrowserManager.addListener(new MediaBrowserManager.MediaControllerListener() {
			@Override
			public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
				FloatingService.this.updatePlaybackState(state);
			}

			@Override
			public void onMetadataChanged(MediaMetadataCompat metadata) {
				FloatingService.this.updateMetadata(metadata);
			}

			@Override
			public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

			}

			@Override
			public void onRepeatModeChanged(int repeatMode) {

			}

			@Override
			public void onShuffleModeChanged(int shuffleMode) {

			}
		});
	}

	/**
	 * Metadata is stored even before the view exists so the media ID stays available; a null
	 * update keeps the previous value.
	 */
	private void updateMetadata(MediaMetadataCompat metadata) {
		if (metadata == null) {
			return;
		}
		currentMetadata = metadata;
		if (rootView == null) {
			return;
		}

		titleView.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
		ImageLoaderManager.getInstance().loadDefaultPlaceholder(metadata.getString(
				MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI), headPortraitView);
	}

	/**
	 * Only STATE_PLAYING counts as playing and maps to state 2 (pause icon, rotating cover);
	 * paused, buffering, stopped and the rest map to 1.
	 */
	private void updatePlaybackState(PlaybackStateCompat state) {
		if (state == null) {
			return;
		}
		boolean isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
		this.isPlaying = isPlaying;
		if (isPlaying) {
			updatePlayButton(2);
		} else {
			updatePlayButton(1);
		}
	}


	/**
	 * Moves the overlay by the finger's travel between events, e.g. a move from raw (100, 400) to
	 * (120, 380) shifts x by 20 and y by -20.
	 */
	private class DragTouchListener implements View.OnTouchListener {

		private int lastRawX, lastRawY;

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Raw screen coordinates are used because the view moves with the window, which would
			// shift view-local coordinates between events.
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastRawX = rawX;
					lastRawY = rawY;
					break;

				case MotionEvent.ACTION_MOVE:
					int dx = rawX - lastRawX;
					int dy = rawY - lastRawY;

					lastRawX = rawX;
					lastRawY = rawY;

					windowParams.x += dx;
					windowParams.y += dy;

					windowManager.updateViewLayout(v, windowParams);
					break;
			}
			// Returning false leaves the event unconsumed, so the view's click handling still
			// runs.
			return false;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_close:
				// Close replays the slide-up animation and posts stop_voice; the overlay itself
				// stays attached here.
				Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
				cardView.startAnimation(slideUp);

				EventBus.getDefault().post(new EventMessage("", "stop_voice"));
				break;
			case R.id.iv_head_portrait:
				// A cover click expands only the collapsed form; when already expanded it is
				// ignored.
				if (isExpanded) {
					return;
				}

				isExpanded = true;
				closeButton.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.VISIBLE);
				previousButton.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
				expandButton.setVisibility(View.VISIBLE);

				cardView.setBackgroundResource(R.mipmap.icon_musictap_bg);
				int padding = CommonUtils.dpToPxRounded(this, 10);
				int bottomPadding = CommonUtils.dpToPxRounded(this, 12);
				cardView.setPadding(padding, padding, padding, bottomPadding);

				ViewGroup.LayoutParams rootLayoutLp = rootLayout.getLayoutParams();
				rootLayoutLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				rootLayoutLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				rootLayout.setLayoutParams(rootLayoutLp);

				// Unlike hideWindow, the width is changed in place with updateViewLayout rather
				// than by removing and re-adding the view.
				windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				windowManager.updateViewLayout(rootView, windowParams);
				cardView.startAnimation(slideInAnimation);
				break;
			case R.id.expend_btn:
			case R.id.tv_title:
				openDetailPage();
				StatHelper.getInstance().onEvent("pop-upButton", "语音播放悬浮栏展开按钮");
				break;
			case R.id.iv_previous:
				mediaBrowserManager.getTransportControls().skipToPrevious();

				StatHelper.getInstance().onEvent("LastButton", "语音播报详情页上一条按钮");
				break;

			case R.id.iv_play:
				togglePlayPause();
				StatHelper.getInstance().onEvent("PlayButton", "语音播报详情页播放/暂停按钮");

				break;
			case R.id.iv_next:
				mediaBrowserManager.getTransportControls().skipToNext();

				StatHelper.getInstance().onEvent("NextButton", "语音播报详情页下一条按钮");

				break;
		}
	}

	/**
	 * Relies on the cached isPlaying rather than querying the controller.
	 */
	public void togglePlayPause() {
		if (isPlaying) {
			mediaBrowserManager.getTransportControls().pause();
		} else {
			mediaBrowserManager.getTransportControls().play();
		}
	}

	public void openDetailPage() {
		try {
			// Opens the detail screen for the current media ID.
			NewsBroadcastActivity.start(this, currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
		showWindow();
		initMediaBrowser();
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {

		// Removes the overlay if attached, unregisters from EventBus, releases the media manager,
		// then posts floating_service_on_destroy after unregistering so this service does not
		// receive it; any failure is only logged.
		super.onDestroy();
		try {
			if (windowManager != null && rootView.isAttachedToWindow()) {

				windowManager.removeViewImmediate(rootView);
			}

			EventBus.getDefault().unregister(this);
			mediaBrowserManager.release();

			EventBus.getDefault().post(new EventMessage("", "floating_service_on_destroy"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// state: 1 shows the play icon, 2 shows the pause icon and rotates the cover
	private void updatePlayButton(int state) {
		// Skips all updates until the view exists and the playlist holds at least one item.
		if (rootView == null || playlist == null || playlist.isEmpty()) {
			return;
		}

		switch (state) {
			case 1:
				playButton.setImageResource(R.mipmap.icon_musictap_play);
				headPortraitView.clearAnimation();
				break;
			case 2:
				playButton.setImageResource(R.mipmap.icon_musictap_stop);
				headPortraitView.clearAnimation();
				headPortraitView.startAnimation(rotateAnimation);
				break;
		}

		// Restarts the rotation animation from its first frame after the icon change.
		rotateAnimation.reset();
		rotateAnimation.start();

		// The marquee scrolls only on a single-line, focusable view; the repeat limit of
		// Integer.MAX_VALUE keeps it scrolling.
		titleView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
		titleView.setFocusable(true);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setSingleLine();
		titleView.setFocusableInTouchMode(true);
		titleView.setHorizontallyScrolling(true);
	}


	@Subscribe
	public void onEvent(EventMessage messageEvent) {
		// show_mini_voice_player re-adds a detached view with the current parameters; unlike
		// attachWindow it does not restart the cover rotation.
		if ("show_mini_voice_player".equals(messageEvent.getType())) {
			if (rootView != null && !rootView.isAttachedToWindow()) {
				windowManager.addView(rootView, windowParams);
			}
		}
	}
}
