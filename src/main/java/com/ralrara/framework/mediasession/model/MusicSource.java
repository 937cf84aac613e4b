/*
 * Supplies track metadata through an iterator, with SOURCE and PUBLISH_TIME as extra metadata
 * keys.
 */
package com.ralrara.framework.mediasession.model;

import android.support.v4.media.MediaMetadataCompat;

import java.util.Iterator;

public interface MusicSource {
    String SOURCE = "__SOURCE__";
    String PUBLISH_TIME = "__PUBLISH_TIME__";

    Iterator<MediaMetadataCompat> iterator();
}
