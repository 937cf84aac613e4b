package rich;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The type Token query request.
 */
public class TokenQueryRequest extends JsonObjectRequest {
    /**
     * Instantiates a new Token query request.
     *
     * @param url           the url
     * @param jsonReques    the json reques
     * @param listener      the listener
     * @param errorListener the error listener
     */
    public TokenQueryRequest(String url, JSONObject jsonReques,
                             NetworkQueue.SuccessListener listener, NetworkQueue.ErrorListener errorListener) {
        super(url, jsonReques, listener, errorListener);

    }

    /**
     * Parsing is passed unchanged to JsonObjectRequest.
     */
    @Override
    public NetworkQueue parseNetworkResponse(NetworkResponse response) {

        return super.parseNetworkResponse(response);

    }

    /**
     * Returns a new map on each call. The only header this request adds is the JSON content type.
     */
    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json");
        return headers;
    }

}
