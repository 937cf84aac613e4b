/*
 * Task that, once AuthManager.checkRequest accepts the token request under the "preGetMobile"
 * label with argument 3, passes it with the manager to the static AuthManager.requestPreGetMobile.
 */
package rich;

import android.content.Context;

public class PreGetMobileTask extends AuthTask.Task{

    public final AuthManager manager;
    public final RequestBuilder tokenRequest;
    public final String appId;
    public final String sessionId;
    public final ResultCallback config;

    public PreGetMobileTask(AuthManager manager, Context context, RequestBuilder builder, RequestBuilder tokenRequest, String appId, String sessionId, ResultCallback config) {
        super(context, builder);
        this.manager = manager;
        this.tokenRequest = tokenRequest;
        this.appId = appId;
        this.sessionId = sessionId;
        this.config = config;
    }

    @Override
    public void run() {
        // If checkRequest returns false, run finishes without sending the request.
        if (manager.checkRequest(
                tokenRequest, appId, sessionId, "preGetMobile", 3, config)) {
            AuthManager.requestPreGetMobile(manager,tokenRequest);
        }

    }
}
