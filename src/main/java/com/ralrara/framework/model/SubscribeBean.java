/*
 * One author entry for a multi-item list; getItemType always returns 0, so neither style nor type
 * changes the row kind the adapter sees.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubscribeBean implements MultiItemEntity {
    public String fullname;
    public long id;
    public String avatar;
    public String signature;
    public String subareaId;
    public String type;
    public String attentionCount;
    public boolean attention;
    public int style = 0;

    public String bgImg;

    @Override
    public int getItemType() {
        return 0;
    }
}
