package rich;

/**
 * Holds the callbacks that the authorisation page reports its clicks to.
 */
public class AuthHelper {
    public final LoginCallbacks callbacks;

    public AuthHelper(LoginCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
