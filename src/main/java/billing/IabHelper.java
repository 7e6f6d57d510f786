/*
 * Talks to the store's in-app billing service through a bound interface. startSetup binds the
 * service, and the connection callback checks support for version 3 in-app items before storing
 * the interface in service, which every later call needs. launchPurchaseFlow asks for a buy intent
 * and starts it for a result, which must come back through handleActivityResult; that method takes
 * the product id from the purchase JSON. queryInventoryAsync runs an InventoryRefreshTask on a new
 * thread. startAsyncOperation refuses a second operation while one is recorded, and dispose
 * unbinds and drops the service and any pending listener.
 */
package billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's client of the Play billing service (version 3), which the store app serves. Bind it
 * with startSetup, then query the owned purchases or launch a purchase; dispose when done.
 */
public class IabHelper {
    // Response codes of the billing service
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_USER_CANCELED = 1;
    static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    static final int RESPONSE_ERROR = 6;

    static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Set by dispose; a connection that arrives afterwards is ignored, so the setup listener never
     * hears from a disposed helper.
     */
    boolean disposed;
    Context context;
    /**
     * Null until setup succeeds, and null again after a disconnect or dispose. Callers copy it to
     * a local variable, so the null check and the remote calls use the same reference.
     */
    IInAppBillingService service;
    ServiceConnection serviceConnection;
    /**
     * Whether bindService returned true; dispose unbinds only in that case.
     */
    boolean bound;
    /**
     * The name of the operation in progress, or null when there is none. It is changed only inside
     * the synchronized start and end methods.
     */
    String asyncOperation;

    /**
     * The request code and listener of the purchase in flight. handleActivityResult matches on
     * both, then clears the listener.
     */
    int requestCode;
    OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(BillingResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    /** sku is the product bought, null unless the result is a success. */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(BillingResult result, String sku);
    }

    public IabHelper(Context ctx) {
        // Keeps the application context rather than ctx, so the helper holds no reference to an
        // activity passed in.
        context = ctx.getApplicationContext();
    }

