/*
 * Holds an Android Context in a public field and exposes handleConfig, which reads a ConfigData's
 * item list.
 */
package rich;

import android.content.Context;

import java.util.List;

public class AuthContext {
    public Context context;

    public AuthContext(Context context) {
        this.context = context;
    }

    public final void handleConfig(ConfigData config){
        List items = config.items;

    }
}
