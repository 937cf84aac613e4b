/*
 * Lazily creates one shared AuthSingleton, which carries a public ResponseHandler slot whose
 * interface declares no methods.
 */
package rich;

public class AuthSingleton {

    public ResponseHandler handler;

    public static AuthSingleton instance;

    public static AuthSingleton getInstance() {
        if (instance == null) {
            synchronized (AuthSingleton.class) {
                // Rechecked under the lock so two threads passing the outer check create just one
                // instance.
                if (instance == null) {
                    instance = new AuthSingleton();
                }
            }
        }
        return instance;
    }

    public interface ResponseHandler{
    }


}
