/*
 * Plain data holder for a subject with its news items and child subjects, which nest through
 * childSubject to form a tree.
 */
package com.ralrara.framework.model;

import java.util.List;

public class Subject {
    public long subjectId;
    public String subjectName;
    public String description;
    public String vedioUrl;
    public String imgUrl;

    public long parentId;
    public List<NewsDetail> news;
    public List<Subject> childSubject;
    private long currDate;
    private int subjectType;
    private int status;
}
