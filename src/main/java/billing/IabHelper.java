package billing;

import java.util.List;

public class IabHelper {
    boolean disposed;

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    Inventory queryInventory(boolean querySkuDetails, List skuList) throws BillingResultException {
        return null;
    }

    void endAsyncOperation() {
    }
}
