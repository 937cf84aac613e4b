/*
 * Holds the current news list and a map of MusicTrack entries keyed by media ID, both built from a
 * NewsMusicSource, and answers browse, lookup, search and shuffle queries over them. setNewsList
 * pushes new items into the source, rebuilds metadata from the source's iterator, and syncs the
 * map so that it holds exactly the IDs the source produced. getChildren reads the source directly,
 * while getMetadata, searchByTitle and getShuffledMetadata read the map. After construction the
 * map therefore stays empty until setNewsList runs.
 */
package com.ralrara.framework.mediasession.model;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.ralrara.framework.bean.NewsDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MusicProvider {

    private List<NewsDetailBean> items;

    public MusicProvider(List<NewsDetailBean> items) {
        // The source constructor already marks state INITIALIZED with an empty map. Tracks only
        // appear after setNewsList.
        this(new NewsMusicSource(items));
        this.items = items;
    }

    enum State {
        NON_INITIALIZED, INITIALIZING, INITIALIZED
    }

    private MusicSource source;

    /**
     * Read without a lock by isInitialized, searchBy and getShuffledMetadata, and written inside
     * the synchronized setNewsList.
     */
    private volatile State state = State.NON_INITIALIZED;

    /**
     * A concurrent map, so readers can iterate it while setNewsList is updating it; they see a
     * weakly consistent view.
     */
    private ConcurrentMap<String, MusicTrack> tracks;

    private MediaBrowserCompat.MediaItem toMediaItem(MediaMetadataCompat metadata) {
        return new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    /**
     * Matches by case-insensitive substring using Locale.US. For example, the query "Rain" matches
     * the title "Spring RAIN report".
     */
    private List<MediaMetadataCompat> searchBy(String key, String query) {
        if (state != State.INITIALIZED) {
            return Collections.emptyList();
        }
        ArrayList<MediaMetadataCompat> result = new ArrayList<>();
        query = query.toLowerCase(Locale.US);
        for (MusicTrack track : tracks.values()) {
            if (track.metadata.getString(key).toLowerCase(Locale.US).contains(query)) {
                result.add(track.metadata);
            }
        }
        return result;
    }

    public List<MediaBrowserCompat.MediaItem> getChildren(String mediaId) {
        List<MediaBrowserCompat.MediaItem> result = new ArrayList<>();
        // Only the literal root ID returns items. Any other ID, including null, gives an empty
        // list.
        if ("__ROOT__".equals(mediaId)) {

            for (Iterator<MediaMetadataCompat> iterator = source.iterator(); iterator.hasNext(); ) {
                MediaMetadataCompat metadata = iterator.next();
                result.add(toMediaItem(metadata));
            }
        }
        return result;
    }

    public MediaMetadataCompat getMetadata(String mediaId) {
        // Returns null for an ID that is not in the map.
        return tracks.containsKey(mediaId) ? tracks.get(mediaId).metadata : null;
    }

    public List<NewsDetailBean> getNewsDetails() {
        return items;
    }

    public Iterable<MediaMetadataCompat> getShuffledMetadata() {
        if (state != State.INITIALIZED) {
            return Collections.emptyList();
        }
        List<MediaMetadataCompat> result = new ArrayList<>(tracks.size());
        for (MusicTrack track : tracks.values()) {
            result.add(track.metadata);
        }
        // Uses the default random source, so each call returns a new order.
        Collections.shuffle(result);
        return result;
    }

    public MusicProvider(MusicSource source) {
        this.source = source;
        tracks = new ConcurrentHashMap<>();
        state = State.INITIALIZED;
    }

    public boolean isInitialized() {
        return state == State.INITIALIZED;
    }

    /**
     * Casts the source to NewsMusicSource, so a provider built with another MusicSource throws
     * ClassCastException here. Tracks are added or replaced by media ID, and IDs absent from the
     * new item list are removed.
     */
    public synchronized void setNewsList(List<NewsDetailBean> items) {
        try {
            this.items = items;
            ((NewsMusicSource) source).setItems(items);
            HashSet<String> currentIds = new HashSet<>();
            for (Iterator<MediaMetadataCompat> iterator = source.iterator(); iterator.hasNext(); ) {
                MediaMetadataCompat metadata = iterator.next();
                String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                // When two beans share a media ID, the later one replaces the earlier, leaving a
                // single track.
                tracks.put(mediaId, new MusicTrack(mediaId, metadata));
                currentIds.add(mediaId);
            }
            // Drops stale entries. For example, old IDs {1,2,3} with new IDs {2,4} leave the map
            // holding {2,4}.
            tracks.keySet().retainAll(currentIds);
            state = State.INITIALIZED;
        } finally {
            // Leaves INITIALIZED untouched and turns any other state into NON_INITIALIZED, even
            // when an exception is propagating.
            if (state != State.INITIALIZED) {
                state = State.NON_INITIALIZED;
            }
        }
    }

    public List<MediaMetadataCompat> searchByTitle(String query) {
        return searchBy(MediaMetadataCompat.METADATA_KEY_TITLE, query);
    }
}
