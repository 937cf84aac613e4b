/*
 * Shows one atlas of images in a nested pager, with a page indicator, a long-press save flow and
 * close-on-tap. The atlas JSON and a resource-mode flag arrive as arguments. onActivityCreated
 * parses them and posts numbered messages to a FragmentHandler built around this fragment, and
 * handleMessage fills the adapter and jumps to the starting index. Saving checks the storage
 * permission, requests it through PermissionUtils2 if needed, then either decodes a bundled
 * drawable or downloads the current image URL, and reports the outcome as handler messages.
 * GalleryActivity reads isOnLastPage to answer its needScroll.
 */
package com.ralrara.framework.activity.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BasePermissionFragment;
import com.ralrara.framework.activity.gallery.adapter.AtlasPagerAdapter;
import com.ralrara.framework.activity.gallery.handler.FragmentHandler;
import com.ralrara.framework.activity.gallery.handler.MessageHandler;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.FileUtils;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.TextHighlightUtils;
import com.ralrara.framework.util.ThreadPoolHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.SaveImageWindow;
import com.ralrara.framework.widgit.gallery.MyViewPager;

import java.util.ArrayList;

import com.ralrara.framework.callback.DetailCallback;
import com.ralrara.framework.callback.DownloadCallback;

public class GalleryFragment extends BasePermissionFragment implements MessageHandler, View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, AtlasPagerAdapter.OnAtlasItemListener {
    /**
     * Request code matched in onRequestPermissionsResult; other codes go to the superclass.
     */
    private static final int REQUEST_CODE_STORAGE = 1;
    private static String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface HeadVisibilityListener {
        void showHeadLayout();
        void hideHeadLayout();
    }

    /**
     * Created in initViews, so it exists only once the view has been created; parseAtlas and the
     * save callbacks depend on it.
     */
    private FragmentHandler<GalleryFragment> handler;
    private Context context;
    private View rootView;
    /**
     * Starts at 3; set to 1 on a parse error and to 2 once data or an empty result arrives.
     */
    private int state = 0x3;
    /**
     * From the "type" argument. When true, saving decodes qrImageResIds at the current page index
     * instead of downloading the image URL.
     */
    private boolean isResourceMode;
    /**
     * Highest percentage of the atlas reached; onPageSelected only ever raises it.
     */
    private int maxProgress;
    @BindView(R.id.fvp_gallery)
    MyViewPager fvpGallery;
    @BindView(R.id.rl_save_image)
    RelativeLayout rlSaveImage;
    @BindView(R.id.gallery_desc_layout)
    RelativeLayout galleryDescLayout;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private AtlasBean atlasBean;
    private AtlasPagerAdapter photoAdapter;
    private HeadVisibilityListener scrollListener;
    private boolean hasLoaded;

    private String galleryJson;
    /**
     * Indexed by the nested pager's current position in resource mode; the four entries cover
     * positions 0 to 3.
     */
    private int[] qrImageResIds = {
            R.mipmap.app_qr1,
            R.mipmap.applet_sbzd,
            R.mipmap.applet_sbszb,
            R.mipmap.applet_dc
    };

