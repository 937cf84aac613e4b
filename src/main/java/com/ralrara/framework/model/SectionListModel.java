package com.ralrara.framework.model;

import java.util.List;

/**
 * The sections (albums) of a reader category.
 */
public class SectionListModel extends BaseRespone {
    private List<SectionModel> data;

    public List<SectionModel> getData() {
        return data;
    }
}
