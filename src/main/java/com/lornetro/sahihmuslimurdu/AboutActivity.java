/*
 * Shows the About screen: it sets the layout and puts a new about fragment into its container on
 * first creation only.
 */
package com.lornetro.sahihmuslimurdu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fragments.AboutUsFragment;

/**
 * Drawer "About Us": hosts AboutUsFragment; back returns to MainActivity.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the transaction, because the fragment is placed into its
        // aboutContainer view.
        setContentView(R.layout.activity_about);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.aboutContainer, new AboutUsFragment())
                    .commit();
        }
    }
}
