/*
 * Binds a mixed list of ActiveMergeBean rows into a RecyclerView, choosing a layout per item type
 * and filling it from whichever bean field that type carries. The constructor registers
 * type-to-layout pairs, and convert switches on the same type numbers to pick the bean and the
 * views to fill, so the two must stay in step. Rows of types 2 to 5 share one layout and one
 * binding pattern: a title, a state badge chosen by comparing the current time with a start and an
 * end time, an end-time label and an image. The two attach hooks pass type 0 to FullSpanUtil, the
 * same value as TYPE_TITLE.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.util.CommonUtils;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.ActiveBean;
import com.ralrara.framework.model.ActiveMergeBean;
import com.ralrara.framework.model.ActiveOtherBean;
import com.ralrara.framework.model.CouponListBean;
import com.ralrara.framework.model.SignupListBean;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.Date;
import java.util.List;

public class ActivePageAdapter extends BaseMultiItemQuickAdapter<ActiveMergeBean, BaseViewHolder> {
    public final static int TYPE_TITLE = 0;
    private Context context;
    private List<ActiveMergeBean> activeItems;
    public ActivePageAdapter(Context context, List<ActiveMergeBean> activeData) {
        super(activeData);
        // Types 2, 3, 4 and 5 all inflate item_vote, so their branches in convert use the same
        // view ids; giving one of them its own layout means those ids must exist there too.
        addItemType(TYPE_TITLE, R.layout.item_video_title);
        addItemType(1, R.layout.item_active);
        addItemType(2, R.layout.item_vote);
        addItemType(3, R.layout.item_vote);
        addItemType(4, R.layout.item_vote);
        addItemType(5, R.layout.item_vote);
        this.context = context;
        this.activeItems = activeData;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ActiveMergeBean anItemBean) {
        switch (anItemBean.getItemType()) {
            case TYPE_TITLE:
                baseViewHolder.setText(R.id.tv_title, anItemBean.title);
                // The listener is set again on every bind and reads the position only when
                // clicked, so it reflects moves made after binding; subtracting the header count
                // turns the adapter position into a data index, e.g. position 3 with one header
                // reports 2.
                baseViewHolder.getView(R.id.tv_title).setOnClickListener(clicked -> setOnItemChildClick(clicked, baseViewHolder.getAdapterPosition() - getHeaderLayoutCount()));
                break;
            case 1:
                // Each branch reads only the bean field for its own type, here activeBean, so a
                // row must carry the field that matches its item type.
                ActiveBean.Data data = anItemBean.activeBean;
                ImageView img = baseViewHolder.getView(R.id.iv_img);
                ImageLoaderManager.getInstance().loadTransformedImage(data.getAnImgLst(),img,5);
                baseViewHolder.setText(R.id.tv_title,data.getAnTitle());
                // Start and end times are both formatted with CommonUtils.formatDotDate and joined
                // into a single label.
                baseViewHolder.setText(R.id.tv_time,"时间："+ CommonUtils.formatDotDate(data.getAnBtime()) +" - "+CommonUtils.formatDotDate(data.getAnEtime()));
                baseViewHolder.setText(R.id.tv_local,"地点："+data.getAnAddr());
                break;
            case 2:
                VoteListBean.DATA.Subject voteBean = anItemBean.subjectBean;
                baseViewHolder.setText(R.id.tv_title,voteBean.voteName);
                // The clock is read at bind time, so the badge only changes when the row is bound
                // again, not while it stays on screen.
                long now = new Date().getTime();
                // The state comes from the current time. Before the start time it gets the first
                // badge, and strictly between start and end it gets the second. Any other time
                // sets the third badge and hides the view. With start 1000 and end 2000, now 500
                // shows the first badge, 1500 shows the second and 2500 hides it.
                if (now < voteBean.voteStartTime) {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state,R.mipmap.img_wks);
                    baseViewHolder.setVisible(R.id.iv_vote_state,true);
                } else if (now > voteBean.voteStartTime && now < voteBean.voteEndTime) {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    baseViewHolder.setVisible(R.id.iv_vote_state,true);
                } else {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_yjs);
                    // Visibility is set in every branch because holders are recycled, and a view
                    // hidden here would otherwise stay hidden when the holder is reused for a row
                    // in another state.
                    baseViewHolder.setVisible(R.id.iv_vote_state,false);
                }
                baseViewHolder.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatDotDate(voteBean.voteEndTime));
                // Types 2 to 5 load their image into the view with id tv_img using loadImage, not
                // the transformed load used for type 1.
                ImageLoaderManager.getInstance().loadImage(voteBean.voteImg, (ImageView) baseViewHolder.getView(R.id.tv_img));
            break;
            case 3:
                // Same time-state pattern as type 2, with the title, times and image read through
                // the CouponListBean getters.
                CouponListBean.DATA.Coupon conponBean = anItemBean.conponBean;
                baseViewHolder.setText(R.id.tv_title,conponBean.getActivityName());
                long certificate = new Date().getTime();
                if (certificate < conponBean.getStartTime()) {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state,R.mipmap.img_wks);
                    baseViewHolder.setVisible(R.id.iv_vote_state,true);
                } else if (certificate > conponBean.getStartTime() && certificate < conponBean.getEndTime()) {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    baseViewHolder.setVisible(R.id.iv_vote_state,true);
                } else {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_yjs);
                    baseViewHolder.setVisible(R.id.iv_vote_state,false);
                }
                baseViewHolder.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatDotDate(conponBean.getEndTime()));
                ImageLoaderManager.getInstance().loadImage(conponBean.getShowMedia(), (ImageView) baseViewHolder.getView(R.id.tv_img));
                break;
            case 4:
                // Same pattern again; the signup bean supplies its name, start and end times and
                // image through getters.
                SignupListBean.DATA.SignupBean signupActivitie = anItemBean.signupActivitie;
                baseViewHolder.setText(R.id.tv_title,signupActivitie.getName());
                long signLists = new Date().getTime();
                if (signLists < signupActivitie.getStartTime()) {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state,R.mipmap.img_wks);
                    baseViewHolder.setVisible(R.id.iv_vote_state,true);
                } else if (signLists > signupActivitie.getStartTime() && signLists < signupActivitie.getEndTime()) {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    baseViewHolder.setVisible(R.id.iv_vote_state,true);
                } else {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_yjs);
                    baseViewHolder.setVisible(R.id.iv_vote_state,false);
                }
                baseViewHolder.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatDotDate(signupActivitie.getEndTime()));
                ImageLoaderManager.getInstance().loadImage(signupActivitie.getActivityImg(), (ImageView) baseViewHolder.getView(R.id.tv_img));
                break;
            case 5:
                // Same pattern, but ActiveOtherBean exposes its title, times and image as plain
                // fields.
                ActiveOtherBean otherActivities = anItemBean.otherActivities;
                baseViewHolder.setText(R.id.tv_title,otherActivities.activityTitle);
                long other = new Date().getTime();
                if (other < otherActivities.activityStart) {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state,R.mipmap.img_wks);
                    baseViewHolder.setVisible(R.id.iv_vote_state,true);
                } else if (other > otherActivities.activityStart && other < otherActivities.activityEnd) {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    baseViewHolder.setVisible(R.id.iv_vote_state,true);
                } else {
                    baseViewHolder.setBackgroundResource(R.id.iv_vote_state, R.mipmap.img_yjs);
                    baseViewHolder.setVisible(R.id.iv_vote_state,false);
                }
                baseViewHolder.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatDotDate(otherActivities.activityEnd));
                ImageLoaderManager.getInstance().loadImage(otherActivities.activityImg, (ImageView) baseViewHolder.getView(R.id.tv_img));
                break;
            // A type other than 0 to 5 leaves the inflated views as they are, with no text or
            // image set.
            default:
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Both attach hooks pass this adapter and 0 to FullSpanUtil. Keep the two calls matching.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this,0);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This is the per-holder counterpart of the recycler-level call above. It runs each time a
        // view attaches, so rows of type 0 can span the full width when the layout is a grid or
        // staggered one.
        FullSpanUtil.onViewAttachedToWindow(holder, this,0);
    }
}
