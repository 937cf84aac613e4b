package rich;

/**
 * A failed request; networkResponse is null when no reply arrived.
 */
public class NetworkError extends Exception {
    public final NetworkResponse networkResponse;

    public NetworkError() {
        networkResponse = null;
    }

    public NetworkError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
