package com.rich.oauth.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Signs request params.
 */
public class MD5Utils {

    /**
     * The MD5, in lower-case hex, of the params joined as key=value&amp;... in the map's order,
     * followed by the key, encoded with charset.
     */
    public static String getDigest(Map<String, String> params, String key, String charset) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
