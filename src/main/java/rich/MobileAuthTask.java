/*
 * Task that, once AuthManager.checkRequest accepts the token request under the "mobileAuth" label
 * with argument 0, hands it with the manager to the static AuthManager.requestMobileAuth.
 */
package rich;

import android.content.Context;

public class MobileAuthTask extends AuthTask.Task {

    public final AuthManager manager;
    public final RequestBuilder tokenRequest;
    public final String appId;
    public final String sessionId;
    public final ResultCallback config;

    public MobileAuthTask(AuthManager manager, Context context, RequestBuilder builder, RequestBuilder tokenRequest, String appId, String sessionId, ResultCallback config) {
        super(context, builder);
        this.manager = manager;
        this.tokenRequest = tokenRequest;
        this.appId = appId;
        this.sessionId = sessionId;
        this.config = config;
    }

    @Override
    public void run() {
        // A false result from checkRequest ends run without sending anything.
        if (manager.checkRequest(
                tokenRequest, appId, sessionId, "mobileAuth", 0, config)) {
            AuthManager.requestMobileAuth(manager,tokenRequest);
        }
    }
}
