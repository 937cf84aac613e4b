/*
 * Shows a reading screen with a user header (avatar and nickname) above a six-column grid of
 * sections fetched from the server. onCreateView binds the views, builds the adapter and layout
 * manager, and then starts loading. loadSections fetches type "1" and then type "2", each time
 * adding a header row and its items to sectionList. The adapter, the span lookup and the click
 * handler all read that list by position. The user header is refreshed on resume and on EventBus
 * messages, and the fragment stays registered from onCreate until onDestroy.
 */
package com.ralrara.framework.activity.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrara.framework.activity.mine.PersonalSettingsSimpleActivity;
import com.ralrara.framework.adapter.ReaderSectionAdapter;
import com.ralrara.framework.model.SectionListModel;
import com.ralrara.framework.model.SectionModel;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.UIUtils;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ReadersectionFragment extends Fragment {

    private Context context;
    @BindView(R.id.img_head_portrait) CircleImageView imgHeadPortrait;
    @BindView(R.id.tv_username) TextView tvUsername;
    @BindView(R.id.recyclerView) RecyclerView rcv;

    private ReaderSectionAdapter adapter;

    /**
     * The adapter, the span lookup and the item click handler all use positions as indexes into
     * this list, so its order is the on-screen order.
     */
    List<SectionModel> sectionList =new ArrayList<>();
    /**
     * Holds only the latest call. The chained type "2" request replaces the type "1" call here,
     * and onDestroy cancels whichever call is stored.
     */
    Call request;
    private Progress loadingDialog;
    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params of reader_fragment are not
        // resolved against the container.
        View view=inflater.inflate(R.layout.reader_fragment,null);
        unbinder = ButterKnife.bind(this, view);
        // context is set before initAdapter because the Progress dialog and the HttpClient lookups
        // in this class use it.
        context=getActivity();
        // initAdapter must run first. initRecyclerView calls adapter.setList and reads rcv's
        // layout params, which need the adapter and layout manager in place.
        initAdapter();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        // The list field outlives onDestroyView, so clearing it keeps a recreated view from
        // showing rows appended by an earlier load.
        sectionList.clear();
        loadSections("1");
        adapter.setList(sectionList);
        // The cast requires the RecyclerView's parent to be a LinearLayout, or it throws
        // ClassCastException. The list's width is then forced to the value from UIUtils.getWidth.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rcv.getLayoutParams();
        int width = UIUtils.getWidth(getActivity());
        layoutParams.width=width;
        rcv.setLayoutParams(layoutParams);
    }

    private void initAdapter() {
        loadingDialog = new Progress(context,"");
        adapter=new ReaderSectionAdapter(getActivity(), sectionList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows do nothing when clicked. Only grid and list media items open
                // AudioReadingDetailActivity, passing the section id, image and name as the extras
                // "id", "img" and "title".
                SectionModel model = sectionList.get(position);
                if (model.getItemType() == SectionModel.ITEM_MEDIA_GRID || model.getItemType() == SectionModel.ITEM_MEDIA_LIST) {
                    Intent intent=new Intent(getActivity(), AudioReadingDetailActivity.class);
                    intent.putExtra("id",model.getSectionId());
                    intent.putExtra("img",model.getSectionImg());
                    intent.putExtra("title",model.getSectionName());
                    startActivity(intent);
                }
            }
        });
        //布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        //设置布局管理器
        rcv.setLayoutManager(layoutManager);
        //GridView样式适配器
        rcv.setAdapter(adapter);
        // With six spans, each grid item takes 2, so three fit in a row, while headers and list
        // items take all 6 and fill a row. For example, a header followed by 4 grid items gives a
        // header row, a row of three and a row of one. The size check sends positions past the
        // list end to full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < sectionList.size() && sectionList.get(position).getItemType() == SectionModel.ITEM_MEDIA_GRID) {
                    return 2;
                } else {
                    return 6;
                }
            }
        });
    }

    /**
     * Type "1" loads grid sections and, on success, chains type "2". Only the second response or
     * a failure refreshes the adapter, and if "1" fails, "2" is never requested.
     */
    public void loadSections(String type) {
        ArrayList<String> params = new ArrayList<>();
        String url = UrlConfig.getApiUrl(ApiEndpoints.VOICE_SECTION_FETCH_PATH);
        params.add(type);
        params.add("lst");
        request = HttpClient.getInstance(getActivity()).getPathWithClass(url, SectionListModel.class, params, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Each response only appends a header and its items. sectionList is cleared
                // only in initRecyclerView, before a new load starts.
                if (type.equals("1")) {
                    // The header row is added before the items, so it is the first row of its
                    // group; its ITEM_HEAD type gives it full width and no click action.
                    SectionModel head = new SectionModel();
                    head.setSectionName("音频阅读");
                    head.resId=R.mipmap.ic_music_title;
                    head.types = SectionModel.ITEM_HEAD;
                    sectionList.add(head);
                    SectionListModel sectionListModel = (SectionListModel) o;
                    // A null response adds only the header, and the chained request for type "2"
                    // still runs.
                    if (null != sectionListModel) {
                        List<SectionModel> sectionModels = sectionListModel.getData();
                        for (int i = 0; i < sectionModels.size(); i++) {
                            SectionModel model = sectionModels.get(i);
                            // The assigned type decides both the item's span size and whether a
                            // click opens the detail screen.
                            model.types = SectionModel.ITEM_MEDIA_GRID;
                            sectionList.add(model);
                        }
                    }
                    // Because "2" is chained here, all of its rows follow every type "1" row. The
                    // adapter is not refreshed until that second response arrives.
                    loadSections("2");
                } else {
                    SectionModel head = new SectionModel();
                    head.setSectionName("诵读连载");
                    head.resId=R.mipmap.ic_lz_title;
                    head.types = SectionModel.ITEM_HEAD;
                    sectionList.add(head);
                    SectionListModel sectionListModel = (SectionListModel) o;
                    if (null != sectionListModel) {
                        List<SectionModel> sectionModels = sectionListModel.getData();
                        for (int i = 0; i < sectionModels.size(); i++) {
                            SectionModel model = sectionModels.get(i);
                            model.types = SectionModel.ITEM_MEDIA_LIST;
                            sectionList.add(model);
                        }
                    }
                    // Refresh after a full success, showing both groups.
                    adapter.setList(sectionList);
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                // Refreshes with whatever has been appended so far. If type "2" fails, only the
                // first group and its header are shown.
                adapter.setList(sectionList);
                // getActivity returns null once the fragment is detached, and the toast is skipped
                // then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @OnClick({R.id.img_head_portrait,R.id.tv_username})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_head_portrait:
            case R.id.tv_username:
                // Both the avatar and the name go to login when there is no token, and to the
                // personal settings screen when there is one.
                if(!HttpClient.getInstance(context).hasToken()) {
                    LoginHelper.launchLogin();
                    return;
                }
                startActivity(new Intent(getActivity(), PersonalSettingsSimpleActivity.class));
                break;
            default:
        }
    }

    /**
     * The avatar changes only for the three named event types, but the nickname is refreshed on
     * every event received while the view exists.
     */
    @Subscribe public void onEvent(EventMessage e){
        // unbind in onDestroyView nulls imgHeadPortrait, but the EventBus subscription lasts until
        // onDestroy, so events that arrive in between are ignored here.
        if (imgHeadPortrait == null) {
            return;
        }
        if("SEX_CHANGE".equals(e.getType())||"login_state".equals(e.getType())){
            imgHeadPortrait.setImageResource(R.mipmap.icon_male);
        }else if("logout_state".equals(e.getType())){
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto);
        }
        if(HttpClient.getInstance(context).hasToken()){
            String nickName = PreferenceUtil.getInstance().getString("nickName");
            // Names longer than 8 characters are cut to 8 and followed by "...": a 10-character
            // name shows its first 8 characters and then the dots. Shorter or empty names are
            // shown unchanged.
            if(!StringUtils.isEmpty(nickName) && nickName.length() > 8){
                nickName = nickName.substring(0,8) + "...";
            }
            tvUsername.setText(nickName);
        }else {
            tvUsername.setText(R.string.no_login);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Unlike onEvent, this picks the avatar only by whether a token exists. It has no null check,
     * so it must run while the views are bound.
     */
    public void refreshUserInfo() {
        if(HttpClient.getInstance(context).hasToken()){
            imgHeadPortrait.setImageResource(R.mipmap.icon_male);
        }else {
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto);
        }
        if(HttpClient.getInstance(context).hasToken()){
            String nickName = PreferenceUtil.getInstance().getString("nickName");
            if(!StringUtils.isEmpty(nickName) && nickName.length() > 8){
                nickName = nickName.substring(0,8) + "...";
            }
            tvUsername.setText(nickName);
        }else {
            tvUsername.setText(R.string.no_login);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus the reset keeps a repeated call from reaching unbind twice, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus no longer holds this fragment or delivers
        // events to it.
        EventBus.getDefault().unregister(this);
        // Only the stored call can be cancelled here, which is the most recent one.
        if(request!=null){
            request.cancel();
        }
    }
}
