/*
 * Splits a URL at '?' into a path and a query and turns the query into a key/value map.
 */
package com.ralrara.framework.util;

import java.util.HashMap;

public class UrlParser {
    /**
     * Returns the text between the first and second '?', so "a?x=1?y=2" gives "x=1". "a" and "a?"
     * both give null, because split drops the empty trailing part.
     */
    private static String getQuery(String url) {
        String[] parts = url.split("[?]");

        if (url.length() > 1 && parts.length > 1) {
            String query = parts[1];

            if (query != null) {
                return query;
            }
        }

        return null;
    }

    public static String getUrlPath(String url) {
        // The path is trimmed and lowercased, the query is not; "?x=1" gives an empty path.
        url = url.trim().toLowerCase();
        String[] parts = url.split("[?]");

        if (url.length() > 0 && parts.length > 0) {
            String path = parts[0];

            if (path != null) {
                return path;
            }
        }

        return null;
    }

    public static HashMap<String, Object> parseQueryParams(String url) {
        HashMap<String, Object> map = new HashMap<>();
        String query = getQuery(url);
        if (query == null) {
            return map;
        }

        String[] pairs = query.split("[&]");
        for (String pair : pairs) {
            // Limit 2 keeps later '=' in the value: "t=a=b" maps t to "a=b", "flag" maps to an
            // empty string, and empty pairs from "&&" are skipped. Values are not URL-decoded, and
            // for a repeated key the last value wins.
            String[] fields = pair.split("[=]", 2);
            if (fields.length > 1) {
                map.put(fields[0], fields[1]);
            } else {
                String key = fields[0];
                if (!key.isEmpty()) {
                    map.put(key, "");
                }
            }
        }

        return map;
    }
}
