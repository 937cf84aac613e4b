package rich;

/**
 * Marks a listener for clicks on the login button of the authorisation page.
 */
public interface LoginClickListener {
}
