/*
 * Checks two start paths under Robolectric. In the first, storage permissions are already granted.
 * In the second, the system asks for a rationale after an earlier denial, so MainActivity starts
 * Dexter's activity, which the test builds itself and answers with two denials. Both paths expect
 * the index list's adapter to hold 54 entries, so the list is filled whether or not storage access
 * is given.
 */
package com.lornetro.sahihmuslimurdu;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startListsTheBooksFromTheDatabase() {
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewIndex);
        // The count comes from the adapter, not from laid-out children, so rows off screen are
        // counted too.
        assertEquals(54, list.getAdapter().getItemCount());
        assertEquals("کتابوں کی فہرست", ((TextView) activity.findViewById(R.id.txt_toolbar)).getText().toString());
    }

    @Test
    public void startAfterAnEarlierDenialAsksAgainAndListsTheBooks() {
        // the system wants a rationale after the earlier denial
        ShadowPackageManager packages = Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records started activities without launching them, so the intent
        // MainActivity started is fetched from its shadow and built here to make Dexter's request
        // happen.
        ActivityController<DexterActivity> ask = Robolectric.buildActivity(DexterActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity());
        ask.setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(ask.get()).getLastRequestedPermission();
        // The results array must match the recorded request in order and length: two entries, one
        // per requested permission.
        ask.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A second idle lets work posted by the denial run before the list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewIndex);
        assertEquals(54, list.getAdapter().getItemCount());
    }
}
