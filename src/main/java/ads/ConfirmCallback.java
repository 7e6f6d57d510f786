/*
 * Receives a dialog's outcome: its title, stored position and whether the user confirmed.
 */
package ads;

public interface ConfirmCallback {
    void onResult(String title, int position, boolean succeeded);
}
