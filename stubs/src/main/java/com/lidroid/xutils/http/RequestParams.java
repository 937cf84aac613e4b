// Stand-in for xUtils 2 (com.lidroid.xutils), which the registry does not serve.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

/** The form fields of a request body, in the order they were added. */
public class RequestParams {

    final List<String[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** The fields as an application/x-www-form-urlencoded body. */
    public String toFormBody() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : bodyParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(java.net.URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
