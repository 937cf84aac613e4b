package rich;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request: method (0 GET, 1 POST), url, retry policy and the listener told of an error.
 */
public abstract class NetworkRequest {
    public final int method;
    public final String url;
    public final NetworkQueue.ErrorListener errorListener;
    public RequestRetryPolicy retryPolicy;

    public NetworkRequest(int method, String url, NetworkQueue.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public abstract NetworkQueue parseNetworkResponse(NetworkResponse response);

    public Map getHeaders() {
        return new HashMap();
    }
}