    /** Binds the billing service; the listener hears on the main thread whether it can be used. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The connection is kept in a field so that dispose can unbind with it.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (disposed) {
                    return;
                }
                // A null result is reported as billing unavailable.
                IInAppBillingService s = IInAppBillingService.Stub.asInterface(binder);
                if (s == null) {
                    listener.onIabSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                try {
                    // Checks billing API version 3 for in-app items. Any response other than 0 is
                    // passed to the listener with its own code.
                    int response = s.isBillingSupported(3, context.getPackageName(),
                            ITEM_TYPE_INAPP);
                    if (response != RESPONSE_OK) {
                        listener.onIabSetupFinished(new BillingResult(response,
                                "Error checking for billing v3 support."));
                        return;
                    }
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new BillingResult(RESPONSE_ERROR,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                // Stored only after support is confirmed, so a non-null service means setup
                // succeeded.
                service = s;
                listener.onIabSetupFinished(new BillingResult(RESPONSE_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a dropped connection, the later calls report billing unavailable until
                // onServiceConnected runs again.
                service = null;
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package limits the bind to the store app.
        serviceIntent.setPackage("com.android.vending");
        // If the bind fails, the listener hears at once, on the calling thread, and no connection
        // callback follows.
        bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            listener.onIabSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        disposed = true;
        // Unbinding only after a successful bind, and clearing bound afterwards, means a second
        // dispose does nothing more.
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        service = null;
        purchaseListener = null;
    }

    /**
     * Asks the store for the purchase screen of sku; its result comes to the activity's
     * onActivityResult, which must pass it to handleActivityResult. A refusal is reported at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        IInAppBillingService s = service;
        if (s == null) {
            listener.onIabPurchaseFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."), null);
            return;
        }
        // Throws IllegalStateException before anything is asked of the store if another operation
        // is recorded. Every failure path below ends the operation again, while success leaves it
        // open until handleActivityResult.
        startAsyncOperation("launchPurchaseFlow");
        BillingResult failure;
        try {
            Bundle buyIntentBundle = s.getBuyIntent(3, context.getPackageName(), sku,
                    ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == RESPONSE_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // The code and listener are stored before the intent starts, so the result that
                // comes back for it finds them.
                this.requestCode = requestCode;
                purchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
                        new Intent(), 0, 0, 0);
                return;
            }
            failure = new BillingResult(response, "Unable to buy item.");
        } catch (IntentSender.SendIntentException e) {
            failure = new BillingResult(RESPONSE_ERROR, "Failed to send intent.");
        } catch (RemoteException e) {
            failure = new BillingResult(RESPONSE_ERROR,
                    "Remote exception while starting purchase flow.");
        }
        endAsyncOperation();
        listener.onIabPurchaseFinished(failure, null);
    }

    /** False when the result is not the purchase's; otherwise reports it to its listener. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no purchase pending, return false and are
        // left for the caller to handle.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before reporting, so a repeated result with the same code returns false.
        purchaseListener = null;
        endAsyncOperation();

        // A missing Intent counts as error 6, while an Intent that carries no code counts as 0.
        int response = data == null ? RESPONSE_ERROR
                : data.getIntExtra("RESPONSE_CODE", RESPONSE_OK);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        // A cancel is reported as such, whatever code the data carries.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new BillingResult(RESPONSE_USER_CANCELED,
                    "User canceled."), null);
        } else if (resultCode != Activity.RESULT_OK || response != RESPONSE_OK
                || purchaseData == null) {
            // For example, RESULT_OK with code 0 but no INAPP_PURCHASE_DATA is reported as 6,
            // while a non-zero code such as 4 is passed on as 4.
            listener.onIabPurchaseFinished(new BillingResult(
                    response == RESPONSE_OK ? RESPONSE_ERROR : response, "Purchase failed."), null);
        } else {
            try {
                // Only productId is taken from the purchase JSON; if the key is missing or the
                // JSON is bad, a JSONException is reported as an error.
                String sku = new JSONObject(purchaseData).getString("productId");
                listener.onIabPurchaseFinished(new BillingResult(RESPONSE_OK, "Success"), sku);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new BillingResult(RESPONSE_ERROR,
                        "Failed to parse purchase data."), null);
            }
        }
        return true;
    }

    /** Runs the query on a worker thread; the listener hears on the calling thread's handler. */
    public void queryInventoryAsync(boolean querySkuDetails, List skuList,
                                    QueryInventoryFinishedListener listener) {
        // new Handler() attaches to the calling thread's Looper, so this must be called on a
        // thread that has one.
        Handler handler = new Handler();
        // Throws IllegalStateException before the thread starts if another operation is already
        // recorded.
        startAsyncOperation("refresh inventory");
        new Thread(new InventoryRefreshTask(this, querySkuDetails, skuList, listener, handler))
                .start();
    }

    /**
     * The owned in-app purchases. This app reads no product details, so querySkuDetails and
     * skuList are not used.
     */
    Inventory queryInventory(boolean querySkuDetails, List skuList) throws BillingResultException {
        IInAppBillingService s = service;
        if (s == null) {
            throw new BillingResultException(RESPONSE_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device.");
        }
        Bundle owned;
        try {
            // The null continuation token asks for the first batch of owned in-app items.
            owned = s.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
        } catch (RemoteException e) {
            throw new BillingResultException(RESPONSE_ERROR,
                    "Remote exception while refreshing inventory.", e);
        }
        int response = owned.getInt("RESPONSE_CODE");
        ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (response != RESPONSE_OK) {
            throw new BillingResultException(response,
                    "Error refreshing inventory (querying owned items).");
        }
        // Item i of one list pairs with item i of the other, so both lists must be present and of
        // equal length.
        if (skus == null || data == null || skus.size() != data.size()) {
            throw new BillingResultException(RESPONSE_ERROR,
                    "Bundle returned from getPurchases() doesn't contain required fields.");
        }
        Inventory inventory = new Inventory();
        for (int i = 0; i < skus.size(); i++) {
            // Maps each sku to its purchase JSON by matching index; for example, skus [a, b] with
            // data [d1, d2] give a to d1 and b to d2.
            inventory.purchases.put(skus.get(i), data.get(i));
        }
        return inventory;
    }

    synchronized void startAsyncOperation(String operation) {
        // A second start while an operation is recorded throws, naming both operations.
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    synchronized void endAsyncOperation() {
        // Clears without checking, so ending when nothing is in progress has no effect.
        asyncOperation = null;
    }
}
