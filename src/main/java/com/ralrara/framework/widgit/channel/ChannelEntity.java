package com.ralrara.framework.widgit.channel;

/**
 * One channel of the channel manager: its name, category id and whether the user may hide it.
 */
public class ChannelEntity {
    private String name;
    private int categoryId;
    private boolean fixed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * Implemented by the data items the channel manager shows.
     */
    public interface ChannelEntityCreater {
        ChannelEntity createChannelEntity();
    }
}
