/*
 * Holds extra data for one event: a session id fixed at construction, a page name that can be
 * changed, and a key-value map of extras that put builds on first use or setExtras replaces.
 */
package app.telemetry;

import java.util.HashMap;
import java.util.Map;

public class EventExtras {

    private String pageName;
    private Map<String, Object> extras;
    private String sessionId;


    public EventExtras(String sessionId) {
        this.sessionId = sessionId;
    }

    public void put(String key, Object val) {
        // getExtras returns null until put or setExtras runs. Put creates a HashMap on its first
        // call, and a repeated key replaces the earlier value.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, val);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getSessionId() {
        return sessionId;
    }


}
