package rich;

/**
 * Marks a listener for clicks on the authorisation page.
 */
public interface ClickListener {
}
