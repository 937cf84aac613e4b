/*
 * Sends a user's comment on a post and fills TextViews with a post's comment count. submitComment
 * rejects empty text, shows the Progress dialog, and posts a field map to the comment-add
 * endpoint. On success it clears the input, shows a toast and reports the comment task for points.
 * The two count methods request the count endpoint with the path segments "0" and the post id, and
 * render the count the same way: 1 to 99 as the number and above 99 as "99+". They differ in how
 * they treat zero and in whether a stale reply can reach a reused view.
 */
package com.ralrara.framework.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.NewsCommentNumBean;
import com.ralrara.framework.widgit.Progress;

import app.config.ApiEndpoints;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommentHelper {
    /**
     * Receives a loaded list of comment rows, each row a map from field name to value.
     */
    public interface CommentListCallback {
        void onLoaded(List<HashMap<String, Object>> list);
    }

    private static int defaultCount = 10;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Both progress and comment_input are touched in the callbacks, so neither may be null. Empty
     * content shows a toast and returns before any request or dialog.
     */
    public static void submitComment(String cmmContent, String postId, String shareTitle, String shareUrl, final Progress progress, final EditText comment_input) {
        if (StringUtils.isEmpty(cmmContent)) {
            ToastUtils2.showLongToastResId(R.string.comment_cannot_empty);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cmmContent", cmmContent);
        map.put("cmmType", "0");
        map.put("postId", postId);
        map.put("title", shareTitle);
        map.put("url", shareUrl);
        // The dialog is shown before the request starts, and both callback paths dismiss it, so it
        // closes whether the post succeeds or fails.
        progress.show();
        HttpClient.getInstance(NyApplication.getInstance()).postJson(UrlConfig.getApiUrl(ApiEndpoints.CMM_ADD_PATH), map, new HttpClient.ResultCallback<String>() {

            @Override
            public void onSuccess(String jsonString) {
                progress.dismiss();
                comment_input.setText("");
                ToastUtils2.showLongToastResId(R.string.edited_comment);
                TaskEnum task = TaskEnum.commentTask;
                // Points are requested only after the server accepts the comment, with the post id
                // as the target and null as the last argument.
                IntegralEarnRequest.requestEarn(task.getTaskID(), task.getSubTaskID(), postId, null);
            }

            @Override
            public void onError(String message, int code) {
                progress.dismiss();
                // The unauthorized case is detected by comparing the message text with "401", not
                // the numeric code, so a 401 that arrives with another message gets the failure
                // toast instead.
                if ("401".equals(message)) {
                    NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
                } else {
                    ToastUtils2.showLongToastResId(R.string.no_edited_comment);
                }
            }
        });
    }

    /**
     * When the count is zero this shows a text label instead of hiding the view, and it leaves the
     * visibility as it was.
     */
    public static void showCommentCountOrLabel(long postId, final TextView view) {
        // A recycled view is cleared and tagged, so a late reply for an earlier post is dropped.
        view.setText("");
        view.setTag(postId);
        // The segments go in the order "0" then the post id, so post 42 gives ["0", "42"].
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        list.add(postId + "");
        HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CMM_COUNT_PATH), NewsCommentNumBean.class, list, new HttpClient.ResultCallback<NewsCommentNumBean>() {
            @Override
            public void onSuccess(NewsCommentNumBean newsCommentNumBean) {
                // The tag holds a boxed Long, so the check compares Long with Long. If the view
                // was re-tagged for post 7 while the reply for post 42 was pending, the reply is
                // dropped.
                if (newsCommentNumBean == null || !Long.valueOf(postId).equals(view.getTag())) return;
                // A count of 5 shows "5", and 150 shows "99+". A negative count matches no branch,
                // so the text cleared above stays blank.
                if (newsCommentNumBean.data > 0 && newsCommentNumBean.data <= 99) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(newsCommentNumBean.data + "");
                } else if (newsCommentNumBean.data > 99) {
                    view.setVisibility(View.VISIBLE);
                    view.setText("99+");
                } else if (newsCommentNumBean.data == 0) {
                    view.setText("评论");
                }
            }


            // Errors are ignored, so the view keeps the empty text set before the request.
            @Override
            public void onError(String message, int code) {
            }
        });
    }

    /**
     * Unlike showCommentCountOrLabel, this neither clears nor tags the view. The old text stays
     * until the reply arrives, and the reply is applied to whatever post the view shows by then.
     */
    public static void showCommentCount(long postId, final TextView view) {
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        list.add(postId + "");
        HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CMM_COUNT_PATH), NewsCommentNumBean.class, list, new HttpClient.ResultCallback<NewsCommentNumBean>() {
            @Override
            public void onSuccess(NewsCommentNumBean newsCommentNumBean) {
                if (newsCommentNumBean == null) return;
                if (newsCommentNumBean.data > 0 && newsCommentNumBean.data <= 99) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(newsCommentNumBean.data + "");
                } else if (newsCommentNumBean.data > 99) {
                    view.setVisibility(View.VISIBLE);
                    view.setText("99+");
                } else if (newsCommentNumBean.data == 0) {
                    // A zero count hides the view entirely rather than showing a label.
                    view.setVisibility(View.GONE);
                }
            }

            // On error the view keeps its previous text and visibility.
            @Override
            public void onError(String message, int code) {
            }
        });
    }
}
