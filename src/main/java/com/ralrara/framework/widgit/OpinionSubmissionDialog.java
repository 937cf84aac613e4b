/*
 * Non-cancelable progress dialog for a file download. The caller updates the percent label and the
 * ProgressBar from getProgress, then reports the outcome with setButtonEnabled and passes the
 * downloaded file with setFile. After success, the single button opens the file through
 * FileProvider in a package-archive view intent. After a failure, or before any outcome is
 * reported, the button ends the process with System.exit(0).
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.solbefen.R;

import java.io.File;

public class OpinionSubmissionDialog extends Dialog implements View.OnClickListener {
    private TextView mTvOk;
    private ProgressBar mProgress;
    private TextView mTvProgress;
    private File mFile;
    private TextView mTvTitle;
    /**
     * Set only by setButtonEnabled, and decides which of the two actions the button takes.
     */
    private boolean isDownSuc = false;
    private Context mContext;

    public OpinionSubmissionDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        // Back presses and outside taps leave the dialog open.
        setCancelable(false);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_app_progress);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mTvTitle = (TextView) findViewById(R.id.dialog_title);
        mProgress = (ProgressBar) findViewById(R.id.pb_download);
        initListener();
    }

    private void initListener() {
        mTvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The success path needs setFile to have been called, because mFile goes to
                // FileProvider.getUriForFile with a fixed authority string.
                if (isDownSuc) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Grants the receiving app read access to the content URI built below.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri uri = FileProvider.getUriForFile(
                            mContext, "com.solbefen.fileprovider", mFile);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");

                    // Starts the activity only when some activity resolves the intent, so a device
                    // with no handler does nothing instead of throwing ActivityNotFoundException.
                    if (mContext.getPackageManager()
                            .queryIntentActivities(intent, 0).size() > 0) {
                        mContext.startActivity(intent);
                    }
                } else {
                    System.exit(0);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Appends "%", so 42 shows "42%". It does not move the ProgressBar; callers set that through
     * getProgress.
     */
    public void setTvProgress(int progress) {
        mTvProgress.setText(progress + "%");
    }

    public ProgressBar getProgress() {
        return mProgress;
    }

    /**
     * Both outcomes use the same colour. Success sets the install wording on button and title, and
     * failure sets the close-and-exit wording. enable is applied separately from the outcome, so a
     * caller can show a result while the button stays disabled.
     */
    public void setButtonEnabled(boolean enable, boolean isSuccess) {
        isDownSuc = isSuccess;
        if (isSuccess) {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText("安装");
            mTvTitle.setText("下载成功,点击安装.");
        } else {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText("关闭");
            mTvTitle.setText("下载失败,点击退出.");
        }

        mTvOk.setEnabled(enable);
    }

    /**
     * Must be set before the button is tapped in the success state.
     */
    public void setFile(File file) {
        mFile = file;
    }
}
