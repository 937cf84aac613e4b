/*
 * Turns NewsDetailBean items into MediaMetadataCompat records, one for each bean that converts
 * without error. iterator() rebuilds the records from the current list on every call, so setItems
 * takes effect on the next iteration. Each record carries the bean ID as its media ID, the title,
 * the source as artist, the chosen voice entry's URL under MusicSource.SOURCE, that entry's
 * duration, a cover image URL, and the publish time.
 */
package com.ralrara.framework.mediasession.model;

import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.bean.VoiceBean;
import com.ralrara.framework.util.SoundBeanUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsMusicSource implements MusicSource {

    public NewsMusicSource(List<NewsDetailBean> items) {
        this.items = items;
    }

    public NewsMusicSource() {
    }

    /**
     * Starts as an empty list. The no-argument constructor keeps it, while the list constructor
     * replaces it, even with null, which iterator treats as empty.
     */
    List<NewsDetailBean> items = new ArrayList<>();

    private MediaMetadataCompat toMediaMetadata(NewsDetailBean bean) {
        String mediaId = String.valueOf(bean.getId());
        String title = bean.getTitle();
        String artist = bean.getSource();
        // If getExt or the voice entry found here is null, the resulting exception leaves this
        // method and iterator skips the bean.
        VoiceBean audio = SoundBeanUtils.findVoiceBean(bean.getExt().getVoiceArr());
        String url = audio.getUrl();
        long publishTime = bean.getPublishTime();
        long duration = 0;
        // A time that cannot be parsed, such as "abc", leaves the duration at 0 instead of
        // dropping the track.
        try {
            duration = Long.parseLong(audio.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String coverUrl = "";
        try {
            coverUrl = bean.getCoverImageByIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or empty cover, including one whose lookup threw, falls back to a fixed
        // default image address.
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = "https://news.example/static/icon_logo.png";
        }
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(MusicSource.SOURCE, url)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, coverUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putLong(PUBLISH_TIME, publishTime)
                .build();
    }

    public List<NewsDetailBean> getItems() {
        return items;
    }

    public void setItems(List<NewsDetailBean> items) {
        this.items = items;
    }

    @Override
    public Iterator<MediaMetadataCompat> iterator() {
        // Builds fresh metadata on every call. A null or empty list yields an empty iterator. If
        // one bean throws, that bean is skipped, and the other items are still returned.
        ArrayList<MediaMetadataCompat> list = new ArrayList<>();
        try {
            if (items != null && items.size() > 0) {
                for (NewsDetailBean bean : items) {
                    try {
                        list.add(toMediaMetadata(bean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list.iterator();
    }
}
