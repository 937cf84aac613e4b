// Stand-in for xUtils 2 (com.lidroid.xutils), which the registry does not serve.
package com.lidroid.xutils.http;

/** A successful response: its status code and body. */
public class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
