package com.ralrara.framework.enums;

/**
 * Points tasks, each with the task id and sub-task id the points backend uses for it.
 */
public enum TaskEnum {
    registerTask(1, 1),
    signInTask(2, 2),
    inviteFriendTask(3, 3),
    readArticleTask(4, 4),
    watchMediaTask(5, 5),
    shareArticleTask(6, 6),
    commentTask(7, 7),
    subscribeTask(8, 8);

    private final int taskID;
    private final int subTaskID;

    TaskEnum(int taskID, int subTaskID) {
        this.taskID = taskID;
        this.subTaskID = subTaskID;
    }

    public int getTaskID() {
        return taskID;
    }

    public int getSubTaskID() {
        return subTaskID;
    }
}
