/*
 * Response whose data holds an ArrayList of points tasks under arr. Task is nested directly in
 * IntegralTaskBean, not in Data, so other responses such as IntegralSignInBean can reuse it. Each
 * task carries task and subtask names, ids, descriptions and types, a score, the subtask's current
 * and total counts, a status, and an optional extension with before and after strings. Task fields
 * are public and also have getters and setters over the same storage, with no validation.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class IntegralTaskBean extends BaseRespone{

    /**
     * Left null unless filled, as is arr inside it.
     */
    public Data data;
    public static class Data {

        public ArrayList<Task> arr;
    }

        /**
         * Its indentation suggests it sits inside Data, but it is a static member of
         * IntegralTaskBean itself.
         */
        public static class Task {

            public String taskName;
            public int taskID;
            public int taskType;
            public String taskDesc;
            /**
             * An int, not a boolean; values pass through unchanged.
             */
            public int taskIsOnce;
            public String subTaskName;
            public String subTaskDesc;
            public int score;  //积分
            public int subTaskLogicType;

            public int subTaskID;
            public int subTaskCurr;//任务当前计数，表示目前完成了多少次
            /**
             * Nothing here keeps subTaskCurr within subTaskTotal; for example, 6 against a total
             * of 5 is stored as is.
             */
            public int subTaskTotal;
            public int subTaskStatus;

            /**
             * Null unless set; it holds the two strings before and after, which this code does not
             * interpret.
             */
            public TaskExtends taskExtends;

            public static class TaskExtends {
                public String before;
                public String after;

            }

            public String getTaskName() {
                return taskName;
            }

            public int getTaskID() {
                return taskID;
            }

            public int getTaskType() {
                return taskType;
            }

            public String getTaskDesc() {
                return taskDesc;
            }

            public int getTaskIsOnce() {
                return taskIsOnce;
            }

            public String getSubTaskName() {
                return subTaskName;
            }

            public String getSubTaskDesc() {
                return subTaskDesc;
            }

            public int getScore() {
                return score;
            }

            public int getSubTaskLogicType() {
                return subTaskLogicType;
            }

            public int getSubTaskID() {
                return subTaskID;
            }

            public int getSubTaskCurr() {
                return subTaskCurr;
            }

            public int getSubTaskTotal() {
                return subTaskTotal;
            }

            public int getSubTaskStatus() {
                return subTaskStatus;
            }

            public TaskExtends getTaskExtends() {
                return taskExtends;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setTaskID(int taskID) {
                this.taskID = taskID;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public void setTaskDesc(String taskDesc) {
                this.taskDesc = taskDesc;
            }

            public void setTaskIsOnce(int taskIsOnce) {
                this.taskIsOnce = taskIsOnce;
            }

            public void setSubTaskName(String subTaskName) {
                this.subTaskName = subTaskName;
            }

            public void setSubTaskDesc(String subTaskDesc) {
                this.subTaskDesc = subTaskDesc;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setSubTaskLogicType(int subTaskLogicType) {
                this.subTaskLogicType = subTaskLogicType;
            }

            public void setSubTaskID(int subTaskID) {
                this.subTaskID = subTaskID;
            }

            public void setSubTaskCurr(int subTaskCurr) {
                this.subTaskCurr = subTaskCurr;
            }

            public void setSubTaskTotal(int subTaskTotal) {
                this.subTaskTotal = subTaskTotal;
            }

            public void setSubTaskStatus(int subTaskStatus) {
                this.subTaskStatus = subTaskStatus;
            }

            public void setTaskExtends(TaskExtends taskExtends) {
                this.taskExtends = taskExtends;
            }
        }
}
