package com.ralrara.framework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs handed to the player, with their count and the play mode (see PlayMode).
 */
public class PlayList {
    private List<Song> songs = new ArrayList<>();
    private int numOfSongs;
    private int playMode = PlayMode.getDefault();

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
