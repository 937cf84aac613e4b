/*
 * Builder collects the items, the indicator view and the open view, and builder() copies them into
 * a new PageBean whose public fields the pagers and indicators read directly.
 */
package com.ralrara.framework.widgit.viewpagelib.bean;

import android.view.View;

import java.util.List;

/**
 * What a pager shows: its items, the indicator that follows it and the view shown on its last page.
 */
public class PageBean {
    public View indicator;
    public View openview;
    /**
     * Held as List<?> so one bean serves any item type; the pagers cast it back to List<T>, and a
     * null list counts as zero pages.
     */
    public List<?> datas;

    public static class Builder<T> {
        private View indicator;
        private View openview;
        private List<T> datas;

        public Builder<T> setDataObjects(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T> setIndicator(View indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setOpenView(View openview) {
            this.openview = openview;
            return this;
        }

        public PageBean builder() {
            PageBean bean = new PageBean();
            bean.datas = datas;
            bean.indicator = indicator;
            bean.openview = openview;
            return bean;
        }
    }
}
