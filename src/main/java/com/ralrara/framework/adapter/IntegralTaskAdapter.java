/*
 * Lists points tasks with their reward, a progress counter and an action button whose label and
 * background follow the sub-task ID and status. When a holder is created, the button's layout
 * background is stored as a view tag, and convert restores it on every bind. A tap opens the
 * invite screen, or posts a navigation event and closes the task activity, or goes to the listener
 * given to setListener. Binding reads the tasks list to find the last row.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.mine.InviteFriendsActivity;
import com.ralrara.framework.activity.mine.integral.IntergralTaskActivity;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.IntegralTaskBean;

import java.util.List;

import com.ralrara.framework.event.EventTracker;
import com.ralrara.framework.listener.TaskClickListener;

/**
 * 积分- 任务adapter
 */

public class IntegralTaskAdapter extends BaseQuickAdapter<IntegralTaskBean.Task,BaseViewHolder> {
    private List<IntegralTaskBean.Task> tasks;
    private Context context;
    private  TaskClickListener listener;
    /**
     * tasks keeps the list given here. If it is null, replaceTasks falls back to the base
     * adapter's data list.
     */
    public IntegralTaskAdapter(Context context, @Nullable List<IntegralTaskBean.Task> tasks) {
        super(R.layout.item_integral_task, tasks);
        this.tasks=tasks;
        this.context=context;
    }
    /**
     * 刷新数据
     */
    public void replaceTasks(List<IntegralTaskBean.Task> tasks){
        // The list is cleared and refilled in place rather than swapped, and then the whole list
        // is redrawn.
        if(this.tasks==null) this.tasks=getData();
        this.tasks.clear();
        this. tasks.addAll(tasks);
        notifyDataSetChanged();
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        super.onItemViewHolderCreated(viewHolder, viewType);
        View button=viewHolder.getView(R.id.tv_do_task);
        button.setTag(R.id.tv_do_task,button.getBackground());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IntegralTaskBean.Task item) {
       if(item==null) return;
        helper.setText(R.id.tv_task_name, item.subTaskName);
        helper.setText(R.id.tv_task_num, "+"+item.score);
        TextView textView=helper.getView(R.id.tv_do_task);
        // A recycled row gets back the layout's background (kept when the holder was created)
        // before getTaskButtonText may grey it.
        textView.setBackground((Drawable) textView.getTag(R.id.tv_do_task));
        helper.setText(R.id.tv_do_task,getTaskButtonText(textView,item.subTaskID,item.subTaskStatus));

        // The counters are hidden for a total of 999999 or more and for the register and
        // invite-friend tasks. Otherwise a total of 5 with 2 done shows "2" and "/5".
        if (item.subTaskTotal >= 999999 || item.getTaskID() == TaskEnum.registerTask.getTaskID() || item.getTaskID() == TaskEnum.inviteFriendTask.getTaskID()) {
            helper.getView(R.id.tv_finish).setVisibility(View.GONE);
            helper.getView(R.id.tv_finish_num).setVisibility(View.GONE);
            helper.getView(R.id.tv_total_num).setVisibility(View.GONE);
        } else {
            helper.setVisible(R.id.tv_finish,true);
            helper.setVisible(R.id.tv_finish_num,true);
            helper.setVisible(R.id.tv_total_num,true);
            helper.setText(R.id.tv_finish_num, item.subTaskCurr + "");
            helper.setText(R.id.tv_total_num, "/" + item.subTaskTotal);
        }

        //最后一个任务项目，隐藏线
        helper.setVisible(R.id.view_fengexian,tasks.get(tasks.size()-1).subTaskID!=item.subTaskID);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is chosen by taskID, while the button label is chosen by subTaskID.
                // The read, share and comment tasks post the same event. Unmatched IDs reach
                // listener, which must be set through setListener before the first tap.
                if(context==null) return;
                if(item.taskID==TaskEnum.inviteFriendTask.getTaskID()){//邀请好友
                    Intent intent = new Intent(context, InviteFriendsActivity.class);
                    intent.putExtra("fromWhere","IntegralTaskFragment");
                    context.startActivity(intent);
                }else if(item.taskID==TaskEnum.readArticleTask.getTaskID()){//阅读文章
                  EventTracker.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                    finishActivity(context);
                }else if(item.taskID==TaskEnum.watchMediaTask.getTaskID()){//观看视频
                  EventTracker.getInstance().post("VideoFragment", "jump_integral_main_videoFragment");
                    finishActivity(context);
                }else if(item.taskID==TaskEnum.shareArticleTask.getTaskID()){//分享文章
                   EventTracker.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                    finishActivity(context);
                }else if(item.taskID==TaskEnum.commentTask.getTaskID()){//评论
                   EventTracker.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                    finishActivity(context);
                }else if(item.taskID==TaskEnum.subscribeTask.getTaskID()){//订阅
                    EventTracker.getInstance().post("DuChuangPgcFragment", "subscribe_jump_mainactivity");
                    finishActivity(context);
                }else{
                    listener.onTaskClick(item);
                }

            }
        });
    }
    /**
     * Closes the context only when it is an IntergralTaskActivity. Any other context, including a
     * wrapper around one, is left open.
     */
    public  void finishActivity( Context context) {
        if(context instanceof IntergralTaskActivity){
            ((IntergralTaskActivity) context).finish();
        }

    }

    /**
     * Returns the label for a sub-task. Only when taskStus is 1 does it also switch the button to
     * the grey rounded background, so any other status keeps the background that convert restored.
     * The register, invite-friend and sign-in sub-tasks have their own labels, and every other ID
     * uses the generic do-task and completed labels. For example, the sign-in sub-task with status
     * 0 returns the sign-in label.
     */
    public String getTaskButtonText(TextView textView,int taskid, int taskStus) {
        String text = "";
        if (taskid == TaskEnum.registerTask.getSubTaskID()) {
            if (taskStus != 1) {
                text = "领取";
            }else{
                textView.setBackgroundResource(R.drawable.gradual_dcdcdc_round);
                text = "已领取";
            }
        } else if (taskid == TaskEnum.inviteFriendTask.getSubTaskID()) {
            if (taskStus != 1) {
                text = "去邀请";
            }else{
                textView.setBackgroundResource(R.drawable.gradual_dcdcdc_round);
                text = "已邀请";
            }
        } else if (taskid == TaskEnum.signInTask.getSubTaskID()) {
            if (taskStus != 1) {
                text = "签到";
            }else{
                textView.setBackgroundResource(R.drawable.gradual_dcdcdc_round);
                text = "已签到";
            }

        } else {
            if (taskStus != 1) {
                text = "做任务";
            }else{
                textView.setBackgroundResource(R.drawable.gradual_dcdcdc_round);
                text = "已完成";
            }
        }
      return text;
    }
    public void setListener(TaskClickListener listener) {
        this.listener=listener;;
    }
}
