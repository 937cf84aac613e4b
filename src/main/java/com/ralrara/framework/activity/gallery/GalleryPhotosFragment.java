/*
 * Shows one photo set in a pager. The JSON passed under the "gallery" argument is parsed into a
 * PhotosBean, and the outcome is posted as a numbered message that handleMessage acts on by
 * filling the adapter and selecting the first page. Each page change rebuilds the caption with a
 * page counter and tracks the furthest progress reached. A long press offers to save the current
 * image: the storage permission is checked or requested, then the image is downloaded on a pool
 * thread and the result comes back as message 24 or 25. The handler is created in initViews, so
 * onCreateView must run before loadPhotos.
 */
package com.ralrara.framework.activity.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrara.framework.callback.DownloadCallback;

import com.android.core.HttpClient;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BasePermissionFragment;
import com.ralrara.framework.activity.gallery.adapter.PhotosPagerAdapter;
import com.ralrara.framework.activity.gallery.handler.FragmentHandler;
import com.ralrara.framework.activity.gallery.handler.MessageHandler;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ThreadPoolHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.InfoTextView;
import com.ralrara.framework.widgit.SaveImageWindow;
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryPhotosFragment extends BasePermissionFragment
  implements MessageHandler, View.OnClickListener, DialogInterface.OnShowListener,
  DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener,
  PhotosPagerAdapter.OnPhotosItemListener {
  /**
   * Request code that onRequestPermissionsResult uses to pick out this fragment's storage request.
   */
  private static final int REQUEST_STORAGE = 1;
  /**
   * The order of this array matters: onRequestPermissionsResult decides from grantResults[0],
   * which is the read permission's result.
   */
  private static String[] STORAGE_PERMISSIONS = new String[]{
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
  };
  @BindView(R.id.fvp_gallery)
  MyViewPager fvpGallery;
  @BindView(R.id.gallery_desc_layout)
  InfoTextView galleryDescLayout;
  private String galleryId;
  private PhotosBean photos;
  @BindView(R.id.tv_desc)
  TextView tvDesc;
  private boolean loaded;
  @BindView(R.id.rl_save_image)
  RelativeLayout rlSaveImage;
  /**
   * Load state. It starts at 3, becomes 1 on a parse error (message 21), and becomes 2 once
   * parsing ends with data or with an empty set (message 22 or 23).
   */
  private int state = 3;
  private PhotosPagerAdapter adapter;
  private Context appContext;
  private FragmentHandler<GalleryPhotosFragment> handler;
  private View rootView;
  private PageNavigationListener listener;
  /**
   * Highest whole percent of the set reached so far. onPageSelected raises it and never lowers it.
   */
  private int maxProgress;

  /**
   * galleryId holds the whole JSON text of the set and is parsed with the app's shared Gson. If
   * parsing throws, message 21 is queued and the emptiness check still runs, so 23 follows unless
   * photos already held data.
   */
  private void loadPhotos() {
    try {
      photos = HttpClient.getInstance(NyApplication.getInstance()).getGson()
        .fromJson(galleryId, PhotosBean.class);
    } catch (Exception e) {
      e.printStackTrace();
      sendLoadError();
    }
    // A set with no images counts as loaded but empty (23). Only a non-empty set reaches 22, which
    // fills the pager.
    if (photos == null || photos.img_col == null || photos.img_col.size() == 0) {
      handler.obtainMessage(23).sendToTarget();
      return;
    }
    handler.obtainMessage(22).sendToTarget();
  }

  private void initViews() {
    appContext = getActivity();
    // The handler must exist before loadPhotos runs from onActivityCreated, which the fragment
    // lifecycle calls after onCreateView.
    handler = new FragmentHandler<GalleryPhotosFragment>(this);
    fvpGallery.addOnPageChangeListener(this);
    fvpGallery.setCurrentItem(0);
    // Three pages on each side of the current one stay alive, so neighbouring photos remain loaded
    // while swiping.
    fvpGallery.setOffscreenPageLimit(3);
    adapter = new PhotosPagerAdapter(getContext(), this);
    fvpGallery.setAdapter(adapter);

    // Each layout pass refreshes the description panel, so it follows the caption text that
    // onPageSelected sets.
    tvDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        galleryDescLayout.fresh();
      }
    });
  }

  public static GalleryPhotosFragment newInstance(@Nullable Bundle arguments) {
    GalleryPhotosFragment fragment = new GalleryPhotosFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  private void saveCurrentImage() {
    if (photos == null || photos.img_col == null) {
      ToastUtils2.showLongToastResId(R.string.save_image_fail);
    } else {
      // The URL is read on the UI thread before the task starts, so a page change during the
      // download does not change which image is saved.
      final String imageUrl = photos.img_col.get(fvpGallery.getCurrentItem()).img;
      ThreadPoolHelper.execute(new Runnable() {
        @Override public void run() {
          // The download runs on the pool, off the UI thread. The name "pic" plus the current
          // milliseconds differs for saves made in different milliseconds.
          ImageLoaderManager.getInstance()
            .downloadImage(appContext, imageUrl, "image", "pic" + System.currentTimeMillis(),
              new DownloadCallback() {
                @Override
                public void onSuccess() {
                  // The callback only posts code 24 or 25, and handleMessage turns it into the
                  // success or failure toast.
                  handler.obtainMessage(24).sendToTarget();
                }

                @Override
                public void onFailure() {
                  handler.obtainMessage(25).sendToTarget();
                }
              });
        }
      });
    }
  }

  private void sendLoadError() {
    Message message = new Message();
    message.what = 21;
    handler.sendMessage(message);
  }

  @Override
  public void onImageLongClick(PhotosBean.ImageBean image) {
    Log.e("jdoe", "测试长按保存");
    SaveImageWindow window = new SaveImageWindow(getActivity());
    window.setListenerAtOk1(new SaveImageWindow.OnClickListenerAtOk1() {
      @Override
      public void onFinish(View v) {
        // The save window's confirm action runs the same permission check as saveImage.
        checkPermissionAndSave(getActivity());
      }
    });
    window.showAtLocation(rlSaveImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  @Override
  public void onImageClick(PhotosBean.ImageBean image) {
    // The caption panel and the activity's controls are toggled together, so both always share the
    // same visible state. INVISIBLE keeps the panel's space in the layout.
    if (galleryDescLayout.getVisibility() == View.VISIBLE) {
      galleryDescLayout.setVisibility(View.INVISIBLE);
      ((GalleryPhotosActivity) getActivity()).setControlsVisible(false);
    } else {
      galleryDescLayout.setVisibility(View.VISIBLE);
      ((GalleryPhotosActivity) getActivity()).setControlsVisible(true);
    }
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 21:
        state = 1;
        break;
      case 22:
        // On 22 the adapter gets the set and page 0 is selected without animation. onPageSelected
        // is called directly because setCurrentItem does not report a page that is already
        // current.
        if (photos != null && photos.img_col.size() > 0) {
          state = 2;
          adapter.setData(photos);
          fvpGallery.setCurrentItem(0, false);
          onPageSelected(0);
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

  public void saveImage() {
    checkPermissionAndSave(getActivity());
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Retaining the instance keeps fields such as photos across configuration changes.
    // onActivityCreated then runs again for the new activity and reloads from the arguments.
    setRetainInstance(true);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // The "gallery" argument carries the set's JSON. With no arguments nothing is loaded and
      // state stays 3.
      galleryId = bundle.getString("gallery");
      loadPhotos();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @OnClick(R.id.gallery_desc_layout)
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.gallery_desc_layout:
        break;
      default:
        break;
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    // The view is inflated and initViews runs only when no root is cached. onDestroyView clears
    // the cache, so a recreated view gets a new adapter and handler.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_photos_gallery, container, false);
      ButterKnife.bind(this, rootView);
      initViews();
    }
    // This bind runs on every call, pointing the annotated fields at rootView whether it was just
    // inflated or reused.
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {

  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  @Override public void onPageScrolled(int position, float positionOffset,
    int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // For position 2 in a set of 5, the counter reads a large "3" and then "/5", followed by the
    // third image's txt. Html.fromHtml renders the font tags.
    String firstLine =
      "<font><big>" + (position + 1) + "</big></font>" + "/" + photos.img_col.size() + "  ";
    String desc = firstLine + photos.img_col.get(position).txt;

    // The isDayNight preference picks white text when it is off and the gary_80ffffff colour when
    // it is on.
    boolean dayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
    if (!dayNight) {
      tvDesc.setTextColor(getActivity().getResources().getColor(R.color.white));
    } else {
      tvDesc.setTextColor(getActivity().getResources().getColor(R.color.gary_80ffffff));
    }

    tvDesc.setText(Html.fromHtml(desc));
    // Integer percent of the set reached. Page 3 of 5 gives 60, and page 1 of 3 gives 33 after
    // truncation.
    int progress = (position + 1) * 100 / photos.img_col.size();
    if (progress > maxProgress) {
      maxProgress = progress;
    }
    ((GalleryPhotosActivity) getActivity()).setDrawerLockMode(position);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with onPageStart in onResume under the same page name.
    StatHelper.getInstance().onPageEnd(getActivity(), "GalleryFragment_图集");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
    if (requestCode == REQUEST_STORAGE) {
      // an interrupted request delivers empty result arrays
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        saveCurrentImage();
      } else {
        ToastUtils2.showLongToastResId(R.string.permission_denied);
      }
    } else {
      // Other request codes are passed on to BasePermissionFragment unchanged.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    StatHelper.getInstance().onPageStart(getActivity(), "GalleryFragment_图集");
  }

  @Override
  public void onShow(DialogInterface dialog) {

  }

  public boolean isLastPage() {
    // Having no loaded set counts as being on the last page. Otherwise the current item must be
    // the last index, for example item 3 with 4 images.
    return photos == null || photos.img_col == null || photos.img_col.isEmpty()
      || fvpGallery.getCurrentItem() == photos.img_col.size() - 1;
  }

  public void setListener(PageNavigationListener listener) {
    this.listener = listener;
  }

  public void checkPermissionAndSave(Activity activity) {
    // Only the write permission decides whether to ask. If it is granted, the image is saved at
    // once; otherwise the result arrives later in onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
      != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE);
    } else {
      saveCurrentImage();
    }
  }

  /**
   * Callback for moving to the previous or next item, set through setListener.
   */
  public interface PageNavigationListener {
    void onPrevious();

    void onNext();
  }
}
