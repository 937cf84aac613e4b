package com.ralrara.framework.widgit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.util.LogUtil;

/**
 * 自定义时间计时器
 */
public class TimeCount {

	private BtnSetText mBtnSetText;

	/**
	 * The interval in millis that the user receives callbacks
	 */
	private final long mCountdownInterval;

	/**
	 * The number of millis in the future from the call to {@link #start()}
	 * until the countdown is done and {@link #onFinish()} is called.
	 */
	private final long mMillisInFuture;

	/**
	 * The elapsed realtime at which the countdown is done.
	 */
	private long mStopTimeInFuture;

	/**
	 * Each constructor sets one target view, and each target has its own start, tick, finish and
	 * cancel methods plus its own handler. btnReset uses start/mHandler, mTv uses
	 * startTimeCount/newHandler, and mBtn uses startCount/nHandler.
	 */
	private Button btnReset;
	private Button mBtn;
	private TextView mTv;
	String unit = "秒";
	private Context mContext;

	/**
	 * Each handler posts and removes only its own id, so cancelling one countdown leaves messages
	 * of the other handlers queued.
	 */
	private static final int MSG = 1;
	private static final int MSGID = 2;
	private static final int MSG_ID = 3;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to
	 *            {@link #start()} until the countdown is done and
	 *            {@link #onFinish()} is called.
	 * @param countDownInterval
	 *            The interval along the way to receive {@link #onTick(long)}
	 *            callbacks.
	 */
	public TimeCount(long millisInFuture, long countDownInterval, Context ctx,
			Button reset) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
		mContext = ctx;
		btnReset = reset;
	}

	public void cancel() {
		// This assumes btnReset was set by the four-argument Button constructor.
		btnReset.setBackgroundResource(R.drawable.shape_blue_bg);
		btnReset.setClickable(true);
		btnReset.setText(mContext.getString(R.string.re_get_chaptcha));
		mHandler.removeMessages(MSG);
	}

	/** 设置默认背景、回调接口 */
	public void cancelCount() {
		mBtn.setBackgroundResource(R.color.red_ef4f37);
		mBtn.setEnabled(true);
		if (mBtnSetText != null)
			mBtnSetText.setBtnText();
		nHandler.removeMessages(MSG_ID);
	}

	/** 设置默认背景字体颜色背景 */
	public void cancelTimeCount() {
		// With the Button constructors mTv stays null, so this method does nothing for them.
		if (mTv != null) {
			mTv.setText(mContext.getString(R.string.re_get_chaptcha));
			mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
			mTv.setEnabled(true);
			newHandler.removeMessages(MSGID);
		}
	}

	/**
	 * Callback fired when the time is up.
	 */
	public void onFinish() {
		btnReset.setBackgroundResource(R.drawable.shape_blue_bg);
		btnReset.setClickable(true);
		btnReset.setText(mContext.getString(R.string.re_get_chaptcha));
	}

	public void onFinishCount() {
		mBtn.setBackgroundResource(R.color.red_ef4f37);
		mBtn.setEnabled(true);
		// The listener is optional. When it is null, the button text is left as the last tick set
		// it.
		if (mBtnSetText != null)
			mBtnSetText.setBtnText();
	}

	public void onFinishTimeCount() {
		if (mTv != null) {
			mTv.setText(mContext.getString(R.string.re_get_chaptcha));
			mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
			mTv.setEnabled(true);
		}
	}

	/** 每次计时回调，剩余61秒时显示为60秒 */
	public void onStick(long millisUntilFinished) {
		try {
			if (mTv != null) {
				mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));

				// Integer division truncates the remainder, so 61500 ms shows as 61, which is then
				// displayed as 60. The first visible number never exceeds 60 for a countdown
				// started at 61 to 61.999 s.
				mTv.setText(((millisUntilFinished / 1000) == 61 ? 60
						: (millisUntilFinished / 1000))
								+ unit);
				mTv.setEnabled(false);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	public void onStickTick(long millisUntilFinished) {
		try {
			if (mBtn != null) {
				mBtn.setBackgroundResource(R.color.gary_DADADA);
				mBtn.setEnabled(false);
				mBtn.setText(((millisUntilFinished / 1000) == 61 ? 60
						: (millisUntilFinished / 1000))
								+ mContext.getString(R.string.sencond_send_again));
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/** 每次计时回调，剩余61秒时显示为60秒 */
	public void onTick(long millisUntilFinished) {
		if (btnReset != null) {
			try {
				btnReset.setBackgroundResource(R.drawable.shape_black_gray);
				btnReset.setClickable(false);
				btnReset.setText(((millisUntilFinished / 1000) == 61 ? 60
						: (millisUntilFinished / 1000))
								+
						mContext.getString(R.string.sencond_send_again));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setBtnTextListener(BtnSetText btnSetText) {
		mBtnSetText = btnSetText;
	}

	public synchronized TimeCount start() {
		// A zero or negative duration finishes at once and posts no message.
		if (mMillisInFuture <= 0) {
			onFinish();
			return this;
		}
		// The deadline uses elapsedRealtime, so changes to the wall clock do not shorten or
		// stretch the countdown.
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		return this;
	}

	public synchronized TimeCount startCount() {
		if (mMillisInFuture <= 0) {
			onFinishCount();
			return this;
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		nHandler.sendMessage(nHandler.obtainMessage(MSG_ID));
		return this;
	}

	public synchronized TimeCount startTimeCount() {
		if (mMillisInFuture <= 0) {
			onFinishTimeCount();
			return this;
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		newHandler.sendMessage(newHandler.obtainMessage(MSGID));
		return this;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object. Build it
	 * on a thread with a Looper, normally the UI thread, because every callback touches views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// This takes the same lock as the start methods, so the deadline is not read while a
			// start is rewriting it.
			synchronized (TimeCount.this) {
				final long millisLeft = mStopTimeInFuture
						- SystemClock.elapsedRealtime();

				// Once less than one interval is left, no further tick is shown, and the finish
				// callback runs when the last delayed message arrives.
				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < mCountdownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				} else {
					// This reschedules against the tick's start time. With a 1000 ms interval and
					// a tick that took 1300 ms, delay starts at -300 and becomes 700, so the next
					// tick lands on the following interval boundary.
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);
					// take into account user's onTick taking time to execute
					long delay = lastTickStart + mCountdownInterval
							- SystemClock.elapsedRealtime();
					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0)
						delay += mCountdownInterval;
					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	};

	/** 自定义倒计时 */
	private Handler newHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			synchronized (TimeCount.this) {
				final long millisLeft = mStopTimeInFuture
						- SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinishTimeCount();
				} else if (millisLeft < mCountdownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(MSGID), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onStick(millisLeft);
					// take into account user's onTick taking time to execute
					long delay = lastTickStart + mCountdownInterval
							- SystemClock.elapsedRealtime();
					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0)
						delay += mCountdownInterval;
					sendMessageDelayed(obtainMessage(MSGID), delay);
				}
			}
		}
	};

	private Handler nHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			synchronized (TimeCount.this) {
				final long millisLeft = mStopTimeInFuture
						- SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinishCount();
				} else if (millisLeft < mCountdownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(MSG_ID), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onStickTick(millisLeft);
					// take into account user's onTick taking time to execute
					long delay = lastTickStart + mCountdownInterval
							- SystemClock.elapsedRealtime();
					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0)
						delay += mCountdownInterval;
					sendMessageDelayed(obtainMessage(MSG_ID), delay);
				}
			}
		};
	};

	/**
	 * 时间计时器 ，
	 * 
	 * @param millisInFuture
	 * @param countDownInterval
	 * @param ctx
	 * @param reset
	 */
	public TimeCount(long millisInFuture, long countDownInterval, Context ctx,
			TextView reset) {
		this.mMillisInFuture = millisInFuture;
		this.mCountdownInterval = countDownInterval;
		this.mContext = ctx;
		this.mTv = reset;
	}

	/**
	 * 重写倒计时
	 * 
	 * @param millisInFuture
	 * @param countDownInterval
	 * @param ctx
	 * @param reset
	 * @param string
	 */
	public TimeCount(long millisInFuture, long countDownInterval, Context ctx,
			TextView reset, String string
			) {
		this.mMillisInFuture = millisInFuture;
		this.mCountdownInterval = countDownInterval;
		this.mContext = ctx;
		this.mTv = reset;
		// Only the unit label differs from the TextView constructor above; the value of the string
		// argument is not read.
		this.unit = "S";
	}

	/**
	 * 重写倒计时
	 * 
	 * @param millisInFuture
	 * @param countDownInterval
	 * @param ctx
	 * @param reset
	 * @param string
	 */
	public TimeCount(long millisInFuture, long countDownInterval, Context ctx,
			Button reset, String string
			) {
		this.mMillisInFuture = millisInFuture;
		this.mCountdownInterval = countDownInterval;
		this.mContext = ctx;
		// This is the only constructor that sets mBtn. Calling startCount, cancelCount or
		// onFinishCount on an instance built another way dereferences a null mBtn.
		this.mBtn = reset;
	}

	public interface BtnSetText {
		void setBtnText();
	}
}
