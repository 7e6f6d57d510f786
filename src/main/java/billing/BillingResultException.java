package billing;

/**
 * Exception carrying a {@link BillingResult} that describes a failed billing
 * operation. Use {@link #getResult()} to inspect the returned {@link BillingResult}.
 */
public class BillingResultException extends Exception {
    BillingResult result;

    /**
     * Builds the BillingResult from a response code and message.
     */
    public BillingResultException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public BillingResultException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public BillingResultException(BillingResult r) {
        // Same as the two-argument form with no cause.
        this(r, null);
    }

    public BillingResultException(BillingResult r, Exception cause) {
        // The exception message is taken from the result, so getMessage() matches the result.
        super(r.getMessage(), cause);
        result = r;
    }

    /**
     * Returns the {@link BillingResult} associated with this exception.
     *
     * @return The {@link BillingResult} associated with this exception.
     */
    public BillingResult getResult() {
        return result;
    }
}
