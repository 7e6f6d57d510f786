/*
 * Runnable that queries inventory through an IabHelper, then posts the outcome to a listener on
 * the given Handler's thread by way of ListenerNotifier.
 */
package billing;

import android.os.Handler;

import java.util.List;

class InventoryRefreshTask implements Runnable {
    final IabHelper fetcher;
    final boolean querySkuDetails;
    final List skuList;
    final IabHelper.QueryInventoryFinishedListener listener;
    final Handler handler;

    InventoryRefreshTask(IabHelper fetcher, boolean querySkuDetails, List skuList,
                         IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
        this.fetcher = fetcher;
        this.querySkuDetails = querySkuDetails;
        this.skuList = skuList;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Assumes success (response 0); a BillingResultException from the query swaps in its
        // result and leaves the inventory null.
        BillingResult r = new BillingResult(0, "Inventory refresh successful.");
        Inventory i = null;
        try {
            i = fetcher.queryInventory(querySkuDetails, skuList);
        } catch (BillingResultException ex) {
            r = ex.getResult();
        }
        // Ends the helper's async operation before notifying, and the listener is skipped once the
        // helper has been disposed.
        fetcher.endAsyncOperation();
        if (!fetcher.disposed && listener != null) {
            handler.post(new ListenerNotifier(this, r, i));
        }
    }

}
