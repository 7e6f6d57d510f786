package com.lornetro.sahihmuslimurdu;

import androidx.appcompat.app.AppCompatActivity;

public class RemoveAdsActivity extends AppCompatActivity {
    public static RemoveAdsActivity instance;
    public static boolean donationAppeal;
}
