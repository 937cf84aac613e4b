/*
 * Base fragment for runtime permissions: checkPerms finds which permissions are not yet granted
 * and either requests them at once or, for request code 20000, first shows a non-cancelable
 * explanation dialog with a privacy-policy link. Results come back through
 * onRequestPermissionsResult and are posted on the default EventBus, location as EventMessage and
 * camera as EbBooleanEntity, while declining the dialog posts an EventMessage with 1. mContext is
 * captured in onCreate, so checkPerms and the dialog need onCreate to have run.
 */
package com.ralrara.framework.activity.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.firstpage.SimpleWebView;
import com.ralrara.framework.model.EbBooleanEntity;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

public class BasePermissionFragment extends Fragment {

    /**
     * Null until onCreate runs.
     */
    protected Context mContext;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getContext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            int result = grantResults[0];
        }
        // only single-permission requests are handled; empty arrays mean the request was cancelled
        if (permissions == null || permissions.length != 1 || grantResults.length == 0) {
            return;
        }

        String key = permissions[0];
        // Only these two permissions produce events; any other single-permission result is
        // ignored. EventMessage gets the grant code, 0 for PERMISSION_GRANTED or -1 for
        // PERMISSION_DENIED, with the permission name.
        switch (key) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                EventBus.getDefault().post(new EventMessage(grantResults[0], permissions[0]));
                break;
            case Manifest.permission.CAMERA:
                EventBus.getDefault().post(new EbBooleanEntity(grantResults, permissions));
                break;
        }
    }

    /**
     * Always returns false, since nothing is granted yet when the dialog opens; the outcome
     * arrives later through onRequestPermissionsResult or the cancel event.
     */
    private boolean showDialog(final String[] permissions, final int requestCode) {
        final Dialog dialog = new Dialog(mContext, R.style.custom_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_perm_dialog_gps, null);
        TextView txt_title = (TextView) view.findViewById(R.id.perm_title);
        txt_title.setText("提示");
        TextView txt_msg = (TextView) view.findViewById(R.id.perm_message);
        txt_msg.setText(R.string.gps_tip);

        //点击监听
        SpannableString privacyPolicy = new SpannableString(getString(R.string.privacy_policy));
        //可以单独更改某一段字体样式
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {// 重写点击事件
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
                Intent intent = new Intent(mContext, SimpleWebView.class);
                intent.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.PRIVACY_PAGE_PATH);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "宝安湾用户隐私保护政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); // 去除超链接的下划线
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_39a6ff)), 0,
                privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_msg.append(privacyPolicy);
        txt_msg.append(getString(R.string.gps_tip_2));
        txt_msg.setMovementMethod(LinkMovementMethod.getInstance());    //不设置 没有点击事件

        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //申请权限
                requestPermissions(permissions, requestCode);
            }
        });
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new ArrayList<>();
                // Uses the same event type as the location result, with 1 in the grant-code slot,
                // which is neither 0 nor -1, and the first requested permission.
                EventBus.getDefault().post(new EventMessage(1, permissions[0]));
            }
        });

        dialog.setContentView(view);
        //使得点击对话框外部不消失对话框
        dialog.setCancelable(false);
        //设置点击对话框外部不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return false;
    }

    /**
     * Returns true only when every permission is already granted, including an empty array. If any
     * is missing it requests the whole array, not just the missing ones: for CAMERA granted and
     * ACCESS_FINE_LOCATION not, both are requested, and it returns false.
     */
    protected boolean checkPerms(String[] permissions, int requestCode) {
        List<String> needPers = new ArrayList<String>();
        for (String per : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, per) != PackageManager.PERMISSION_GRANTED) {
                needPers.add(per);
            }
        }
        if (needPers.size() > 0) {
            if (requestCode == 20000) {
                return showDialog(permissions, requestCode);
            } else {
                requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing in this class; subclasses may override it.
     */
    public void baseFresh(String string) {
    }
}
