package app.permission.rationale;

/**
 * Gives the explanation shown before a runtime permission is asked again.
 */
public interface RationaleProvider {
}
