/*
 * Shows the labels the user follows and a list of popular labels, lets the user unfollow labels in
 * an edit mode, and opens a label's detail page on tap. Each onResume calls refreshViewState,
 * which either loads the followed labels and then the popular ones or, without a login token,
 * loads only the popular ones. Results are kept in myLabel and hotLabel and drawn by showLabels,
 * whose type string picks the container and decides whether delete icons appear. Each label item's
 * view id is set to the label's id, and onClick looks that id up in myLabel and then in hotLabel
 * to decide what a tap means.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.colorUI.widget.CustomFlowLayout;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LableBean;
import com.ralrara.framework.model.LableBean.DATA.LableItem;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

public class LabelChannelActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.head_title)
    TextView headTitle;

    @BindView(R.id.my_label_container)
    CustomFlowLayout myLabelContainer;

    @BindView(R.id.hot_label_container)
    CustomFlowLayout hotLabelContainer;

    @BindView(R.id.btn_operate)
    Button btnOperate;

    @BindView(R.id.my_label_text)
    TextView myLabelText;

    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;

    private LayoutInflater inflater;
    private Context context;
    /**
     * These hold the pending requests so that onDestroy can cancel them.
     */
    private Call myLabelCall;
    private Call hotLabelCall;
    private Call unfollowCall;

    /**
     * True while the operate button shows cancel and the followed labels show delete icons; in
     * this mode a tap on a followed label unfollows it instead of opening it.
     */
    private boolean editMode;
    /**
     * Set once a login token is seen; loadHotLabels uses it to decide whether to filter out labels
     * the user already follows.
     */
    private boolean myLabelLoaded;

    /**
     * These hold the last responses, reused to redraw when edit mode toggles and to match clicked
     * ids; each stays null until its first successful load.
     */
    private LableBean myLabel;
    private LableBean hotLabel;

    /**
     * Picks the container from the same type strings that showLabels uses: both hot types select
     * hotLabelContainer, and every other type selects myLabelContainer.
     */
    private void clearLabelViews(String type) {
        ViewGroup viewGroup;
        if ("populate_hot_label".equals(type) || "edit_hot_label".equals(type)) {
            viewGroup = hotLabelContainer;
        } else {
            viewGroup = myLabelContainer;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) != null) {
                viewGroup.removeViewAt(i);
            } else {
                viewGroup.removeViewAt(0);
            }
        }
    }

    /**
     * 根据登录状态，刷新界面控件
     */
    private void refreshViewState(){
        // This runs on every onResume, so returning after logging in or out reloads the lists.
        // Both branches redraw the lists in normal mode, so edit mode ends here.
        editMode = false;
        // A login token decides which sections show: with a token, the followed section is shown
        // and loading starts with it.
        if (HttpClient.getInstance(context).hasToken()){
            if (myLabelContainer.getVisibility() == View.GONE){
                myLabelContainer.setVisibility(View.VISIBLE);
            }
            if (myLabelText.getVisibility() == View.GONE){
                myLabelText.setVisibility(View.VISIBLE);
            }
            if (btnOperate.getVisibility() == View.GONE){
                btnOperate.setVisibility(View.VISIBLE);
            }
            btnOperate.setText(R.string.my_channel_operate);
            // loadMyLabels calls loadHotLabels itself, so this branch does not call it directly.
            loadMyLabels();
            if (!myLabelLoaded){
                // The flag is set before the request returns; if the followed list fails to load,
                // myLabel may be null or left from an earlier load, and the popular list is
                // filtered against whatever it holds.
                myLabelLoaded = true;
            }
        }else {
            if (myLabelContainer.getVisibility() == View.VISIBLE){
                myLabelContainer.setVisibility(View.GONE);
            }
            if (myLabelText.getVisibility() == View.VISIBLE){
                myLabelText.setVisibility(View.GONE);
            }
            if (btnOperate.getVisibility() == View.VISIBLE){
                btnOperate.setVisibility(View.GONE);
            }
            // Clearing the flag stops loadHotLabels from filtering against a followed list left
            // over from an earlier login.
            if (myLabelLoaded){
                myLabelLoaded = false;
            }
            loadHotLabels();
        }
    }

    /**
     * Records a label_visit event with the label name, then starts the given activity with the id
     * and labelName extras.
     */
    private void openLabelDetail(String lable, long id, Class activity) {
        StatHelper.getInstance().onEvent("label_visit", lable);
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("labelName", lable);
        intent.setClass(context, activity);
        startActivity(intent);
    }

    /**
     * Each label is inflated from item_label_remove and named from lableName; its item layout gets
     * the label id as its view id and this activity as its click listener, which is how onClick
     * later recognizes it.
     */
    private void showLabels(LableBean data, String type) {
        clearLabelViews(type);
        RelativeLayout item;
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = 5;
        int right = 5;
        int top = 10;
        int bottom = 10;
        lp.leftMargin = left;
        lp.rightMargin = right;
        lp.topMargin = top;
        lp.bottomMargin = bottom;

        int len = data.data.arr.size();
        for (int i = 0; i < len; i++) {
            final View view = inflater.inflate(
                    R.layout.item_label_remove, null);
            LableItem bean = data.data.arr.get(i);
            TextView title = view.findViewById(R.id.my_label_name);
            title.setText(bean.lableName);
            // populate_my_label and delete_my_label both draw followed labels the same way,
            // without delete icons.
            if ("populate_my_label".equals(type) || "delete_my_label".equals(type)) {
                item = view
                        .findViewById(R.id.item_labels_layout);
                item.setId((int) bean.id);
                item.setOnClickListener(this);
                myLabelContainer.addView(view);
            } else if ("populate_hot_label".equals(type)) {
                item = view
                        .findViewById(R.id.item_labels_layout);
                item.setId((int) bean.id);
                item.setOnClickListener(this);
                hotLabelContainer.addView(view);
            } else if ("edit_my_label".equals(type)) {
                item = view
                        .findViewById(R.id.item_labels_layout);
                item.setId((int) bean.id);
                item.setOnClickListener(this);
                ImageView deleteIcon = view.findViewById(R.id.delete_label_icon);
                deleteIcon.setVisibility(View.VISIBLE);
                myLabelContainer.addView(view);
            } else if ("edit_hot_label".equals(type)) {
                hotLabelContainer.addView(view);
            }
        }
    }

    /**
     * @DESC-加载最热标签
     */
    public void loadHotLabels() {
        // Requests page 1 with 30 items, sent as the path segments 1, 30 and lst after
        // LABEL_USER_PATH.
        int page = 1;
        int size = 30;
        ArrayList<String> segs = new ArrayList<String>();
        segs.add(page + "");
        segs.add(size + "");
        segs.add("lst");
        hotLabelCall = HttpClient.getInstance(this).getPathWithClass
                (UrlConfig.getApiUrl(ApiEndpoints.LABEL_USER_PATH),
                        LableBean.class, segs, new HttpClient.ResultCallback<Object>() {
                            @Override
                            public void onError(String errorMsg, int code) {
                                // An error only shows a toast; the previous hotLabel and its views
                                // stay in place.
                                ToastUtils2.showLongToastResId(R.string.no_network_exception);
                            }

                            @Override
                            public void onSuccess(Object response) {
                                LableBean respone = (LableBean) response;
                                int size = respone.data.arr.size();
                                // An empty response changes nothing, so hotLabel and the container
                                // keep their previous contents.
                                if (size > 0) {
                                    // When logged in, each popular label whose name matches a
                                    // followed label is removed first; for example, followed [A,
                                    // B] and popular [A, C, B] leave only [C] on screen and in
                                    // hotLabel.
                                    if (myLabelLoaded){//已登录状态下
                                        if (myLabel != null){
                                            int length = myLabel.data.arr.size();
                                            if (length > 0) {
                                                List<LableItem> myLabelList = myLabel.data.arr;
                                                List<LableItem> hotLableList = respone.data.arr;
                                                for (int i = 0; i < length; i++) {
                                                    LableItem item = myLabelList.get(i);
                                                    // A fresh iterator for each followed label lets
                                                    // matches be removed during the scan without a
                                                    // ConcurrentModificationException.
                                                    Iterator<LableItem> iterator = hotLableList.iterator();
                                                    while (iterator.hasNext()) {
                                                        if (iterator.next().lableName.equals(item.lableName)) {
                                                            iterator.remove();
                                                            LogUtil.d("登录状态下","去重执行次数 + 1");
                                                        }
                                                    }
                                                }
                                                hotLabel = respone;
                                                showLabels(respone, "populate_hot_label");
                                            }else {
                                                LogUtil.d("登录状态下","我的标签个数大于> 0");
                                                hotLabel = respone;
                                                showLabels(respone, "populate_hot_label");
                                            }
                                        }else {
                                            LogUtil.d("登录状态下","我的标签数据为空 null");
                                            hotLabel = respone;
                                            showLabels(respone, "populate_hot_label");
                                        }
                                    }else {//未登录状态下
                                        LogUtil.d("没登录状态下", "exe populateMyOrHotLabel()");
                                        hotLabel = respone;
                                        showLabels(respone, "populate_hot_label");
                                    }
                                }
                            }
                        });
    }

    /**
     * @Desc-加载我的关注标签
     */
    public void loadMyLabels() {
        // Requests up to 99 followed labels from page 1, sent as the segments 1, 99 and lst after
        // LABEL_MY_PATH.
        int page = 1;
        int size = 99;
        ArrayList<String> segs = new ArrayList<String>();
        segs.add(page + "");
        segs.add(size + "");
        segs.add("lst");
        myLabelCall = HttpClient.getInstance(this).getPathWithClass
                (UrlConfig.getApiUrl(ApiEndpoints.LABEL_MY_PATH),
                        LableBean.class, segs, new HttpClient.ResultCallback<Object>() {
                            @Override
                            public void onError(String errorMsg, int code) {
                                // An error string of 401 is taken to mean the user is not logged
                                // in, so no toast is shown; the popular list loads either way.
                                if (!"401".equals(errorMsg)) {
                                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                                }
                                loadHotLabels();
                            }

                            @Override
                            public void onSuccess(Object response) {
                                LableBean myLabels = (LableBean) response;
                                int size = myLabels.data.arr.size();
                                // The result is stored before loadHotLabels runs so that its
                                // duplicate filter can see the followed list.
                                myLabel = (LableBean) response;
                                if (size >= 0) {
                                    showLabels(myLabels, "populate_my_label");
                                }
                                // Popular labels load only after the followed request resolves,
                                // which is what lets the filter in loadHotLabels work when logged
                                // in.
                                loadHotLabels();
                            }
                        });
    }

    /**
     * Calls LABEL_MY_PATH with the label id and unfollow as segments; on a 401 error it sends the
     * user to login, and on other errors it shows a network toast.
     */
    public void unfollowLabel(final LableItem label) {
        ArrayList<String> segs = new ArrayList<String>();
        segs.add(label.id + "");
        segs.add("unfollow");
        unfollowCall = HttpClient.getInstance(this).getPathWithClass
                (UrlConfig.getApiUrl(ApiEndpoints.LABEL_MY_PATH),
                        BaseRespone.class, segs, new HttpClient.ResultCallback<Object>() {
                            @Override
                            public void onError(String errorMsg, int code) {
                                if ("401".equals(errorMsg)) {
                                    NavigationHelper.redirectToLogin(context, null);
                                } else {
                                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                                }
                            }

                            @Override
                            public void onSuccess(Object response) {
                                ToastUtils2.showLongToastResId(R.string.cancel_attention_success);
                                BaseRespone respone = (BaseRespone) response;
                                // Removes the label from myLabel by name and redraws the followed
                                // list in edit mode; the popular list is not reloaded, so the
                                // label does not reappear there until the next load.
                                if (myLabel != null){
                                    Iterator<LableItem> iterator = myLabel.data.arr.iterator();
                                    while (iterator.hasNext()){
                                        if (iterator.next().lableName.equals(label.lableName)){
                                            iterator.remove();
                                            showLabels(myLabel, "edit_my_label");
                                        }
                                    }
                                }
                            }
                        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_label);
        // context and inflater are set here because refreshViewState and showLabels, reached from
        // onResume, rely on them.
        context = this;
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(context);
        headTitle.setText(R.string.my_label);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request that was started is cancelled when the activity is destroyed; a field is
        // still null if its request never ran.
        if (myLabelCall != null) {
            myLabelCall.cancel();
        }
        if (hotLabelCall != null) {
            hotLabelCall.cancel();
        }
        if (unfollowCall != null) {
            unfollowCall.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same name.
        StatHelper.getInstance().onPageStart(this, "LabelChannelActivity");
        refreshViewState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "LabelChannelActivity");
    }


    @OnClick({R.id.rl_btn, R.id.btn_operate})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.btn_operate:
                // Toggling redraws both lists from the cached responses without a network call; a
                // list that was never loaded stays as it is.
                if (editMode) {
                    editMode = false;
                    btnOperate.setText(R.string.my_channel_operate);
                    if (myLabel != null) {
                        showLabels(myLabel, "populate_my_label");
                    }
                    if (hotLabel != null) {
                        showLabels(hotLabel, "populate_hot_label");
                    }
                } else {
                    editMode = true;
                    btnOperate.setText(R.string.cancel);
                    if (myLabel != null) {
                        showLabels(myLabel, "edit_my_label");
                    }
                    if (hotLabel != null) {
                        showLabels(hotLabel, "edit_hot_label");
                    }

                }
                break;

            // Any other id belongs to a label item, whose view id was set to its label id in
            // showLabels.
            default:
                int myLabelLength = 0;
                int hotLabelLength = 0;
                if (myLabel != null){
                    myLabelLength = myLabel.data.arr.size();
                }
                if (hotLabel != null){
                    hotLabelLength = hotLabel.data.arr.size();
                }
                // Followed labels are checked first, so a label present in both lists acts as a
                // followed one: in edit mode it is unfollowed, and otherwise its detail page
                // opens.
                if (myLabelLength > 0) {
                    for (int i = 0; i < myLabelLength; i++) {
                        if (v.getId() == myLabel.data.arr.get(i).id) {
                            if (editMode) {
                                // 取消关注
                                unfollowLabel(myLabel.data.arr.get(i));
                            } else {
                                openLabelDetail(myLabel.data.arr.get(i).lableName, v.getId(), LableDetailActivity.class);
                            }
                            return;
                        }
                    }
                }
                if (hotLabelLength > 0) {
                    for (int i = 0; i < hotLabelLength; i++) {
                        if (v.getId() == hotLabel.data.arr.get(i).id) {
                            // A popular label opens only outside edit mode; in edit mode a match
                            // just ends the search.
                            if (!editMode) {
                                openLabelDetail(hotLabel.data.arr.get(i).lableName, v.getId(), LableDetailActivity.class);
                            }
                            return;
                        }
                    }
                }
                break;
        }
    }
}
