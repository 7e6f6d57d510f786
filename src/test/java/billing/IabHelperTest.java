/*
 * Checks two paths through IabHelper under Robolectric. An inventory refresh run on a worker
 * thread, with no billing service set up, ends the helper's async operation and posts its failure
 * to the caller's Handler, so the listener runs on the main looper only once that looper is idled.
 * After dispose the same task delivers nothing. For activity results, only a matching request code
 * counts, and only an OK result that carries INAPP_PURCHASE_DATA is reported as a successful
 * purchase.
 */
package billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
    /**
     * Listeners write into these fields so assertions can read them after the looper runs;
     * inventory starts non-null so a later assertNull proves the listener overwrote it.
     */
    BillingResult result;
    Inventory inventory = new Inventory();
    Thread deliveredOn;

    @Test
    public void failedQueryIsDeliveredOnTheCallersHandlerUnlessDisposed() throws Exception {
        // Never set up: the query finds no billing service.
        IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication());
        IabHelper.QueryInventoryFinishedListener listener = (r, i) -> {
            result = r;
            inventory = i;
            deliveredOn = Thread.currentThread();
        };
        Handler caller = new Handler(Looper.getMainLooper());
        // The operation is started here and the task never ends it explicitly, so the assertNull
        // on asyncOperation below shows the task cleared it itself.
        helper.startAsyncOperation("refresh inventory");
        Thread worker = new Thread(new InventoryRefreshTask(helper, false, null, listener, caller));
        worker.start();
        // join guarantees the worker has finished, yet result is still null because delivery waits
        // on the main looper rather than running on the worker.
        worker.join();
        // The operation has ended, and the result waits for the caller's looper.
        assertNull(helper.asyncOperation);
        assertNull(result);
        // Running the posted delivery sets result to BILLING_UNAVAILABLE, sets a null inventory,
        // and records the main looper thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IabHelper.RESPONSE_BILLING_UNAVAILABLE, result.getResponse());
        assertFalse(result.isSuccess());
        assertNull(inventory);
        assertSame(Looper.getMainLooper().getThread(), deliveredOn);

        result = null;
        helper.dispose();
        // run is called on the test thread after dispose, and even after idling the listener is
        // never reached.
        new InventoryRefreshTask(helper, false, null, listener, caller).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
    }

    @Test
    public void onlyAPurchaseResultCarryingItsDataCountsAsBought() {
        IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication());
        String[] sku = {"unset"};
        IabHelper.OnIabPurchaseFinishedListener listener = (r, s) -> {
            result = r;
            sku[0] = s;
        };
        // Results are matched by request code: 8 is not handled and returns false, while 7 is.
        helper.requestCode = 7;
        // The listener is set again before each result, so every call has one whether or not the
        // previous result cleared it.
        helper.purchaseListener = listener;
        assertFalse(helper.handleActivityResult(8, Activity.RESULT_OK, null));
        // An OK result with an empty Intent is still handled (true), but it reports failure with a
        // null sku.
        assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, new Intent()));
        assertFalse(result.isSuccess());
        assertNull(sku[0]);
        helper.purchaseListener = listener;
        helper.handleActivityResult(7, Activity.RESULT_CANCELED, null);
        assertEquals(IabHelper.RESPONSE_USER_CANCELED, result.getResponse());
        helper.purchaseListener = listener;
        // Only this call carries purchase data, and the productId inside it ("remove_ads") is what
        // reaches the listener as the sku, with a successful result.
        helper.handleActivityResult(7, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\"}"));
        assertTrue(result.isSuccess());
        assertEquals("remove_ads", sku[0]);
    }
}
