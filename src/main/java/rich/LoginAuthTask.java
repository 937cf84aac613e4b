/*
 * Task that runs the login step: after AuthManager.checkRequest accepts the token request under
 * the "loginAuth" label, it may add a stored phone scrip parameter and then passes the request to
 * executeLogin.
 */
package rich;

import android.content.Context;
import android.text.TextUtils;

public class LoginAuthTask extends AuthTask.Task {

    public final AuthManager manager;
    public final RequestBuilder tokenRequest;
    public final String appId;
    public final String sessionId;
    public final ResultCallback config;

    public LoginAuthTask(AuthManager manager, Context context, RequestBuilder builder, RequestBuilder tokenRequest, String appId, String sessionId, ResultCallback config) {
        super(context, builder);
        this.manager = manager;
        this.tokenRequest = tokenRequest;
        this.appId = appId;
        this.sessionId = sessionId;
        this.config = config;
    }

    @Override
    public void run() {
        // When checkRequest returns false nothing else runs, so the request is neither changed nor
        // sent.
        if (manager.checkRequest(
                tokenRequest, appId, sessionId, "loginAuth", 3, config)) {
            // attach the stored phone scrip, if any, before logging in
            String phonescrip = PreferenceHelper.getPhoneScrip(manager.context);
            // TextUtils.isEmpty covers both null and "", so only a non-empty scrip is added; it is
            // read through the manager's context, not the task's.
            if (!TextUtils.isEmpty(phonescrip)){
                tokenRequest.addParam("phonescrip",phonescrip);
            }
            manager.executeLogin(tokenRequest);
        }
    }
}
