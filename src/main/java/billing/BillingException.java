/*
 * Checked exception carrying only a reason message for billing failures.
 */
package billing;

public class BillingException extends Exception {
    private static final long serialVersionUID = 1L;

    public BillingException(String reason) {
        super(reason);
    }

}
