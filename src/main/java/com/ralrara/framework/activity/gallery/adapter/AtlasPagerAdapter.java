/*
 * Pages through an AtlasBean's atlas list, with one zoomable photo page per position. setData
 * stores the bean and a local flag: local mode shows the drawable resource id in imgUrlLocahost,
 * otherwise the image is loaded by URL and listener callbacks hide the loading overlay or show the
 * failure view. Taps on the page root, failure view or photo, and long presses on the photo, send
 * that page's Atlas to OnAtlasItemListener. setPrimaryItem remembers the visible page, and
 * getItemPosition marks only that page as changed, so notifyDataSetChanged rebuilds just the
 * current page.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solbefen.R;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;
import com.ralrara.framework.widgit.gallery.PhotoView;
import com.ralrara.framework.widgit.gallery.PhotoViewAttacher;

public class AtlasPagerAdapter extends PagerAdapter {

    private Context context;
    private AtlasBean atlasBean;
    private boolean isLocal;
    private OnAtlasItemListener listener;
    /**
     * The page object last passed to setPrimaryItem, compared by identity in getItemPosition.
     */
    private Object currentView;

    public interface OnAtlasItemListener {
        void onAtlasClick(AtlasBean.Atlas photosBean);
        void onAtlasLongClick(AtlasBean.Atlas photosBean);
    }

    public AtlasPagerAdapter(Context context, OnAtlasItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 加载图片
     */
    private void loadImage(final View failView, final AtlasBean.Atlas atlas, PhotoView photoView, TextView progress, final View loadingRoot) {
        // With no entry nothing is loaded and the loading overlay stays visible.
        if (atlas == null) {
            return;
        }

        if (isLocal) {
            // In local mode the field holds a resource id, not a URL, and the overlay is hidden at
            // once because nothing is fetched.
            photoView.setImageResource(atlas.imgUrlLocahost);
            loadingRoot.setVisibility(View.GONE);
        } else {
            String urlTag = atlas.imgUrl;
            LogUtil.log("imageUrl", urlTag);
            // The listener closes over this page's views. On failure it shows failView and hides
            // the overlay, and on success it only hides the overlay.
            ImageLoaderManager.getInstance().loadWithProgress(urlTag, photoView, new ImageLoadListener() {
                @Override
                public void onLoadFailed() {
                    failView.setVisibility(View.VISIBLE);
                    loadingRoot.setVisibility(View.GONE);
                }

                @Override
                public void onLoadSuccess() {
                    loadingRoot.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Wraps the position by the list size. With 4 entries, position 9 maps to index 1. getCount
     * reports the plain size, so normal paging positions are already in range.
     */
    public AtlasBean.Atlas getAtlas(int position) {
        if (atlasBean == null || atlasBean.atlas.size() == 0) {
            return null;
        } else {
            return atlasBean.atlas.get(position % atlasBean.atlas.size());
        }
    }

    /**
     * Same modulo mapping as getAtlas. It returns 0 when there is no data, which is
     * indistinguishable from the first page of a non-empty list.
     */
    public int getRealPosition(int position) {
        if (atlasBean == null || atlasBean.atlas.size() == 0) {
            return 0;
        } else {
            return position % atlasBean.atlas.size();
        }
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        // instantiateItem can return null when there is no entry, and that case is skipped here.
        if (object != null) {
            container.removeView((View) object);
        }
    }

    public void setData(AtlasBean atlasBean,boolean isLocal) {
        this.atlasBean = atlasBean;
        this.isLocal  = isLocal;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (atlasBean != null && atlasBean.atlas != null) {
            return atlasBean.atlas.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition( Object object) {
        // The visible page is reported as removed so the pager recreates it on the next data
        // change. Off-screen pages keep their views.
        if (object == currentView) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem( ViewGroup container,  int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_photo_view, container, false);
        RelativeLayout imageRoot = (RelativeLayout) view.findViewById(R.id.rl_photo_view);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        TextView progress = (TextView) view.findViewById(R.id.photo_progress);
        View loadingRoot = view.findViewById(R.id.photo_progress_layout);
        View failView = view.findViewById(R.id.gallery_load_fail_root);
        final AtlasBean.Atlas atlas = getAtlas(position);
        // Returns before anything is added to the container. isViewFromObject never matches null,
        // and destroyItem ignores it.
        if (atlas == null) {
            return null;
        }
        loadImage(failView,atlas, photoView, progress, loadingRoot);

        imageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAtlasClick(atlas);
            }
        });

        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAtlasClick(atlas);
            }
        });

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onAtlasClick(atlas);
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onAtlasLongClick(atlas);
                // Returning false leaves the long press unconsumed, so the view's default
                // long-click handling still runs after the listener.
                return false;
            }
        });
        // Inflating with attachToRoot false gives an unattached view, so parent is normally null
        // here.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null) {
            parent.removeAllViews();
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject( View view,  Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem( ViewGroup container,  int position,  Object object) {
        super.setPrimaryItem(container, position, object);
        // Recorded after the superclass call. It is the object getItemPosition compares against.
        currentView = object;
    }
}
