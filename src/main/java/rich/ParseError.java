package rich;

/**
 * A reply that could not be parsed.
 */
public class ParseError extends NetworkError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
