package com.belvaren.utils;

import com.lidroid.xutils.http.RequestParams;

public class RequestParamsUtils {

    /**
     * A new, empty parameter set for one request.
     */
    public static RequestParams getParamsNew() {
        return new RequestParams();
    }
}
