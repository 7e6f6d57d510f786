/*
 * Runnable posted to a Handler that passes a finished inventory query's result to the owning
 * task's listener; the inventory is null on failure.
 */
package billing;

class ListenerNotifier implements Runnable {
    final InventoryRefreshTask owner;
    final BillingResult result;
    final Inventory inventory;

    ListenerNotifier(InventoryRefreshTask owner, BillingResult result, Inventory inventory) {
        this.owner = owner;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        owner.listener.onQueryInventoryFinished(result, inventory);
    }
}
