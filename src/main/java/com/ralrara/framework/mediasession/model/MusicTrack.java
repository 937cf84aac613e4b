/*
 * Pairs a media ID with its metadata. Equality and hashing use only the ID, so two tracks with the
 * same ID but different metadata are equal, and the exact-class check means no subclass instance
 * ever equals one.
 */
package com.ralrara.framework.mediasession.model;

import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

public class MusicTrack {
    public MusicTrack(String mediaId, MediaMetadataCompat metadata) {
        this.metadata = metadata;
        this.mediaId = mediaId;
    }

    /**
     * Mutable and outside equality, so replacing it does not change where the track sits in a
     * hash-based collection.
     */
    public MediaMetadataCompat metadata;
    public final String mediaId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != MusicTrack.class) {
            return false;
        }

        MusicTrack t = (MusicTrack) o;
        return TextUtils.equals(mediaId, t.mediaId);
    }

    @Override
    public int hashCode() {
        return mediaId.hashCode();
    }
}
