/*
 * Activity that only inflates the activity_test layout when it is created and has no other
 * behavior.
 */
package com.daldemex.bls.dear.ui.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.daldemex.bls.dear.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
