/*
 * Collects parallel lists of names and values and joins them into one form-urlencoded string. The
 * name and value at each index make one pair. RequestBody.Builder supplies both lists and
 * URL-encodes each entry before adding it.
 */
package com.calbedor.ta.proguard.http;

import java.util.List;

/**
 * 表单 payload
 */

public class FormBody extends RequestBody {

    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
    private List<String> names;
    private List<String> values;

    public FormBody() {
        super(CONTENT_TYPE);
    }

    @Override
    public String encode() {
        StringBuffer buffer = new StringBuffer();

        int size = names.size();
        for (int i = 0; i < size; i++) {
            buffer.append(names.get(i));
            buffer.append("=");
            buffer.append(values.get(i));
            // The separator goes only between pairs, so names {a, b} and values {1, 2} give
            // "a=1&b=2" with no trailing "&".
            if (i < size - 1) {
                buffer.append("&");
            }
        }
        return buffer.toString();
    }

    void setNames(List<String> names) {
        this.names = names;
    }

    void setValues(List<String> values) {
        this.values = values;
    }
}
