/*
 * Runs the remove-ads purchase as a chain of asynchronous callbacks. onCreate starts billing
 * setup, a successful setup queries the inventory, and an inventory without the product shows the
 * offer, whose OK launches the purchase flow. The purchase result returns through onActivityResult
 * to the helper, which then calls onIabPurchaseFinished. Success stores the flag and finishes the
 * screen; any other outcome shows the appeal, whose OK launches the flow again. The static fields
 * are shared with other screens and are reset when this one is destroyed.
 */
package com.lornetro.sahihmuslimurdu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.ConfirmCallback;
import ads.ConfirmDialog;
import billing.BillingResult;
import billing.IabHelper;
import billing.Inventory;
import helpers.GlobalClass;

/**
 * Offers the purchase that removes the ads. It has no layout of its own: it shows ConfirmDialog
 * "Remove Ads", and after a purchase that does not complete, the donation appeal. Only a purchase
 * that the billing service reports as owned sets the purchase flag.
 */
public class RemoveAdsActivity extends AppCompatActivity implements ConfirmCallback,
        IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener,
        IabHelper.OnIabPurchaseFinishedListener {
    /**
     * Points at the live screen. onDestroy clears it only while it still refers to the activity
     * being destroyed, so an older instance never clears a newer one.
     */
    public static RemoveAdsActivity instance;
    /**
     * Set true only after a purchase that did not complete; reset both in onCreate and in
     * onDestroy.
     */
    public static boolean donationAppeal;

    static final String SKU_REMOVE_ADS = "remove_ads";
    /**
     * Request code for the purchase flow. onActivityResult passes every result to the helper
     * before the default handling.
     */
    static final int RC_REQUEST = 10001;

    IabHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ExitClickListener finishes this screen through instance.
        instance = this;
        // The offer shows ConfirmDialog's "Remove Ads" branch, not the appeal.
        donationAppeal = false;
        billingHelper = new IabHelper(this);
        billingHelper.startSetup(this);
    }

    @Override
    public void onIabSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            Toast.makeText(this, R.string.billingUnavailable, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        billingHelper.queryInventoryAsync(false, null, this);
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        // Already bought, for example on another device: no offer is needed.
        if (result.isSuccess() && inventory.hasPurchase(SKU_REMOVE_ADS)) {
            setPurchased();
            return;
        }
        // A failed query is treated like a missing purchase, so the offer still shows. This
        // activity is the callback, so OK or Cancel arrives in onResult.
        new ConfirmDialog(this, getString(R.string.removeAdsTitle),
                getString(R.string.removeAdsMessage), null, 1, this,
                getString(R.string.removeAdsBuy), getString(R.string.cancelButton)).show();
    }

    @Override
    public void onResult(String title, int position, boolean succeeded) {
        // OK on the offer or on the appeal starts the purchase; Cancel or dismissing closes this
        // screen.
        if (succeeded) {
            // This activity is both the activity that launches the flow and the listener for its
            // result.
            billingHelper.launchPurchaseFlow(this, SKU_REMOVE_ADS, RC_REQUEST, this, "");
        } else {
            finish();
        }
    }

    @Override
    public void onIabPurchaseFinished(BillingResult result, String sku) {
        // The result and the sku must both match. A success reported for another product is
        // handled like a failure and shows the appeal.
        if (result.isSuccess() && SKU_REMOVE_ADS.equals(sku)) {
            setPurchased();
            return;
        }
        // Unpaid, cancelled or failed: the donation appeal, with OK to try once more and Exit.
        donationAppeal = true;
        new ConfirmDialog(this, getString(R.string.donationTitle),
                getString(R.string.donationMessage), null, 1, this,
                getString(R.string.positiveButton), "Exit").show();
    }

    /**
     * Writes the flag both to purchasePrefs and to the application field, which AdsTest shows
     * stops banner requests, then closes the screen.
     */
    private void setPurchased() {
        GlobalClass app = (GlobalClass) getApplication();
        app.purchasePrefs.setPurchased(true);
        app.purchased = true;
        Toast.makeText(this, R.string.adsRemoved, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result the helper does not claim goes to the default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingHelper.dispose();
        // ConfirmDialogs of other screens ("Reset Settings") must not show the appeal.
        donationAppeal = false;
        if (instance == this) {
            instance = null;
        }
    }
}
