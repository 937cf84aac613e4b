/*
 * Requests a token from a remote rapidauth querytoken endpoint. fetchToken builds a JSON body
 * signed with an MD5 digest over its sorted parameters and adds the request to RichAuth's shared
 * request queue. Its two anonymous listeners report back to the TokenResultCallback, with either
 * the returned token or a JSON error string.
 */
package rich;

import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.TimeUtil;

import java.security.SecureRandom;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenFetcher {

    public void fetchToken(String appId, String appKey, String taskId, String serviceType, final TokenResultCallback callback) {
        // Without a callback there is nobody to report to, so no request is built or sent.
        if (callback == null) {
            return;
        }
        String timeStamp = TimeUtil.getTime();
        SecureRandom r = new SecureRandom();
        // nextInt(89999) gives 0 to 89998, so each part is a five-digit number from 10000 to
        // 99998; parts 12345 and 67890 join into the ten-digit nonce "1234567890", sent as the
        // random query parameter.
        int random = 10000 + r.nextInt(89999);
        int random1 = 10000 + r.nextInt(89999);
        String nonce = "" + random + random1;

        // TreeMap keeps keys in alphabetical order (appId, param, serviceType, systemType, taskId,
        // timeStamp), so the signed parameters reach the digest in a fixed order whatever the
        // insertion order.
        TreeMap<String, String> pkeyMap = new TreeMap<>();
        pkeyMap.put("appId", appId);
        pkeyMap.put("systemType", "2");
        pkeyMap.put("timeStamp", timeStamp);
        pkeyMap.put("serviceType", serviceType);
        pkeyMap.put("taskId", taskId);
        pkeyMap.put("param", appKey);

        String sign = MD5Utils.getDigest(pkeyMap, appId, "utf-8");

        // The body carries the same six fields as the signed map, plus the sign itself.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("appId", appId);
            requestJson.put("systemType", 2);
            requestJson.put("timeStamp", timeStamp);
            requestJson.put("serviceType", serviceType);
            requestJson.put("taskId", taskId);
            requestJson.put("param", appKey);
            requestJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://nvs.im.tencent.cn/v5/rapidauth/querytoken?sdkappid=" + appId + "&random=" + nonce;

        NetworkRequest request = new TokenQueryRequest(url, requestJson, new NetworkQueue.SuccessListener() {

            @Override
            public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                if (response == null) {
                    callback.getTokenFailure(JsonBuildUtil.getJsonString(55556, "token换取token返回的json为null"));
                    return;
                }
                // optInt and optString fall back to 0 and an empty string for missing keys, so a
                // body without status counts as success.
                int status = response.optInt("status");
                String msg = response.optString("msg");
                String token = response.optString("token");
                if (status == 0) {
                    callback.getTokenSuccess(token);
                } else {
                    callback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                }
            }
        }, new NetworkQueue.ErrorListener() {

            @Override
            public void onError(NetworkError error) {
                NetworkResponse response = error.networkResponse;
                // With no networkResponse attached, the failure is reported as code 81010 without
                // reading any body.
                if (response == null) {
                    callback.getTokenFailure(JsonBuildUtil.getJsonString(81010, "无网络，token换取失败，请打开网络，并稍后进行登录"));
                } else {
                    // The error body is decoded with the platform default charset and read for the
                    // server's own status and msg, which are passed on unchanged.
                    String s = new String(response.data);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("msg");
                        callback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getTokenFailure(JsonBuildUtil.getJsonString(55556, "token换取返回的json无法解析"));
                    }
                }
            }
        });
        // The retry policy is set before the request is added, because add hands the request to
        // the queue.
        request.retryPolicy = new RequestRetryPolicy(10000, 1, 1.0f);
        RichAuth.getInstance().getRequestQueue().add(request);
    }
}
