package rich;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

/**
 * One HTTP reply; the fields are final, but data and headers are held by reference, so the array
 * and map stay changeable by whoever else holds them.
 */
public class NetworkResponse implements Serializable {
    /**
     * Creates a new network response.
     *
     * @param statusCode     the HTTP status code
     * @param data           Response body
     * @param headers        Headers returned with this response
     * @param notModified    True if the server returned a 304
     * @param networkTimeMs  Round-trip network time to receive network response
     */
    public NetworkResponse(int statusCode,
                           byte[] data,
                           Map headers,
                           boolean notModified,
                           long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    public final int statusCode;

    /**
     * Raw data from this response.
     */
    public final byte[] data;

    /**
     * Response headers.
     */
    public final Map headers;

    /**
     * True if the server returned a 304 (Not Modified).
     */
    public final boolean notModified;

    /**
     * Network roundtrip time in milliseconds.
     */
    public final long networkTimeMs;

    @Override
    public String toString() {
        // Arrays.toString prints the body as byte values, e.g. "{}" becomes [123, 125], so this
        // string grows with the body length.
        return "NetworkResponse{" +
                "statusCode=" + statusCode +
                ", data=" + Arrays.toString(data) +
                ", headers=" + headers +
                ", notModified=" + notModified +
                ", networkTimeMs=" + networkTimeMs +
                '}';
    }
}
