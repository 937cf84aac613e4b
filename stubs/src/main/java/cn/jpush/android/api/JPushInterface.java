// Stand-in for the JPush SDK (cn.jpush.android), which the registry does not serve.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The push service's entry point. No push server is reachable here: each call is only recorded
 * in {@link #CALLS} (e.g. "init", "setAliasAndTags:dc_42"), and a given callback is answered with
 * the push service's "not connected / timed out" code {@link #ERROR_NOT_CONNECTED}.
 */
public class JPushInterface {

    /** The calls made so far, oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static final int ERROR_NOT_CONNECTED = 6002;

    public static void init(Context context) {
        CALLS.add("init");
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        CALLS.add("setAliasAndTags:" + alias);
        if (callback != null) {
            callback.gotResult(ERROR_NOT_CONNECTED, alias, tags);
        }
    }
}
