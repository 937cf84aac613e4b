package rich;

/**
 * How long a request waits and how often it is tried again.
 */
public class RequestRetryPolicy {
    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public RequestRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
