package rich;

import android.os.Handler;
import android.os.Looper;

/**
 * The parsed outcome of one request: a result with its cache entry, or an error.
 */
public class NetworkQueue {
    public final Object result;
    public final ResponseCache.Entry cacheEntry;
    public final NetworkError error;

    public NetworkQueue(Object result, ResponseCache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public NetworkQueue(NetworkError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    public interface SuccessListener {
        void onSuccess(Object result);
    }

    public interface ErrorListener {
        void onError(NetworkError error);
    }

    /**
     * Stands in for the queue that sends requests to the carrier's servers. Those servers cannot be
     * reached here, so no request leaves the device: each one is answered on the main thread as
     * when the carrier refuses it, an error without a response.
     */
    public static class RequestQueue {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void add(final NetworkRequest request) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    request.errorListener.onError(new NetworkError());
                }
            });
        }
    }
}
