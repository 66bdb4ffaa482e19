/*
 * Base activity that fixes the order of creation steps and lifecycle hooks, leaving each step to
 * the abstract init methods that subclasses fill in. onCreate runs the hooks in sequence around
 * setContentView and then registers the activity with EventBus. onDestroy unregisters it before
 * calling initOnDestroy. Clicks on views passed to setOnClickListener reach onClick, which does
 * nothing unless a subclass overrides it.
 */
package com.zalmeno.blslib.mvp_plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.zalmeno.blslib.eventbus.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bundle that was passed to onCreate, kept for subclasses; it is null on a fresh start.
     */
    protected Bundle mSavedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.initBaseRoot();
        this.mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // An activity that is started with the MAIN action and LAUNCHER category while other
        // activities already sit below it in the task finishes at once, so no second copy is
        // stacked on the existing task. Returning here skips every later hook and the EventBus
        // registration, but onDestroy still calls initOnDestroy, which must therefore cope with
        // uninitialised state.
        if (!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                this.finish();
                return;
            }
        }
        this.initRoot();
        this.initParams();
        BarUtils.setStatusBarLightMode(this.getActivity(), true);
        // initFvb has to come after this call, because views can only be found once the layout is
        // set.
        setContentView(initLayoutId());
        this.initFvb();
        this.initTitle();
        this.initView();
        this.initListener();
        this.initData();
        // The check avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.initOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.initOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.unregister(this);
        }
        this.initOnDestroy();
    }

    /**
     * Return the resource file ID for layout
     */
    protected abstract int initLayoutId();

    /**
     * Initialize root data
     */
    protected abstract void initRoot();

    /**
     * Initialize parameters
     */
    protected abstract void initParams();

    /**
     * Runs before super.onCreate
     */
    protected abstract void initBaseRoot();

    /**
     * Bind views after the layout is set
     */
    protected abstract void initFvb();

    /**
     * Initialize the title activity
     */
    protected abstract void initTitle();

    /**
     * Initialize the view in activity
     */
    protected abstract void initView();

    /**
     * Initialize the activity listener
     */
    protected abstract void initListener();

    /**
     * Initialize activity data
     */
    protected abstract void initData();

    @Override
    public void onClick(View v) {

    }


    protected abstract void initOnResume();

    protected abstract void initOnPause();

    protected abstract void initOnDestroy();

    protected void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    protected Activity getActivity() {
        return this;
    }
}
