package com.ralrara.framework.new2023.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.ServiceNotificationListBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class ServiceNotificationAdapter extends BaseQuickAdapter<ServiceNotificationListBean.Data.ServiceNotification, BaseViewHolder> {

    public ServiceNotificationAdapter() {
        super(R.layout.service_notification_list_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ServiceNotificationListBean.Data.ServiceNotification serviceNotification) {
        // An empty avatar URL shows the default user icon and skips the image load.
        if (TextUtils.isEmpty(serviceNotification.getHeadImg())){
            holder.setImageResource(R.id.head_iv, R.mipmap.mine_icon_user);
        }else{
            ImageLoaderManager.getInstance().loadImage(serviceNotification.getHeadImg(), holder.getView(R.id.head_iv));
        }
        holder.setText(R.id.nick_name_tv, serviceNotification.getNickName());
        // The create time must be a numeric timestamp. If it is not, the error is logged and the
        // time text is left as it was.
        try{
            holder.setText(R.id.time_tv, CommonUtils.formatRelativeDate(Long.parseLong(serviceNotification.getCreateTime())));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The badge is hidden when the count is zero or below, but its text is still set.
        if (serviceNotification.getMsgCount() > 0){
            holder.setVisible(R.id.count_layout, true);
        }else{
            holder.setVisible(R.id.count_layout, false);
        }
        holder.setText(R.id.count_tv, formatMessageCount(serviceNotification.getMsgCount()));
        holder.setText(R.id.content_tv, formatNotificationContent(serviceNotification));
    }

    public String formatMessageCount(int count){
        // Counts above 99 show as "99+", so 150 gives "99+" and 99 stays "99".
        if (count > 99)return "99+";
        return String.valueOf(count);
    }

    public String formatNotificationContent(ServiceNotificationListBean.Data.ServiceNotification notification){
        try {
            // Only message type 3 with content and a highlight list gets highlighting. Every
            // occurrence of each word in the stripped text is wrapped in a blue font tag, so the
            // result is HTML markup.
            if (notification.getMessageType() == 3){
                //含有高亮词汇
                if (!TextUtils.isEmpty(notification.getMessageContent()) && notification.getHighlightInfoList() != null){
                    String text = CommonUtils.stripHtml(notification.getMessageContent());
                    for (ServiceNotificationListBean.Data.HighlightInfo info : notification.getHighlightInfoList()) {
                        text = text.replace(info.getWord(), "<font color = '#0D7EC3'>" + info.getWord() + "</font>");
                    }
                    return text;
                }
            }
            return CommonUtils.stripHtml(notification.getMessageContent());
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
