/*
 * Lists items related to one subject in a vertical RecyclerView. Tapping an item posts it on
 * EventBus with the text "refresh" and then finishes the host activity. onCreateView inflates the
 * layout once, reads subjectId and categoryId from the arguments, and then initAdapter builds the
 * adapter and starts the first loadData. loadData fetches categoryId/subjectId/"recommend" under
 * the lesson path and either replaces or extends newsList, the same list object the adapter was
 * built with.
 */
package com.ralrara.framework.activity.video;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrara.framework.adapter.NewsRecommendAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VideoRecommedFragment extends Fragment{

    /**
     * Cached so that later onCreateView calls return the same view, together with its adapter and
     * data.
     */
    private View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView rcv;

    private NewsRecommendAdapter adapter;

    // 相关视频数据
    List<NewsDetail> newsList = new ArrayList<>();

    /**
     * The latest request, cancelled in onDestroy.
     */
    private Call call;


    // 子专题id
    String subjectId;

    // 子栏目id
    String categoryId;

    // 页数
    private int page = 1;

    // 是否在加载中
    private boolean loading;

    /**
     * 初始化RecyclerView填充数据适配器
     */
    @TargetApi(23)
    public void initAdapter() {
        adapter = new NewsRecommendAdapter(getActivity(), newsList);
        adapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position){
                // The position indexes newsList directly because the adapter was handed this same
                // list.
                NewsDetail newsWithMult = newsList.get(position);
                EventBus.getDefault().post(new EventMessage(newsWithMult,"refresh"));
                // The item is posted before the activity finishes, so the event is already sent
                // when this screen closes.
                getActivity().finish();
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcv.setLayoutManager(mLinearLayoutManager);
        rcv.setAdapter(adapter);
        loadData(false);
    }

    public void loadData(boolean loadMore){
        // 正在加载
        if (loading){
            return;
        }
        ArrayList<String> path = new ArrayList<>();
        // The request path is categoryId, then subjectId, then "recommend", appended in that
        // order.
        path.add(categoryId);
        path.add(subjectId);
        path.add("recommend");
        loading = true;
        call = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.LESSON_PATH_PREFIX), SubNews.class, path, new HttpClient.ResultCallback<SubNews>() {
            @Override
            public void onError(String message, int errCode) {
                // Clearing the flag on error lets a later loadData try again.
                loading = false;
            }

            @Override
            public void onSuccess(SubNews subNews) {
                loading = false;
                // The null checks come before the code check, so a response with a nonzero code
                // and a null arr returns silently, with no toast.
                if (subNews == null)return;
                if (subNews.data == null)return;
                if (subNews.data.arr == null)return;
                if (subNews.code!=0){
                    ToastUtils2.showShortToast(subNews.msg);
                    return;
                }
                // With loadMore the new items are appended, so 10 existing plus 10 new gives 20.
                // Otherwise the list is cleared first and holds only the new 10.
                if (loadMore){
                    newsList.addAll(subNews.data.arr);
                    adapter.setList(newsList);
                }else{
                    newsList.clear();
                    newsList.addAll(subNews.data.arr);
                    adapter.setList(newsList);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 布局只在首次创建时加载，之后复用
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommed_video, container,false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            // Both ids are read only on the first creation, so the arguments must carry them
            // before this fragment is first shown.
            subjectId = bundle.getString("subjectId");
            categoryId = bundle.getString("categoryId");
            initAdapter();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(call!=null){
            call.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
