/*
 * Wraps an HTTP status code and the response stream, and isSuccessful is true only for 200. Body
 * reads the stream line by line into a string, closes it, and keeps the text, so later calls
 * return the stored text when it is non-empty.
 */
package com.calbedor.ta.proguard.http;

import android.text.TextUtils;

import com.calbedor.ta.proguard.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Locale;

/**
 * 响应实体
 */

public class Response {

    private int code;
    private Body body;

    Response(int code, InputStream stream) {
        this.code = code;
        this.body = new Body(stream);
    }

    public Body getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() {
        return this.code == HttpURLConnection.HTTP_OK;
    }

    @Override
    public String toString() {
        // toString reads and closes the body stream through Body.string, so it consumes the
        // response.
        return String.format(Locale.getDefault(), "{code: %d, body:%s}", code, body.string());
    }

    public static class Body {

        private InputStream stream;

        private String cachedString;

        public Body(InputStream stream) {
            this.stream = stream;
        }

        public String string() {
            // A null stream gives an empty string, and nothing is cached.
            if (this.stream == null) return "";

            // Only a non-empty cached string short-circuits, so an empty earlier result falls
            // through to reading the stream again.
            if (!TextUtils.isEmpty(this.cachedString)) {
                return this.cachedString;
            }

            try {
                StringBuffer buffer = new StringBuffer();
                BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
                String line;
                while((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so a body "a\nb" becomes "ab".
                    buffer.append(line);
                }

                stream.close();

                cachedString = buffer.toString();
            } catch (Exception e) {
                LogUtil.logException("Body.string()", e);
                cachedString = "";
            } finally {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }

            return cachedString;
        }

    }
}
