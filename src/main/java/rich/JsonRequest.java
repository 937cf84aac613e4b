package rich;

/**
 * A request whose body is a JSON string; its parsed result goes to the success listener.
 */
public abstract class JsonRequest extends NetworkRequest {
    public final String requestBody;
    public final NetworkQueue.SuccessListener successListener;

    public JsonRequest(int method, String url, String requestBody,
                       NetworkQueue.SuccessListener successListener, NetworkQueue.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.successListener = successListener;
    }
}
