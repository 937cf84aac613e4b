package com.solbefen.wxapi;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.widgit.ShareNewsPopWindow;

/**
 * Share of a link with a text, through the app's share panel and ShareHelper.
 */
public class SharedUtil {

    /**
     * Shows the share panel at the bottom of the activity; the platform picked there shares url
     * with text as its title. The user picks the platform on the panel, so silent, platform and
     * imagePath are not read.
     */
    public static void showSharesDownLOad(boolean silent, String platform, final String text, final String url,
                                          String imagePath, final Activity activity) {
        final View anchor = activity.getWindow().getDecorView();
        final ShareNewsPopWindow sharePopWindow = new ShareNewsPopWindow(activity, null);
        sharePopWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int position, String social) {
                if ("socialShare".equals(social)) {
                    sharePopWindow.dismiss();
                    NewsDetail newsDetail = new NewsDetail();
                    newsDetail.title = text;
                    new ShareHelper().shareNewsByType(activity, anchor, position, url, newsDetail, StatistcalShareType.LINK);
                }
            }
        });
    }
}
