/*
 * Has only a constructor, which takes an Android Context without storing it.
 */
package rich;

import android.content.Context;

public class AuthInitializer {


    public AuthInitializer(Context context) {
        }
    }
