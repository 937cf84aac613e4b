package rich;

/**
 * Told when the protocol checkbox of the authorisation page is ticked or cleared.
 */
public interface CheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
