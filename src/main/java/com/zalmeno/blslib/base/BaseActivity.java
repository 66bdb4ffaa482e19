package com.zalmeno.blslib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain base activity: reads its parameters, sets the layout and binds the views through the hooks
 * a screen overrides.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs before setContentView, so it must not touch views. initFvb runs after
        // it, when findViewById works.
        initParams();
        setContentView(initLayoutId());
        initFvb();
    }

    /**
     * Return the resource file ID for layout
     */
    protected abstract int initLayoutId();

    /**
     * Initialize parameters
     */
    protected void initParams() {
    }

    /**
     * Bind views after the layout is set
     */
    protected void initFvb() {
    }
}
