/*
 * Renders a mixed activity list in a RecyclerView, where each ActiveMergeBean carries an item type
 * that picks both the row layout and which payload field of the bean is read. Type 0 is a section
 * title, type 1 a general activity card with image, time range and address, and types 2 to 5 share
 * one vote-style layout filled from vote, coupon, signup and other-activity payloads. The base
 * adapter calls convert once per bound row, and convert reads only the payload field that matches
 * the type, so each bean's type must match the payload it actually holds. Taps on the title view
 * are reported through the base adapter's child-click mechanism.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.ActiveBean;
import com.ralrara.framework.model.ActiveMergeBean;
import com.ralrara.framework.model.ActiveOtherBean;
import com.ralrara.framework.model.CouponListBean;
import com.ralrara.framework.model.SignupListBean;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.Date;
import java.util.List;

public class ActivityListAdapter extends BaseMultiItemQuickAdapter<ActiveMergeBean, BaseViewHolder> {

    /**
     * Item type for section headers; types 1 to 5 are registered as bare numbers in the
     * constructor and must match the values ActiveMergeBean reports from getItemType.
     */
    public static final int TYPE_TITLE = 0;

    private Context context;
    private List<ActiveMergeBean> items;

    public ActivityListAdapter(Context context, List<ActiveMergeBean> data) {
        super(data);
        // Each item type needs a registered layout before rows are bound; types 2 to 5 all map to
        // item_vote, so the four cases below fill the same view ids (tv_title, iv_vote_state,
        // tv_end_time, tv_img).
        this.addItemType(TYPE_TITLE, R.layout.item_video_title);
        this.addItemType(1, R.layout.item_active);
        this.addItemType(2, R.layout.item_vote);
        this.addItemType(3, R.layout.item_vote);
        this.addItemType(4, R.layout.item_vote);
        this.addItemType(5, R.layout.item_vote);
        // Registers tv_title for child clicks, so the hosting screen's child-click listener
        // receives taps on the title in every layout that contains that id.
        addChildClickViewIds(R.id.tv_title);
        this.context = context;
        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, ActiveMergeBean item) {
        // Dispatches on the same type that chose the layout, so each case can rely on the view ids
        // of its own layout being present.
        switch (item.getItemType()) {
            case TYPE_TITLE: {
                holder.setText(R.id.tv_title, item.title);
            }
            break;
            case 1: {
                ActiveBean.Data bean = item.activeBean;
                ImageView imgIv = (ImageView) holder.getView(R.id.iv_img);
                // The image list string goes to the loader with a transform argument of 5; the
                // time line below joins the formatted begin and end times with a dash after a
                // label prefix.
                ImageLoaderManager.getInstance().loadTransformedImage(bean.getAnImgLst(), imgIv, 5);

                holder.setText(R.id.tv_title, bean.getAnTitle());
                holder.setText(R.id.tv_time, "时间：" + CommonUtils.formatTime(bean.getAnBtime()) + " - " + CommonUtils.formatTime(bean.getAnEtime()));
                holder.setText(R.id.tv_local, "地点：" + bean.getAnAddr());
            }
            break;
            case 2: {
                VoteListBean.DATA.Subject bean = item.subjectBean;

                holder.setText(R.id.tv_title, bean.voteName);
                // Status badge: now before voteStartTime shows the not-started image, strictly
                // between start and end shows the in-progress image, and anything else shows the
                // ended image but hides the view. For start 1000 and end 2000 ms, now 1500 gives
                // in-progress; now exactly 1000 passes neither strict test and lands in the hidden
                // last branch.
                long now = new Date().getTime();
                if (now < bean.voteStartTime) {
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_wks);
                    holder.setVisible(R.id.iv_vote_state, true);
                } else if (now > bean.voteStartTime && now < bean.voteEndTime) {
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    holder.setVisible(R.id.iv_vote_state, true);
                } else {
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_yjs);
                    // Visibility is set in every branch because a recycled row can still carry the
                    // badge state of the item it showed before.
                    holder.setVisible(R.id.iv_vote_state, false);
                }
                holder.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(bean.voteEndTime));

                //加载图片
                ImageLoaderManager.getInstance().loadPlaceholderImage(bean.voteImg, (ImageView) holder.getView(R.id.tv_img));
            }
            break;
            case 3: {
                CouponListBean.DATA.Coupon bean = item.conponBean;
                holder.setText(R.id.tv_title, bean.getActivityName());
                // Same three-way status logic as the vote case, driven by the coupon's start and
                // end getters; the end time also feeds the deadline label.
                long now = new Date().getTime();
                if (now < bean.getStartTime()) {//未开始
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_wks);
                    holder.setVisible(R.id.iv_vote_state, true);
                } else if (now > bean.getStartTime() && now < bean.getEndTime()) {//进行中
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    holder.setVisible(R.id.iv_vote_state, true);
                } else { //已结束
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_yjs);
                    holder.setVisible(R.id.iv_vote_state, false);
                }
                holder.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(bean.getEndTime()));

                //加载图片
                ImageLoaderManager.getInstance().loadPlaceholderImage(bean.getShowMedia(), (ImageView) holder.getView(R.id.tv_img));
            }
            break;
            case 4: {
                SignupListBean.DATA.SignupBean bean = item.signupActivitie;
                holder.setText(R.id.tv_title, bean.getName());
                // Same status logic again, using the signup activity's start and end times.
                long now = new Date().getTime();
                if (now < bean.getStartTime()) {//未开始
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_wks);
                    holder.setVisible(R.id.iv_vote_state, true);
                } else if (now > bean.getStartTime() && now < bean.getEndTime()) {//进行中
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    holder.setVisible(R.id.iv_vote_state, true);
                } else { //已结束
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_yjs);
                    holder.setVisible(R.id.iv_vote_state, false);
                }
                holder.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(bean.getEndTime()));

                //加载图片
                ImageLoaderManager.getInstance().loadPlaceholderImage(bean.getActivityImg(), (ImageView) holder.getView(R.id.tv_img));
            }
            break;
            case 5: {
                ActiveOtherBean bean = item.otherActivities;
                holder.setText(R.id.tv_title, bean.activityTitle);
                // Same status logic, reading the other-activity bean's activityStart and
                // activityEnd fields directly.
                long now = new Date().getTime();
                if (now < bean.activityStart) {//未开始
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_wks);
                    holder.setVisible(R.id.iv_vote_state, true);
                } else if (now > bean.activityStart && now < bean.activityEnd) {//进行中
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    holder.setVisible(R.id.iv_vote_state, true);
                } else { //已结束
                    holder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_yjs);
                    holder.setVisible(R.id.iv_vote_state, false);
                }
                holder.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(bean.activityEnd));

                //加载图片
                ImageLoaderManager.getInstance().loadPlaceholderImage(bean.activityImg, (ImageView) holder.getView(R.id.tv_img));
            }
            break;
        }
    }
}
