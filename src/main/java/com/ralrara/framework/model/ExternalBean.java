/*
 * Response type whose fields sit directly on the object instead of under a data field. It holds a
 * subject's name, description, images, parent and own ids, status, video URL, current date, and a
 * list of child NewsDetail items.
 */
package com.ralrara.framework.model;

import java.util.List;

public class ExternalBean extends BaseRespone {

    public String subjectName; //标题
    public String description;
    public String imgUrl;   //专题图片地址
    public String coverImg;
    public int parentId;  //父专题id
    public int subjectId;  //专题id
    public int status; //会议状态
    public List<NewsDetail> newsLst; // 子稿件列表
    public String vedioUrl;
    public int currDate;     //当前时间
}
