/*
 * Request type whose body, if any, is a JSONObject's text and whose reply is decoded back into a
 * JSONObject, with decoding errors returned as ParseError results rather than thrown.
 */
package rich;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest {

    public JsonObjectRequest(String url, JSONObject jsonRequest,
                             NetworkQueue.SuccessListener successListener, NetworkQueue.ErrorListener errorListener) {
        // request method 0 without a body, 1 with a JSON body
        super(jsonRequest == null ? 0 : 1, url,
                jsonRequest == null ? null : jsonRequest.toString(), successListener,
                errorListener);

    }

    @Override
    public NetworkQueue parseNetworkResponse(NetworkResponse response) {
        try {
            // The body bytes are decoded with the charset Prefs.parseCharset picks from the
            // headers, given "utf-8" as its second argument, and cache metadata from the same
            // response travels with the parsed object.
            String jsonString = new String(response.data,
                    Prefs.parseCharset(response.headers, "utf-8"));
            JSONObject jsonObject = new JSONObject(jsonString);
            ResponseCache.Entry cacheEntry = Prefs.parseCacheHeaders(response);
            return new NetworkQueue(jsonObject, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return new NetworkQueue(new ParseError(e));
        } catch (JSONException je) {
            return new NetworkQueue(new ParseError(je));
        }
    }
}
