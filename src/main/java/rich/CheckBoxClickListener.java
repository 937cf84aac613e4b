package rich;

/**
 * Marks a listener for clicks on the protocol checkbox of the authorisation page.
 */
public interface CheckBoxClickListener {
}
