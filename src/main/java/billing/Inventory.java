/*
 * Holds the purchases an inventory query returned, keyed by sku, so a caller can ask whether one
 * product is owned.
 */
package billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases that an inventory query found, keyed by product id (sku), each with the purchase
 * data the billing service returned for it.
 */
public class Inventory {
    final Map<String, String> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
