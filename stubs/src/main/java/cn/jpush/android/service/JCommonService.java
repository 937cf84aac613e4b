// Stand-in for the JPush SDK (cn.jpush.android), which the registry does not serve.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK binds to keep its connection; the app declares a subclass of it.
 * With no push connection here it offers no binder.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
