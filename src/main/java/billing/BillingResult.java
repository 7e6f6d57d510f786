/*
 * Holds a billing response code and its message, which IabHelper hands to its listeners; only code
 * 0 counts as success.
 */
package billing;

/**
 * The outcome of a billing operation: the billing service's response code (0 is success) and a
 * message that describes it.
 */
public class BillingResult {
    int response;
    String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
