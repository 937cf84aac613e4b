// Stand-in for xUtils 2 (com.lidroid.xutils), which the registry does not serve.
package com.lidroid.xutils.http.client;

/** HTTP request kinds. */
public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
