package com.ralrara.framework.model;

import java.util.List;

/**
 * The songs of one album.
 */
public class SongListModel extends BaseRespone {
    private List<Song> data;

    public List<Song> getData() {
        return data;
    }
}
