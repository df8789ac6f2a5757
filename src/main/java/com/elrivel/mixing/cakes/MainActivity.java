/*
 * Sets activity_main as the launcher's content; requests, toasts, keyboard hiding and request
 * cleanup on destroy come from BaseActivity.
 */
package com.elrivel.mixing.cakes;

import android.os.Bundle;

import com.cakes.mixing.cakes.R;

/**
 * The launcher: its layout shows HomeFragment.
 */
public final class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
