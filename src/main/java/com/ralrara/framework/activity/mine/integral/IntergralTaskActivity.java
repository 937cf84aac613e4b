/*
 * Shows the user's point total and a list of tasks, and sends a claim request when a task row is
 * clicked. onCreate binds the views and fills in the avatar and the total passed in the intent. It
 * then wires the collapsing header, sets up the adapter behind a skeleton placeholder and fetches
 * the task list, whose callbacks hide the skeleton. Row clicks come back through onTaskClick to
 * requestTask. On success, requestTask adds the credited points to the shown total and swaps the
 * returned task into taskList and the adapter. The header listener blends the toolbar background
 * and switches icons, text colours and z-order as the app bar collapses.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.adapter.IntegralTaskAdapter;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.IntegralTaskBean;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.Progress;

import app.config.ApiEndpoints;

import com.ralrara.framework.listener.TaskClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IntergralTaskActivity extends AppCompatActivity implements TaskClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_head_portrait)
    CircleImageView imgHeadPortrait;
    @BindView(R.id.tv_rules_description)
    TextView tvRulesDescription;
    @BindView(R.id.tv_integral_total)
    TextView tvIntegralTotal;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.collaspsing_tool_layout)
    CollapsingToolbarLayout collaspsingToolLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    private IntegralTaskAdapter adapter;
    private Progress progress;
    /**
     * Shared by loadTaskList, which replaces it with the fetched list, and by requestTask, which
     * swaps updated tasks into it by taskID.
     */
    private List<IntegralTaskBean.Task> taskList = new ArrayList<>();
    /**
     * Starts from the intent extra and grows by the credits of each successful register or sign-in
     * claim; it is not fetched again here.
     */
    private int integralTotal;
    /**
     * Tracks the z-order last applied, so setZ runs only when the fully-collapsed state changes.
     */
    private boolean collapsed = false;
    private SkeletonScreen skeleton;
    private Call call;

    /**
     * The progress dialog is shown while the claim runs and dismissed in both callbacks.
     */
    private void requestTask(int taskId, int subTaskId) {
        if (progress != null) {
            progress.show();
        }
        IntegralEarnRequest.requestEarn(taskId, subTaskId, "", new IntegralEarnRequest.EarnCallback() {
            @Override
            public void onFailure(String errorMsg, int statusCode) {
                if (progress != null) {
                    progress.dismiss();
                }
                // The status arrives in errorMsg as the text "401", which sends the user to the
                // login screen.
                if ("401".equals(errorMsg)) {
                    NavigationHelper.redirectToLogin(IntergralTaskActivity.this, null);
                } else {
                    try {
                        // A message containing this fixed text ends the handler without a toast.
                        if (!StringUtils.isEmpty(errorMsg) && errorMsg.contains("当前任务已经完成")) {
                            return;
                        }
                        if (errorMsg.contains("，")) {
                            // Splits at the full-width comma and shows the first two parts on two
                            // lines. For example, "A，B，C" becomes "A\nB", so any text after the
                            // second comma is dropped.
                            String errorStr = errorMsg.split("，", -1)[0] + "\n" + errorMsg.split("，", -1)[1];
                            ToastUtils2.showLongToast(errorStr);
                        } else {
                            ToastUtils2.showLongToast(errorMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(IntegralTaskBean.Task taskBean, int level, int credits) {
                if (progress != null) {
                    progress.dismiss();
                }
                // Only register and sign-in claims with positive credits add to the total and show
                // a toast; other tasks just update their row below.
                if (taskId == TaskEnum.registerTask.getTaskID() && credits > 0) {
                    try {
                        ToastUtils2.showLongToast("领取成功\n恭喜您获得" + credits + "个积分");
                        integralTotal += credits;
                        tvIntegralTotal.setText(integralTotal + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (taskId == TaskEnum.signInTask.getTaskID() && credits > 0) {
                    try {
                        integralTotal += credits;
                        ToastUtils2.showLongToast("签到成功\n恭喜您获得" + credits + "个积分");
                        tvIntegralTotal.setText(integralTotal + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Replaces each list entry that has the returned task's taskID and refreshes that
                // row. A null task leaves the list untouched.
                for (int i = 0; i < taskList.size(); i++) {
                    if (taskBean == null) {
                        continue;
                    }
                    if (taskBean.taskID == taskList.get(i).taskID) {
                        taskList.remove(i);
                        taskList.add(i, taskBean);
                        adapter.replaceTasks(taskList);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    private void loadTaskList() {
        List<String> params = new ArrayList<>();
        // The user id from preferences becomes part of the path, and params stays empty.
        String uid = UserPrefs.getInstance().getString("id");
        String prefix = ApiEndpoints.ROUTINE_TASK_PREFIX +uid+"/lst";
        call = HttpClient.getInstance(IntergralTaskActivity.this).getPathWithClass(UrlConfig.getApiUrl(prefix), IntegralTaskBean.class, params, new HttpClient.ResultCallback<IntegralTaskBean>() {
            @Override
            public void onError(String errorMsg, int code) {
                // The skeleton is hidden on error and on success alike.
                skeleton.hide();
                if ("401".equals(errorMsg)) {
                    LoginHelper.handleUnauthorized();
                }
            }

            @Override
            public void onSuccess(IntegralTaskBean response) {
                skeleton.hide();
                if (response == null || response.data == null || response.data.arr == null) {
                    return;
                }
                // taskList is replaced rather than filled, so the field holds the response list
                // that requestTask later edits, and replaceTasks hands that same list to the
                // adapter.
                taskList = response.data.arr;
                adapter.replaceTasks(taskList);
            }
        });
    }

    private void initViews() {
        // Falls back to the bundled icon when no avatar URL is stored.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getAvatarUrl())) {
            imgHeadPortrait.setImageResource(R.mipmap.icon_male);
        } else {
            ImageLoaderManager.getInstance().loadPlaceholderImage(UserPrefs.getInstance().getAvatarUrl(), imgHeadPortrait);
        }
        progress = new Progress(IntergralTaskActivity.this, "");
        if (getIntent() != null) {
            // The total starts at 0 if the launching intent did not pass it.
            integralTotal = getIntent().getIntExtra("integralTotal", 0);
            tvIntegralTotal.setText(integralTotal + "");
        }

    }

    private void initRecycler() {
        adapter = new IntegralTaskAdapter(IntergralTaskActivity.this, taskList);
        LinearLayoutManager manager = new LinearLayoutManager(IntergralTaskActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Shows 10 shimmering placeholder rows over the list until a loadTaskList callback calls
        // hide().
        skeleton = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(0)
                .color(R.color.color_f5f5f5)
                .frozen(true)
                .duration(1000)
                .count(10)
                .load(R.layout.skeleton_layout_subscription_library)
                .show();
        // Row clicks come back to this activity through onTaskClick.
        adapter.setListener(this);
    }

    public void initListeners() {
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        toolBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the header that is scrolled away
                float percentExpanded = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                // Example: a fraction of 0.5 gives white at alpha 127, and full collapse (1.0)
                // gives opaque white.
                toolBar.setBackgroundColor(blendColor(getResources().getColor(R.color.white), percentExpanded));
                // When the header is fully collapsed, the app bar is drawn above the list; at any
                // other offset, the list is raised above it.
                if (percentExpanded >= 1.0f) {
                    if (!collapsed) {
                        appBarLayout.setZ(100f);
                        recyclerView.setZ(0f);
                        collapsed = true;
                    }
                } else {
                    if (collapsed) {
                        appBarLayout.setZ(0f);
                        recyclerView.setZ(100f);
                        collapsed = false;
                    }
                }
                // Integer division gives -1 only when the offset equals the whole negative scroll
                // range, so the dark icon and text colours apply only when the header is fully
                // collapsed.
                if (verticalOffset / appBarLayout.getTotalScrollRange() == -1) {
                    toolBar.setNavigationIcon(R.mipmap.pgc_back_icon);
                    tvTitle.setTextColor(getResources().getColor(R.color.color_151515));
                    tvRulesDescription.setTextColor(getResources().getColor(R.color.color_151515));
                } else {
                    toolBar.setNavigationIcon(R.mipmap.nav_icon_back);
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    tvRulesDescription.setTextColor(getResources().getColor(R.color.color_FFE5C6));
                }
            }
        });
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRulesDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntergralTaskActivity.this, ExternalWebActivity.class);
                // Opens the rules page in the in-app web screen, with its title bar shown.
                intent.putExtra("mUrl", UrlConfig.getWebBaseUrl()+ApiEndpoints.RULE_PAGE_PATH);
                intent.putExtra("mTitle", getString(R.string.look_at_integration_rules));
                intent.putExtra("isShowTitle", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onTaskClick(Object object) {
        IntegralTaskBean.Task intbean = (IntegralTaskBean.Task) object;
        LogUtils.log("genf",intbean.subTaskName);
        // Sign-in and register tasks are only requested while their sub-task status is 0
        if (intbean.taskID == TaskEnum.signInTask.getTaskID() || intbean.taskID == TaskEnum.registerTask.getTaskID()){
            if (intbean.subTaskStatus == 0){
                requestTask(intbean.taskID, intbean.subTaskID);
            }
        }else {
            requestTask(intbean.taskID, intbean.subTaskID);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set up before super.onCreate.
        StatusBarUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intergral_task);
        ButterKnife.bind(this);
        initViews();
        initListeners();
        // Must run before loadTaskList, whose callbacks use skeleton and adapter.
        initRecycler();
        loadTaskList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels only the task-list request; the call field is never set by requestTask.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
    /**
     * Keeps the colour's RGB and scales only its alpha by ratio, truncating the result. For
     * example, alpha 255 with a ratio of 0.5 gives 127.
     */
    public int blendColor(int color, float ratio) {
        int a = (int) (Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }
}
