/*
 * Shows one scrolling list that previews activities from a single home-page request, grouped into
 * titled sections, and sends taps either to a section's own list screen or to an in-app web page.
 * onCreateView inflates the view once, binds the views and calls setupAdapter. setupAdapter builds
 * the adapter, empty view, click handlers, pinned headers and pull-to-refresh, then fires the
 * first requestData. requestData rebuilds the shared activeList from the response and hands it to
 * the adapter, and both click handlers read that same list by position. The retry button,
 * pull-to-refresh and initial setup all end in requestData.
 */
package com.ralrara.framework.activity.find;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.adapter.ActivityListAdapter;
import com.ralrara.framework.model.ActiveBean;
import com.ralrara.framework.model.ActiveFirstPageBean;
import com.ralrara.framework.model.ActiveMergeBean;
import com.ralrara.framework.model.ActiveOtherBean;
import com.ralrara.framework.model.CouponListBean;
import com.ralrara.framework.model.SignupListBean;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.widgit.Progress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ActiveFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_tv_no_data)
    ImageView ivTvNoData;
    @BindView(R.id.tv_no_data_title)
    TextView tvNoDataTitle;
    @BindView(R.id.tv_no_data_desc)
    TextView tvNoDataDesc;
    @BindView(R.id.tv_immediately_onclick)
    TextView tvImmediatelyOnclick;
    @BindView(R.id.rl_no_records)
    RelativeLayout rlNoRecords;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    /**
     * Backing list shared by the adapter and both click handlers. requestData clears and refills
     * it as title rows, each followed by its item rows.
     */
    private ArrayList<ActiveMergeBean> activeList = new ArrayList<>();

    private ActivityListAdapter adapter;

    Unbinder unbinder;
    private View rootView;
    /**
     * Holds the call most recently started by requestData. Each new request overwrites it, so
     * onDestroy cancels only the latest one.
     */
    private Call request;
    private Handler handler;
    /**
     * Created in onCreateView before setupAdapter runs. It is shown before the first load and
     * before each retry, and hidden in both result callbacks.
     */
    Progress progress;

    public ActiveFragment() {
    }

    private void initData() {

    }

    public static ActiveFragment newInstance() {
        return new ActiveFragment();
    }

    /**
     * Must run after ButterKnife binding, because it uses rcv and refreshLayout. onCreateView
     * calls it once per instance. Everything is wired before the first requestData, so the
     * callback's setList and finishRefresh find their objects ready.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void  setupAdapter() {
        adapter=new ActivityListAdapter(getActivity(),activeList);
        // This view becomes the adapter's empty view, shown while activeList is empty. Its texts
        // are replaced here and its action button is hidden.
        View viewNoNetwork = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_network, null);
        LinearLayout ll_no_network=viewNoNetwork.findViewById(R.id.ll_no_network);
        ll_no_network.setVisibility(View.VISIBLE);
        ImageView iv_no_network=viewNoNetwork.findViewById(R.id.iv_no_network);
        TextView tv_no_network_title=viewNoNetwork.findViewById(R.id.tv_no_network_title);
        TextView tv_no_network_desc=viewNoNetwork.findViewById(R.id.tv_no_network_desc);
        TextView tv_no_network=viewNoNetwork.findViewById(R.id.tv_no_network);
        tv_no_network_title.setText("暂无活动数据");
        iv_no_network.setImageResource(R.mipmap.ic_no_record);
        tv_no_network_desc.setText("目前还没有活动哦～");
        tv_no_network.setVisibility(View.GONE);
        // finish is called before the post, but the post still runs because finish does not stop
        // this method.
        tv_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
                EventBus.getDefault().post(new EventMessage("", "jump_integral_main_videoFragment"));
            }
        });

        adapter.setEmptyView(viewNoNetwork);
        // Inflating with a null parent gives the view no layout params, so this read depends on setEmptyView
        // having supplied them. The cast assumes FrameLayout params. For example, a 1920px screen
        // with 50dp at density 3 (150px) gives a height of 1770px.
        ViewGroup.LayoutParams params = viewNoNetwork.getLayoutParams();
        ((FrameLayout.LayoutParams) params).height = CommonUtils.getScreenHeight(getActivity())- CommonUtils.dp2px(getActivity(),50.0F);
        viewNoNetwork.setLayoutParams(params);

        // Item taps branch on the row's item type. Type 0 rows carry only a title and open the
        // matching list screen, compared against the exact title strings assigned in requestData,
        // so changing one string without the other makes that row do nothing. The other types open
        // ExternalWebActivity with the title bar and sharing turned on.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes activeList directly, which lines up because setList is given
                // this same list instance.
                ActiveMergeBean bean = activeList.get(position);
                if (bean.getItemType() == 0) {
                    if (bean.title.equals("投票")) {
                        Intent intent = new Intent(getActivity(), VoteActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bean.title.equals("活动资讯")) {
                        Intent intent = new Intent(getActivity(), ActiveActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bean.title.equals("优惠券领取活动")) {
                        Intent intent = new Intent(getActivity(), CouponActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bean.title.equals("报名")) {
                        Intent intent = new Intent(getActivity(), SignUpActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bean.title.equals("其它活动")) {
                        Intent intent = new Intent(getActivity(), OtherActiveActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else if (bean.getItemType()==1){
                    Intent mIntent = new Intent(getActivity(), ExternalWebActivity.class);
                    // The URL is the activity base, then the detail-page prefix, then the item's
                    // id, in that order with no separator added.
                    mIntent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.ACTIVITY_DETAIL_PAGE_PREFIX + bean.activeBean.getAnId());
                    mIntent.putExtra("isShowTitle", true);
                    mIntent.putExtra("isShare", true);
                    getActivity().startActivity(mIntent);
                } else if (bean.getItemType()==2){
                    if (bean.subjectBean != null) {
                        Intent mIntent = new Intent(getActivity(), ExternalWebActivity.class);
                        // voteVersion 1 picks the older vote-page prefix. Any other value,
                        // including 0, uses the new one.
                        if (bean.subjectBean.voteVersion ==1){
                            mIntent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.VOTE_PAGE_PREFIX +  bean.subjectBean.voteId );
                        }else {
                            mIntent.putExtra("mUrl",  UrlConfig.getActivityUrl() + ApiEndpoints.VOTE_NEW_PAGE_PREFIX + bean.subjectBean.voteId);
                        }
                        mIntent.putExtra("isShowTitle", true);
                        mIntent.putExtra("isShare", true);
                        getActivity().startActivity(mIntent);
                    }
                }else if (bean.getItemType()==3){
                    if (bean.conponBean != null) {
                        Intent mIntent = new Intent(getActivity(), ExternalWebActivity.class);
                        mIntent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.COUPON_PAGE_PREFIX + bean.conponBean.getId());
                        mIntent.putExtra("isShowTitle", true);
                        mIntent.putExtra("isShare", true);
                        getActivity().startActivity(mIntent);
                    }
                }else if (bean.getItemType()==4){
                    if (bean.signupActivitie!=null){
                        Intent mIntent = new Intent(getActivity(), ExternalWebActivity.class);
                        mIntent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.SIGNUP_PAGE_PREFIX + bean.signupActivitie.getSignupActivityId());
                        mIntent.putExtra("isShowTitle", true);
                        mIntent.putExtra("isShare", true);
                        getActivity().startActivity(mIntent);
                    }
                }else if (bean.getItemType()==5){
                    if (bean.otherActivities!=null){
                        Intent mIntent = new Intent(getActivity(), ExternalWebActivity.class);
                        // Unlike the other web rows, this uses the item's own link as the full
                        // URL, with no base or prefix.
                        mIntent.putExtra("mUrl", bean.otherActivities.activityLink);
                        mIntent.putExtra("isShowTitle", true);
                        mIntent.putExtra("isShare", true);
                        getActivity().startActivity(mIntent);
                    }
                }

            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        OnHeaderClickAdapter callback = new OnHeaderClickAdapter() {
            @Override
            public void onHeaderLongClick(View sectionHeaderView, int adapterPosition, int layoutPosition) {

            }

            // Header taps use layoutPosition to index activeList and act only on type 0 rows. They
            // use the same title-to-screen mapping as item taps.
            @Override
            public void onHeaderClick(View sectionHeader, int adapterPosition, int layoutPosition) {
                ActiveMergeBean bean = activeList.get(layoutPosition);
                if (bean.getItemType() == 0) {
                    if (bean.title.equals("投票")) {
                        Intent intent = new Intent(getActivity(), VoteActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bean.title.equals("活动资讯")) {
                        Intent intent = new Intent(getActivity(), ActiveActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bean.title.equals("优惠券领取活动")) {
                        Intent intent = new Intent(getActivity(), CouponActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bean.title.equals("报名")) {
                        Intent intent = new Intent(getActivity(), SignUpActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bean.title.equals("其它活动")) {
                        Intent intent = new Intent(getActivity(), OtherActiveActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        };
        // pinned section headers for the title rows
        rcv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).setHeaderClickListener(callback).create());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        // Pull-to-refresh reruns the same request without the progress dialog. The refresh header
        // is ended by either callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                requestData();

            }
        });
        // Only the first load shows the dialog. Pull-to-refresh relies on the refresh header
        // instead.
        if (progress != null)
            progress.show();
        requestData();
    }

    /**
     * Retry button on the no-network layout, wired through the view binding. It hides that layout,
     * shows the dialog and requests again, and onError shows the layout again if the retry fails.
     */
    @OnClick({R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                llNoNetwork.setVisibility(View.GONE);
                if (progress != null)
                    progress.show();
                requestData();
                break;
            default:
                break;

        }
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A repeat call rebinds and returns the cached view without running setup again, so
        // setupAdapter and the first request happen once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_activelist, container, false);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();

        // Must exist before setupAdapter, which shows it before the first request.
        progress = new Progress(getActivity(), "");
        initData();
        setupAdapter();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the last started request. Calls replaced by a later requestData are no
        // longer referenced here.
        if (request != null)
            request.cancel();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. They stay null until onCreateView rebinds the cached
        // rootView.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Fetches the home-page data with an empty parameter list. On success it rebuilds activeList
     * in a fixed section order: vote, signup, other, coupon, then news. A section is added only
     * when its list is non-null and non-empty, as a title row followed by at most one item, or up
     * to three for news.
     */
    public void requestData(){
        ArrayList<String> params = new ArrayList<>();
        request= HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.FIRST_PAGE_PATH), com.ralrara.framework.model.ActiveFirstPageBean.class, params,
                new HttpClient.ResultCallback<ActiveFirstPageBean>() {
                    @Override
                    public void onError(String error, int code) {
                        // activeList is left as it was, so a failed refresh keeps the last rows in
                        // the adapter.
                        llNoNetwork.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        if (progress!=null)
                            progress.hide();


                    }

                    @Override
                    public void onSuccess(ActiveFirstPageBean response) {
                        // Clearing first means rows from the previous response never pile up with
                        // the new ones.
                        activeList.clear();
                        if (progress!=null)
                            progress.hide();
                        /*投票*/
                        List<VoteListBean.DATA.Subject> vote = response.getData().votes;
                        int voteCount = 0;
                        if (vote!=null && vote.size()>0){
                            activeList.clear();
                            ActiveMergeBean voteTitleBean = new ActiveMergeBean();
                            voteTitleBean.title ="投票";
                            // Caps the section at one item: 4 votes give voteCount 1, and a single
                            // vote also gives 1.
                            if (vote.size()>1)
                                voteCount = 1;
                            else
                                voteCount = vote.size();
                            if (voteCount>0){
                                activeList.add(voteTitleBean);
                                for (int i = 0;i<voteCount; i++){
                                    ActiveMergeBean bean = new ActiveMergeBean();
                                    bean.subjectBean = vote.get(i);
                                    activeList.add(bean);

                                }
                            }
                        }
                        /*报名*/
                        List<SignupListBean.DATA.SignupBean> signupActivities = response.getData().signupActivities;
                        int signCount = 0;
                        if (signupActivities!=null && signupActivities.size()>0){
                            ActiveMergeBean signTitleBean = new ActiveMergeBean();
                            signTitleBean.title ="报名";
                            if (signupActivities.size()>1)
                                signCount = 1;
                            else
                                signCount = signupActivities.size();
                            if (signCount>0){
                                activeList.add(signTitleBean);
                                for (int i = 0;i<signCount; i++){
                                    ActiveMergeBean bean = new ActiveMergeBean();
                                    bean.signupActivitie = signupActivities.get(i);
                                    activeList.add(bean);

                                }
                            }
                        }
                        /*其它活动*/
                        List<ActiveOtherBean> otherActivities = response.getData().otherActivities;
                        int otherCount = 0;
                        if (otherActivities!=null && otherActivities.size()>0){
                            ActiveMergeBean otherTitleBean = new ActiveMergeBean();
                            otherTitleBean.title ="其它活动";
                            if (otherActivities.size()>1)
                                otherCount = 1;
                            else
                                otherCount = otherActivities.size();
                            if (otherCount>0){
                                activeList.add(otherTitleBean);
                                for (int i = 0;i<otherCount; i++){
                                    ActiveMergeBean bean = new ActiveMergeBean();
                                    bean.otherActivities = otherActivities.get(i);
                                    activeList.add(bean);

                                }
                            }
                        }

                        /*优惠券领取*/
                        List<CouponListBean.DATA.Coupon> couponActivities = response.getData().couponActivities;
                        int couponCount = 0;
                        if (couponActivities!=null && couponActivities.size()>0){
                            ActiveMergeBean couponTitleBean = new ActiveMergeBean();
                            couponTitleBean.title ="优惠券领取活动";
                            if (couponActivities.size()>1)
                                couponCount = 1;
                            else
                                couponCount = couponActivities.size();
                            if (couponCount>0){
                                activeList.add(couponTitleBean);
                                for (int i = 0;i<couponCount; i++){
                                    ActiveMergeBean bean = new ActiveMergeBean();
                                    bean.conponBean = couponActivities.get(i);
                                    activeList.add(bean);

                                }
                            }
                        }

                        /*活动资讯*/
                        List<ActiveBean.Data> activityNews = response.getData().activityNews;
                        int activeCount = 0;
                        if (activityNews!=null && activityNews.size()>0){
                            ActiveMergeBean activeTitleBean = new ActiveMergeBean();
                            activeTitleBean.title ="活动资讯";
                            // News keeps up to three items: 5 entries give 3, and 2 entries give
                            // 2.
                            if (activityNews.size()>3)
                                activeCount = 3;
                            else
                                activeCount = activityNews.size();
                            if (activeCount>0){
                                activeList.add(activeTitleBean);
                                for (int i = 0;i<activeCount; i++){
                                    ActiveMergeBean bean = new ActiveMergeBean();
                                    bean.activeBean = activityNews.get(i);
                                    activeList.add(bean);

                                }
                            }
                        }

                        // Passes the same list instance the click handlers index, keeping adapter
                        // positions and list indices in step. If every section is empty, the list
                        // stays empty and the empty view shows.
                        adapter.setList(activeList);
                        refreshLayout.finishRefresh();
                        // Marks the footer as having no more data, since the whole list arrives in
                        // one response.
                        refreshLayout.setNoMoreData(true);
                   }
                });
    }
}
