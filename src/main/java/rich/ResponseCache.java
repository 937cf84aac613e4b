package rich;

import java.util.Map;

/**
 * The cache entry kept for a response.
 */
public interface ResponseCache {

    class Entry {
        public byte[] data;
        public String etag;
        public Map responseHeaders;
    }
}
