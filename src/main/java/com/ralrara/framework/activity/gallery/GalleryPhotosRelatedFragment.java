/*
 * Shows the related sets of a gallery in a grid. The JSON passed under the "gallery" argument is
 * parsed with Gson into a PhotosBean, and the result is posted as message 21, 22 or 23 to
 * handleMessage, which hands the set to the grid adapter on 22. Tapping a recommendation replaces
 * the current activity with a new gallery activity for that item. The handler is created in
 * initViews during onCreateView, which must come before parseContent in onActivityCreated.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Intent;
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
import com.ralrara.framework.activity.gallery.adapter.PhotoRecommendAdapter;
import com.ralrara.framework.activity.gallery.handler.FragmentHandler;
import com.ralrara.framework.activity.gallery.handler.MessageHandler;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.PreferenceUtil;

public class GalleryPhotosRelatedFragment extends BasePermissionFragment
  implements View.OnClickListener, PhotoRecommendAdapter.RecommendClickListener, MessageHandler {
  @BindView(R.id.gv_gallery_relate)
  GridView gvGalleryRelate;
  private PhotosBean photos;
  private String content;
  private View rootView;
  private PhotoRecommendAdapter adapter;
  private FragmentHandler<GalleryPhotosRelatedFragment> handler;
  /**
   * Starts at 3. Message 21 sets it to 1, and 22 with images or 23 sets it to 2.
   */
  private int state = 3;

  /**
   * A parse exception queues 21 and still falls through to the check below, so 23 follows when
   * photos is null or has no images.
   */
  private void parseContent() {
    try {
      photos = new Gson().fromJson(content, PhotosBean.class);
    } catch (Exception e) {
      e.printStackTrace();
      sendLoadError();
    }
    if (photos == null || photos.img_col == null || photos.img_col.size() == 0) {
      handler.obtainMessage(23).sendToTarget();
      return;
    }
    handler.obtainMessage(22).sendToTarget();
  }

  private void initViews() {
    handler = new FragmentHandler<GalleryPhotosRelatedFragment>(this);
    adapter = new PhotoRecommendAdapter(getContext(), this);
    gvGalleryRelate.setAdapter(adapter);

    PreferenceUtil.getInstance().getBoolean("isDayNight", false);
  }

  public static GalleryPhotosRelatedFragment newInstance(@Nullable Bundle arguments) {
    GalleryPhotosRelatedFragment fragment = new GalleryPhotosRelatedFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  private void sendLoadError() {
    Message message = new Message();
    message.what = 21;
    handler.sendMessage(message);
  }

  @Override
  public void onRecommendClick(NewsDetail item) {
    // The item travels as JSON under "baseContent". Finishing the current activity after starting
    // the new one leaves the new gallery in its place.
    Intent intent = new Intent(getActivity(), GalleryPhotosActivity.class);
    String extra = new Gson().toJson(item);
    intent.putExtra("baseContent", extra);
    getActivity().startActivity(intent);
    getActivity().finish();
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 21:
        state = 1;
        break;
      case 22:
        // The adapter receives the whole bean, not just the image list.
        if (photos.img_col != null && photos.img_col.size() > 0) {
          state = 2;
          adapter.setData(photos);
        }
        break;
      case 23:
        state = 2;
        break;
      case 24:
        ToastUtils2.showLongToastRes(R.string.save_image_succ);
        break;
      case 25:
        ToastUtils2.showLongToastResId(R.string.save_image_fail);
        break;
    }
  }

  public boolean hasRecommend() {
    // True once a set has been parsed and its recommend list has entries.
    return photos != null && photos.recommend.size() != 0;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The fragment is retained across configuration changes, and onActivityCreated runs again for
    // the new activity and parses the arguments again.
    setRetainInstance(true);
    Bundle bundle = getArguments();
    if (bundle != null) {
      content = bundle.getString("gallery");
      parseContent();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      default:
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflation, binding and initViews happen only when no root is cached. onDestroyView clears
    // the cache, so each new view gets a fresh adapter and handler.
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
    rootView = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Page end and page start are reported under the same name.
    StatHelper.getInstance().onPageEnd(getActivity(), "GalleryRelatedFragment_图集相关");
  }

  @Override
  public void onResume() {
    super.onResume();
    StatHelper.getInstance().onPageStart(getActivity(), "GalleryRelatedFragment_图集相关");
  }
}
