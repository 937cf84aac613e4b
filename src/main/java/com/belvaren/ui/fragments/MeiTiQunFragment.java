/*
 * Shows nine text labels in a bundled font and sends taps on nine items down three kinds of path.
 * Four items send a POST request for a profile and, when the response parses into a
 * DingYueHaoBean, open DingYueHaoDetailActivity with it. Four items first show a confirmation
 * dialog that cannot be cancelled and then open Mtq_WebViewActivity with a "tag" extra. One item
 * opens that activity at once. The dialog fields are shared and rebuilt on each tap, and onclick
 * only works after onCreateView has run ViewUtils.inject, which fills the labels and wires the
 * click handler.
 */
package com.belvaren.ui.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbefen.R;
import com.belvaren.modle.DingYueHaoBean;
import com.belvaren.ui.activity.DingYueHaoDetailActivity;
import com.belvaren.ui.activity.Mtq_WebViewActivity;
import com.belvaren.utils.FjsonUtil;
import com.android.core.DeviceUtils;
import com.belvaren.utils.RequestParamsUtils;
import com.belvaren.utils.SPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MeiTiQunFragment extends BaseFragment {
    /**
     * The button listeners read this field when they are tapped, not a value captured when they
     * were built, so each button dismisses whichever dialog the latest onclick created.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder builder = null;
    private View view_custom;
    private TextView title;

    /**
     * These nine labels stay null until ViewUtils.inject runs in onCreateView.
     */
    @ViewInject(R.id.mtq_textView1)
    private TextView mtq_textView1;
    @ViewInject(R.id.mtq_textView2)
    private TextView mtq_textView2;
    @ViewInject(R.id.mtq_textView3)
    private TextView mtq_textView3;
    @ViewInject(R.id.mtq_textView4)
    private TextView mtq_textView4;
    @ViewInject(R.id.mtq_textView5)
    private TextView mtq_textView5;
    @ViewInject(R.id.mtq_textView6)
    private TextView mtq_textView6;
    @ViewInject(R.id.mtq_textView7)
    private TextView mtq_textView7;
    @ViewInject(R.id.mtq_textView8)
    private TextView mtq_textView8;
    @ViewInject(R.id.mtq_textView9)
    private TextView mtq_textView9;
    /**
     * Holds the profile from the most recent getDyhBean response; it is assigned before the null
     * check, so a parse that yields null leaves it null.
     */
    private DingYueHaoBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing the container still lets the root layout parameters be
        // resolved.
        View view = inflater.inflate(R.layout.fragment_mtq_layout, container, false);
        // Must run before the typeface calls: it fills the @ViewInject fields and binds onclick to
        // the item ids, and without it every label below is null.
        ViewUtils.inject(this, view);
        // Each of the nine calls builds its own Typeface from the same asset path.
        mtq_textView1.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));
        mtq_textView2.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));
        mtq_textView3.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));
        mtq_textView4.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));
        mtq_textView5.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));
        mtq_textView6.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));
        mtq_textView7.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));
        mtq_textView8.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));
        mtq_textView9.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/FZCYSK.TTF"));

        return view;
    }

    /**
     * xUtils binds this private method to exactly these nine ids during ViewUtils.inject; a view
     * whose id is not listed never reaches it.
     */
    @OnClick({R.id.mtq_item1,R.id.mtq_item2,R.id.mtq_item3,R.id.mtq_item4,R.id.mtq_item5,R.id.mtq_item6,R.id.mtq_item7,R.id.mtq_item8,R.id.mtq_item9
    })
    private void onclick(View view) {

        switch (view.getId()) {
            case R.id.mtq_item1:
                // Items 1, 4, 8 and 9 differ only in the identifier string, which getDyhBean sends
                // as the "uid" body parameter.
                getDyhBean("68");
                break;
            case R.id.mtq_item2:
                // Items 2, 5, 6 and 7 each build a new builder, layout and dialog on every tap and
                // replace the shared fields, so an earlier dialog is no longer reachable through
                // them.
                builder = new AlertDialog.Builder(getActivity());
                // Inflated with a null parent because the dialog supplies the window the view is
                // placed in.
                view_custom = getActivity().getLayoutInflater().inflate(R.layout.jumpdialog, null, false);
                title = (TextView) view_custom.findViewById(R.id.jumpdialog_title);
                //设置字体
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                builder.setView(view_custom);
                // With cancelling turned off, neither the back key nor a tap outside closes the
                // dialog, so the two buttons below are the only way to close it.
                builder.setCancelable(false);
                alert = builder.create();
                //取消
                view_custom.findViewById(R.id.jumpdialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                //确定
                view_custom.findViewById(R.id.jumpdialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The four dialog branches differ only in this extra: items 2, 5, 6 and 7
                        // send "1", "3", "4" and "5", and item 3 sends "2" without asking first.
                        Intent intent = new Intent(getActivity(), Mtq_WebViewActivity.class);
                        intent.putExtra("tag", "1");
                        startActivity(intent);
                        // Dismissed after the new activity is started, so the dialog does not stay
                        // attached to this fragment's window.
                        alert.dismiss();
                    }
                });
                alert.show();
                break;
            case R.id.mtq_item3:
                // Item 3 skips the confirmation dialog and opens the web view activity straight
                // away with tag "2".
                Intent intent = new Intent(getActivity(), Mtq_WebViewActivity.class);
                intent.putExtra("tag", "2");
                startActivity(intent);
                break;

            case R.id.mtq_item4:
                getDyhBean("96");
                break;
            case R.id.mtq_item5:
                builder = new AlertDialog.Builder(getActivity());
                view_custom = getActivity().getLayoutInflater().inflate(R.layout.jumpdialog, null, false);
                title = (TextView) view_custom.findViewById(R.id.jumpdialog_title);
                //设置字体
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                builder.setView(view_custom);
                builder.setCancelable(false);
                alert = builder.create();
                //取消
                view_custom.findViewById(R.id.jumpdialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                //确定
                view_custom.findViewById(R.id.jumpdialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Mtq_WebViewActivity.class);
                        intent.putExtra("tag", "3");
                        startActivity(intent);
                        alert.dismiss();
                    }
                });
                alert.show();
                break;
            case R.id.mtq_item6:
                builder = new AlertDialog.Builder(getActivity());
                view_custom = getActivity().getLayoutInflater().inflate(R.layout.jumpdialog, null, false);
                title = (TextView) view_custom.findViewById(R.id.jumpdialog_title);
                //设置字体
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                builder.setView(view_custom);
                builder.setCancelable(false);
                alert = builder.create();
                //取消
                view_custom.findViewById(R.id.jumpdialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                //确定
                view_custom.findViewById(R.id.jumpdialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Mtq_WebViewActivity.class);
                        intent.putExtra("tag", "4");
                        startActivity(intent);
                        alert.dismiss();
                    }
                });
                alert.show();
                break;
            case R.id.mtq_item7:
                builder = new AlertDialog.Builder(getActivity());
                view_custom = getActivity().getLayoutInflater().inflate(R.layout.jumpdialog, null, false);
                title = (TextView) view_custom.findViewById(R.id.jumpdialog_title);
                //设置字体
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                builder.setView(view_custom);
                builder.setCancelable(false);
                alert = builder.create();
                //取消
                view_custom.findViewById(R.id.jumpdialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                //确定
                view_custom.findViewById(R.id.jumpdialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Mtq_WebViewActivity.class);
                        intent.putExtra("tag", "5");
                        startActivity(intent);
                        alert.dismiss();
                    }
                });
                alert.show();
                break;
            case R.id.mtq_item8:
              getDyhBean("95");

                break;
            case R.id.mtq_item9:
                getDyhBean("97");
                break;
            default:
                break;

        }
    }
    /**
     * Builds the request from RequestParamsUtils.getParamsNew(), adds the given id, the current
     * user id when there is one, and the device id, and then posts it without blocking. Only a
     * parsed non-null "data" profile leads on to the detail screen.
     */
    private void getDyhBean(String did) {
        LogUtils.e("getDYHBean");
        RequestParams params = RequestParamsUtils.getParamsNew();
        params.addBodyParameter("uid", did);
        // Anonymous users send no "nowuid" parameter. Note that getUser() is called again on the
        // next line rather than reusing this result.
        if (SPUtil.getInstance().getUser() != null) {
            params.addBodyParameter("nowuid", SPUtil.getInstance().getUser().getUid());
        }
        params.addBodyParameter("device", DeviceUtils.getDeviceId(activity));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.portal.example/jhxtapi//api.php?s=/Writer/writerInfo", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("getDYHBean-->" + responseInfo.result);
                        // FjsonUtil may return null for a body it cannot parse, which the check
                        // below guards against.
                        JSONObject res = FjsonUtil.parseObject(responseInfo.result);
                        // A null parse result or a missing profile stops navigation. The response
                        // code is not checked, and a parsed "data" profile is passed on as the "bean" extra.
                        if (res != null) {
                            bean = FjsonUtil.parseObject(res.getString("data"), DingYueHaoBean.class);
                            if (bean == null) {
                                return;
                            }
                            Intent i = new Intent();
                            i.putExtra("bean", bean);
                            // Started through the shared activity field rather than through
                            // getActivity().
                            i.setClass(activity, DingYueHaoDetailActivity.class);
                            activity.startActivity(i);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failures are only logged, so the user gets no visible feedback and no
                        // navigation happens.
                        LogUtils.e("DYHBean get error");
                    }
                });
    }

}
