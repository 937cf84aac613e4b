package com.ralrara.framework.bean;

import java.io.Serializable;

/**
 * One synthesized voice of a news item: type is the voice kind, url the audio and time its
 * length.
 */
public class VoiceBean implements Serializable {
    private String time;
    private String type;
    private String url;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
