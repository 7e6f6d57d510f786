package com.lornetro.sahihmuslimurdu;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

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
        assertEquals(54, list.getAdapter().getItemCount());
        assertEquals("کتابوں کی فہرست", ((TextView) activity.findViewById(R.id.txt_toolbar)).getText().toString());
    }
}