    /**
     * If Gson throws, atlasBean keeps its previous value (null the first time), so message 21 is
     * followed by 23 and handleMessage ends with state 2. A non-empty atlas posts 22 instead.
     */
    private void parseAtlas() {
        try {
            atlasBean = new Gson().fromJson(galleryJson, AtlasBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            sendParseError();
        }

        if (atlasBean == null || atlasBean.atlas.size() == 0) {
            handler.obtainMessage(23).sendToTarget();//数据为空
        } else {
            handler.obtainMessage(22).sendToTarget();
        }
    }

    /**
     * Runs once per inflated root. parseAtlas needs the handler made here, which works because
     * onCreateView runs before onActivityCreated.
     */
    private void initViews() {
        context = getActivity();
        handler = new FragmentHandler<>(GalleryFragment.this);
        fvpGallery.addOnPageChangeListener(this);
        fvpGallery.setCurrentItem(0);
        fvpGallery.setOffscreenPageLimit(3);
        photoAdapter = new AtlasPagerAdapter(getContext(), this);
        fvpGallery.setAdapter(photoAdapter);
    }

    /**
     * Arguments are read in onActivityCreated: "gallery" holds the JSON and "type" holds the
     * resource-mode flag.
     */
    public static GalleryFragment newInstance(@Nullable Bundle args) {
        GalleryFragment galleryFragment = new GalleryFragment();
        galleryFragment.setArguments(args);
        return galleryFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Saves the image at the nested pager's current position. Resource mode decodes the drawable
     * at that index on the calling thread; otherwise the download runs through ThreadPoolHelper.
     * Both paths report through message 24 (success toast) or 25 (failure toast).
     */
    private void saveCurrentImage() {
        ArrayList<AtlasBean.Atlas> atlases = atlasBean.atlas;
        if(atlases == null) {
            ToastUtils2.showLongToastResId(R.string.save_image_fail);
            return;
        }

        if (isResourceMode) {
            int position = atlases.get(fvpGallery.getCurrentItem()).imgUrlLocahost;
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), qrImageResIds[fvpGallery.getCurrentItem()], null);
            // The current time in milliseconds gives each save a distinct file name unless two
            // saves land in the same millisecond.
            FileUtils.saveBitmapToGallery(bitmap,"image","pic"+System.currentTimeMillis(),new DownloadCallback() {
                @Override
                public void onSuccess() {
                    GalleryFragment.this.handler.obtainMessage(24).sendToTarget();
                }

                @Override
                public void onFailure() {
                    GalleryFragment.this.handler.obtainMessage(25).sendToTarget();
                }
            });
        } else {
            String url = atlases.get(fvpGallery.getCurrentItem()).imgUrl;
            final String imageUrl = url;
            ThreadPoolHelper.execute(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderManager.getInstance().downloadImage(context, imageUrl,"image","pic"+System.currentTimeMillis(),new DownloadCallback() {

                        @Override
                        public void onSuccess() {
                            GalleryFragment.this.handler.obtainMessage(24).sendToTarget();
                        }

                        @Override
                        public void onFailure() {
                            GalleryFragment.this.handler.obtainMessage(25).sendToTarget();
                        }
                    });
                }
            });
        }
    }

    /**
     * Message 21 makes handleMessage set state to 1.
     */
    private void sendParseError() {
        Message message = new Message();
        message.what = 21;
        handler.sendMessage(message);
    }

    @Override
    public void onAtlasClick(AtlasBean.Atlas atlas) {
        getActivity().finish();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                state = 0x1;
                break;
            case 22:
                if (atlasBean != null && atlasBean.atlas.size() > 0) {
                    state = 0x2;
                    photoAdapter.setData(atlasBean, isResourceMode);
                    fvpGallery.setCurrentItem(atlasBean.index, false);
                    onPageSelected(atlasBean.index);
                }
                break;
            case 23:
                state = 0x2;
                break;
            case 24:
                ToastUtils2.showLongToastRes(R.string.save_image_succ);
                break;
            case 25:
                ToastUtils2.showLongToastResId(R.string.save_image_fail);
                break;
        }
    }

    @Override
    public void onAtlasLongClick(AtlasBean.Atlas atlas) {
        Log.e("debugtag","测试长按保存");
        SaveImageWindow saveImageWindow = new SaveImageWindow(getActivity());
        saveImageWindow.setListenerAtOk1(new SaveImageWindow.OnClickListenerAtOk1() {
            @Override
            public void onFinish(View v) {

                checkPermissionAndSave(getActivity());

            }
        });
        saveImageWindow.showAtLocation(rlSaveImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            galleryJson = bundle.getString("gallery");
            isResourceMode = bundle.getBoolean("type", false);
            parseAtlas();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * atlasBean must hold at least one entry before this runs. The indicator is rewritten only
     * while tvDesc is visible, and the highlight length is the digit count of the 1-based
     * position: position 9 gives "10", length 2. Progress is an integer percent: position 2 of 8
     * gives 3*100/8 = 37.
     */
    @Override
    public void onPageSelected(int position) {
        if (tvDesc.getVisibility() == View.VISIBLE) {
            String str = getString(R.string.viewpager_indicator, position + 1, atlasBean.atlas.size());
            String len = (position + 1) + "";
            CharSequence highlightStr = TextHighlightUtils.highlight(context, str, len.length());
            tvDesc.setText(highlightStr);
        }

        int curProgress = (position + 1) * 100 / atlasBean.atlas.size();
        if (curProgress > maxProgress) {
            maxProgress = curProgress;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //授予存储权限
                saveCurrentImage();
            } else {
                ToastUtils2.showLongToastResId(R.string.permission_denied);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting rootView to null makes the next onCreateView inflate the layout and run
        // initViews again.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same label, so the statistics helper can pair them.
        StatHelper.getInstance().onPageStart(getActivity(), "GalleryFragment_图集");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(getActivity(), "GalleryFragment_图集");
    }



    /**
     * An unparsed or empty atlas counts as the last page. Otherwise this is true only at index
     * size-1, e.g. index 4 of 5.
     */
    public boolean isOnLastPage() {
        if (atlasBean == null || atlasBean.atlas == null || atlasBean.atlas.isEmpty()) return true;
        return fvpGallery.getCurrentItem() == atlasBean.atlas.size() - 1;
    }

    /**
     * Builds one icon, title and description for the pair of storage permissions and passes them
     * to PermissionUtils2. A result of 0 saves the image, 1 tells the user to enable storage in
     * settings, and any other value is ignored. The activity argument only supplies the drawable.
     */
    public void requestStoragePermission(Activity activity) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE

        };
        Drawable[] drawables = new Drawable[]{
                activity.getDrawable(R.mipmap.permission_storage)
        };
        String[] titles = new String[]{
                getString(R.string.permission_descrition_read_write_title)
        };
        String[] descriptions = new String[]{
                getString(R.string.permission_descrition_read_write_desc)
        };
        PermissionUtils2.requestPermissions(context, permissions, drawables, titles, descriptions, new DetailCallback() {
            @Override
            public void onResult(Object object) {
                switch ((int) object) {
                    case 0:
                        saveCurrentImage();
                        break;
                    case 1:
                        ToastUtils2.showLongToast("请在设置中开启“存储”权限！");
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @OnClick({R.id.gallery_desc_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_desc_layout:
                onAtlasClick(null);
                break;
        }
    }


    /**
     * GalleryActivity sets itself here before the fragment is added to the pager.
     */
    public void setScrollListener(HeadVisibilityListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. If it is held the save runs directly; otherwise
     * requestStoragePermission saves once access is granted.
     */
    public void checkPermissionAndSave(Activity activity) {

        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission(activity);
            return;
        } else {
            saveCurrentImage();
        }
    }



}
