/*
 * Pages through a PhotosBean's img_col list, with one zoomable photo view per position. setData
 * replaces the bean and refreshes. For each page, loadImage fetches the entry's img URL, hides the
 * loading overlay when the image arrives and shows the failure view on error. Taps on the page
 * root, failure view or photo go to onImageClick, and long presses go to onImageLongClick, each
 * with that page's ImageBean. Because setPrimaryItem tracks the visible page and getItemPosition
 * reports only it as changed, a data refresh rebuilds just that page.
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
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;
import com.ralrara.framework.widgit.gallery.PhotoView;
import com.ralrara.framework.widgit.gallery.PhotoViewAttacher;

public class PhotosPagerAdapter extends PagerAdapter {

    private Context context;
    private PhotosBean photosBean;
    private OnPhotosItemListener listener;
    /**
     * Identity of the page shown most recently, set by setPrimaryItem and compared in
     * getItemPosition.
     */
    private Object currentView;

    public interface OnPhotosItemListener {
        void onImageClick(PhotosBean.ImageBean photosBean);

        void onImageLongClick(PhotosBean.ImageBean imageBean);
    }

    public PhotosPagerAdapter(Context context, OnPhotosItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 加载图片
     */
    private void loadImage(final View failView, final PhotosBean.ImageBean imageBean, PhotoView photoView, TextView progress, final View loadingRoot) {
        // A null entry loads nothing, so the loading overlay stays up.
        if (imageBean == null) {
            return;
        }
        String urlTag = imageBean.img;
        LogUtil.log("imageUrl", urlTag);
        // The callbacks capture this page's views. Failure swaps the overlay for the failure view,
        // and success just hides the overlay.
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

    /**
     * Wraps by list size, so with 5 images position 12 reads index 2. It returns null when there
     * is no bean or the list is empty.
     */
    public PhotosBean.ImageBean getImageBean(int position) {
        if (photosBean == null || photosBean.img_col.size() == 0) {
            return null;
        } else {
            return photosBean.img_col.get(position % photosBean.img_col.size());
        }
    }

    /**
     * Gives the index into img_col for a pager position using the same modulo. It returns 0 when
     * there is no data.
     */
    public int getRealPosition(int position) {
        if (photosBean == null || photosBean.img_col.size() == 0) {
            return 0;
        } else {
            return position % photosBean.img_col.size();
        }
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        // Null page objects from instantiateItem are skipped, since there is no view to remove.
        if (object != null) {
            container.removeView((View) object);
        }
    }

    public void setData(PhotosBean photosBean) {
        this.photosBean = photosBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (photosBean != null && photosBean.img_col != null) {
            return photosBean.img_col.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition( Object object) {
        // Only the visible page answers POSITION_NONE, so notifyDataSetChanged recreates it while
        // leaving neighbouring pages in place.
        if (object == currentView) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_photo_view, container, false);
        RelativeLayout imageRoot = (RelativeLayout) view.findViewById(R.id.rl_photo_view);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        TextView progress = (TextView) view.findViewById(R.id.photo_progress);
        View loadingRoot = view.findViewById(R.id.photo_progress_layout);
        View failView = view.findViewById(R.id.gallery_load_fail_root);
        final PhotosBean.ImageBean imageBean = getImageBean(position);
        // Without an entry no view is added, and null is returned as the page object.
        if (imageBean == null) {
            return null;
        }
        loadImage(failView, imageBean, photoView, progress, loadingRoot);

        imageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(imageBean);
            }
        });
        // Lets a tap on the failure view reach the same handler as a tap on the photo.
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(imageBean);
            }
        });

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

                listener.onImageClick(imageBean);
            }


        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onImageLongClick(imageBean);
                // Not consuming the long press lets the view's default long-click behaviour
                // continue after the listener runs.
                return false;
            }
        });


        // The view was inflated unattached, so parent is normally null here before the page is
        // added.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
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
        currentView = object;
    }


}
