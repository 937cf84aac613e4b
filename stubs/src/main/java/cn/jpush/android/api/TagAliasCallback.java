// Stand-in for the JPush SDK (cn.jpush.android), which the registry does not serve.
package cn.jpush.android.api;

import java.util.Set;

/** Answer to JPushInterface.setAliasAndTags: code 0 on success, else the service's error code. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
