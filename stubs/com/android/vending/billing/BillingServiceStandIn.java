/*
 * Stand-in for the Play billing service, which on a device is served by the store app
 * (com.android.vending), not by any library. No store is reached and nothing is ever paid: it
 * answers unpaid. Billing is supported, no purchase is owned, and a buy request answers
 * "item unavailable" (4) instead of a purchase screen, so a purchase never completes as paid.
 * Only a test's own call to recordOwnedPurchase makes an owned purchase. It is not in the
 * manifest; tests bind it through Robolectric's ShadowApplication for the billing bind intent.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BillingServiceStandIn extends Service {
    private final Set<String> owned = new CopyOnWriteArraySet<>();

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 3 is "billing unavailable" for versions and types this service does not offer.
            return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 4);
            return b;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type,
                                   String continuationToken) {
            ArrayList<String> items = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            // Every owned sku is listed whatever type is asked, while the store lists only
            // purchases of the asked type.
            for (String sku : owned) {
                items.add(sku);
                data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
                        + "\",\"purchaseState\":0,\"purchaseToken\":\"stand-in." + sku + "\"}");
                // Each signature is empty here, while the store returns a signature for every
                // purchase data string.
                signatures.add("");
            }
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return b;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** For tests only: records sku as owned, as if it had been bought in the store. */
    public void recordOwnedPurchase(String sku) {
        owned.add(sku);
    }
}
