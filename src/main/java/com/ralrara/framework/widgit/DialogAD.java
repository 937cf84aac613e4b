/*
 * Shows an image dialog whose picture is loaded from a URL through ImageLoaderManager. A tap on
 * the image hands the image view to the listener set with setListenerAtOk1 and leaves the dialog
 * open. A tap on the close icon dismisses the dialog.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class DialogAD extends Dialog implements View.OnClickListener {
    private OnClickListenerAtOk1 listenerAtOk;
    private ImageView image;
    private ImageView ivClose;

    public DialogAD(@NonNull Context context,String url) {
        super(context, R.style.dialog);
        init(url);
    }
    /**
     * Loading starts at construction, before show() is called.
     */
    private void init(String url) {
        setContentView(R.layout.dialog_ad);
        image = (ImageView)findViewById(R.id.image);
        ivClose = (ImageView)findViewById(R.id.iv_close_ad);
        image.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        //设置图片
        ImageLoaderManager.getInstance().loadPlaceholderImage(url, image);
    }


    @Override
    public void onClick(View v) {
        // Only the close icon dismisses the dialog; an image tap keeps it open.
        switch (v.getId()){
            case R.id.image:
                listenerAtOk.onFinish(image);
                break;
            case R.id.iv_close_ad:
                dismiss();
                break;
        }

    }


    /**
     * Should be set before the image can be tapped, because the image branch of onClick calls it
     * directly.
     */
    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }



    /**
     * Receives the tapped image view.
     */
    public interface OnClickListenerAtOk1 {
        void onFinish(ImageView v);
    }
}
