/*
 * execute and enqueue share two helpers. post opens the connection, sets the headers and writes
 * the encoded body; read fetches the status and picks the stream. execute runs on the caller's
 * thread and throws. enqueue starts a new thread for each call and runs the callback on that
 * thread. Any exception on that thread, including one thrown by onResponse, goes to onFailure. The
 * connection and stream are left open for the caller.
 */
package com.calbedor.ta.proguard.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 发送 POST 请求：execute 同步返回响应，enqueue 在新线程中发送并通过回调返回结果。
 */
public class HttpClient {

    public Response execute(String url, Map<String, String> headers, RequestBody body) throws Exception {
        return read(post(url, headers, body));
    }

    public void enqueue(final String url, final Map<String, String> headers, final RequestBody body,
                        final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = post(url, headers, body);
                    callback.onResponse(conn, read(conn));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).start();
    }

    private HttpURLConnection post(String url, Map<String, String> headers, RequestBody body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", body.getContentType() + "; charset=UTF-8");
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // These are set after Content-Type, so a Content-Type in headers replaces the
                // default.
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.encode().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // A failed body write drops the connection before the exception goes up.
            conn.disconnect();
            throw e;
        }
        return conn;
    }

    private Response read(HttpURLConnection conn) throws Exception {
        int code = conn.getResponseCode();
        // Codes of 400 and up are read from the error stream, because getInputStream throws for
        // them. The error stream can be null when there is no body.
        InputStream stream = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
        return new Response(code, stream);
    }

    public interface HttpCallback {

        void onResponse(HttpURLConnection conn, Response response) throws Exception;

        void onFailure(Exception e);
    }
}
