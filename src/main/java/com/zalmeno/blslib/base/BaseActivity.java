package com.zalmeno.blslib.base;

/**
 * The mvp_plugin base activity with empty hooks, so a plain screen overrides only the ones it
 * needs (and may call super on each).
 */
public abstract class BaseActivity extends com.zalmeno.blslib.mvp_plugin.BaseActivity {

    @Override
    protected void initRoot() {
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initBaseRoot() {
    }

    @Override
    protected void initFvb() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOnResume() {
    }

    @Override
    protected void initOnPause() {
    }

    @Override
    protected void initOnDestroy() {
    }
}
