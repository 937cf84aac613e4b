/*
 * Base for request payloads that pairs a content type with an encode method that produces the body
 * text. create wraps a fixed string as an anonymous body. Builder collects URL-encoded name/value
 * pairs and passes both lists to a new FormBody.
 */
package com.calbedor.ta.proguard.http;

import android.text.TextUtils;

import com.calbedor.ta.proguard.utils.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求 body
 */

public abstract class RequestBody {

    private String contentType;

    public RequestBody(String contentType) {
        this.contentType = contentType;
    }

    /**
     * encode on the returned body gives back content unchanged on every call, with no escaping
     * applied.
     */
    public static RequestBody create(String contentType, final String content) {
        return new RequestBody(contentType) {
            @Override
            public String encode() {
                return content;
            }
        };
    }

    public String getContentType() {
        return this.contentType;
    }

    public abstract String encode();


    public static final class Builder {

        private List<String> names = new ArrayList<>();
        private List<String> values = new ArrayList<>();

        public Builder() {
        }

        public Builder add(String name, String value) {
            // Null or empty names are dropped without a log entry. A null value becomes an empty
            // string, so adding "k" with null later encodes as "k=".
            if (TextUtils.isEmpty(name)) return this;

            try {
                names.add(URLEncoder.encode(name, "UTF-8"));
                values.add(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (Exception e) {
                // An encoding failure is only logged, and the builder is still returned so chained
                // calls go on.
                LogUtil.logException("addHeader(String name, String value)", e);
            }
            return this;
        }

        public RequestBody build() {
            FormBody formBody = new FormBody();
            // The builder's own lists are handed over by reference, so later add calls on this
            // builder also change the built body.
            formBody.setNames(names);
            formBody.setValues(values);
            return formBody;
        }
    }
}
