/*
 * Shows a grid of related galleries built from the JSON string passed in the fragment arguments
 * under "gallery". onCreateView inflates the layout, binds the grid and creates the handler and
 * adapter in initViews. onActivityCreated runs after that, so the handler already exists when
 * parseGalleryParam posts a result code: 21 for a parse error, 22 for data, 23 for nothing to
 * show. handleMessage turns those codes into loadState changes and, for 22, copies each atlas
 * entry into the list the grid adapter reads. onResume and onPause report page start and end to
 * StatHelper.
 */
package com.ralrara.framework.activity.gallery;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BasePermissionFragment;
import com.ralrara.framework.activity.gallery.adapter.RelateGalleryAdapter;
import com.ralrara.framework.activity.gallery.handler.FragmentHandler;
import com.ralrara.framework.activity.gallery.handler.MessageHandler;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class GalleryRelatedFragment extends BasePermissionFragment implements View.OnClickListener, MessageHandler, RelateGalleryAdapter.RelateGalleryClickListener {

    private String galleryParam;
    private View rootView;
    private FragmentHandler<GalleryRelatedFragment> handler;

    /**
     * Filled by parseGalleryParam; its relateGalleryArrayList is rebuilt from atlas when message
     * 22 arrives and then read by the adapter.
     */
    private AtlasBean atlasBean;
    private RelateGalleryAdapter adapter;
    /**
     * 1 加载失败 2加载成功 3 正在加载
     */
    private int loadState = 3;

    @BindView(R.id.gv_gallery_relate)
    GridView gvGalleryRelate;

    public GalleryRelatedFragment() {

    }

    private void parseGalleryParam() {
        JSONObject jsonObject = null;
        try {
            // A malformed outer string throws here and takes the error path. A missing "param" key
            // instead yields null, String.valueOf turns that into "null", Gson returns a null
            // bean, and the check below posts 23.
            jsonObject = new JSONObject(galleryParam.toString()).optJSONObject("param");
            Gson gson = new Gson();
            atlasBean = gson.fromJson(String.valueOf(jsonObject), AtlasBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            sendErrorMessage();
            return;
        }

        // Lacking an "index" key counts as empty even when atlas has entries, so both conditions
        // must hold to reach message 22.
        if (jsonObject == null || jsonObject.isNull("index") || null == atlasBean || atlasBean.atlas.size() == 0) {
            handler.obtainMessage(23).sendToTarget();
        } else {
            handler.obtainMessage(22).sendToTarget();
        }

    }

    private void initViews() {
        // The handler is given this fragment, and result codes reach handleMessage through it. It
        // must exist before parseGalleryParam or sendErrorMessage run.
        handler = new FragmentHandler<>(this);
        adapter = new RelateGalleryAdapter(getContext(), this);
        gvGalleryRelate.setAdapter(adapter);
    }

    /**
     * The bundle becomes the fragment arguments and should carry the "gallery" string. With a null
     * bundle nothing is parsed and loadState stays at 3.
     */
    public static GalleryRelatedFragment newInstance(@Nullable Bundle bundle) {
        GalleryRelatedFragment fragment = new GalleryRelatedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 发送错误信息
     */
    private void sendErrorMessage() {
        // Builds the Message by hand instead of calling obtainMessage. It is delivered the same
        // way, with what set to 21.
        Message msg = new Message();
        msg.what = 21;
        handler.sendMessage(msg);
    }

    @Override
    public void onRelateGalleryClick(AtlasBean.RelateGallery atlas) {
        LogUtil.log("gnefeix", "点击推荐相关文章");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 加载出错
            case 21:
                loadState = 1;
                break;
            // 更新相关图集
            case 22:
                if (atlasBean != null && atlasBean.atlas.size() > 0) {
                    loadState = 2;
                    // A fresh list on every code 22 keeps repeated messages from stacking entries.
                    // For example, an atlas of 3 images gives exactly 3 grid cells.
                    atlasBean.relateGalleryArrayList = new ArrayList<AtlasBean.RelateGallery>();
                    for(int i=0;i<atlasBean.atlas.size();i++){
                        // RelateGallery is an inner class of AtlasBean, so each instance needs the
                        // bean as its enclosing object.
                        AtlasBean.RelateGallery relateGallery = atlasBean.new RelateGallery();
                        relateGallery.relateGalleryTitle = atlasBean.atlas.get(i).imgDes;
                        relateGallery.relateGalleryUrl = atlasBean.atlas.get(i).imgUrl;
                        atlasBean.relateGalleryArrayList.add(relateGallery);
                    }
                        adapter.setData(atlasBean);
                }
                break;
            // 没有图集内容
            case 23:
                loadState = 2;
                break;
            // 保存图片成功
            case 24:
                ToastUtils2.showLongToastRes(R.string.save_image_succ);
                break;
            // 保存图片失败
            case 25:
                ToastUtils2.showLongToastResId(R.string.save_image_fail);
                break;
            default:
                break;
        }
    }

    public boolean isRelatedEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as atlasBean survive.
        // The view is still rebuilt, because onDestroyView clears rootView.
        setRetainInstance(true);
        Bundle args = getArguments();
        if (args != null) {
            galleryParam = args.getString("gallery");
            parseGalleryParam();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is null on first creation and after onDestroyView, which are the only times the
        // layout is inflated, bound and given a new handler and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery_related, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view forces the next onCreateView to inflate and bind again instead
        // of returning a view from a destroyed hierarchy.
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page key as onResume so the statistics helper can pair each start with its
        // end.
        StatHelper.getInstance().onPageEnd(getActivity(), "GalleryRelatedFragment_图集相关");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(getActivity(), "GalleryRelatedFragment_图集相关");
    }
}
