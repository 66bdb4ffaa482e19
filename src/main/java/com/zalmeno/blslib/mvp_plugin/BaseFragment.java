/*
 * Base fragment that runs subclass hooks at fixed lifecycle points: initRoot in onCreate,
 * initParams and initFvb while the view is inflated, then title, view, listener and data setup
 * once the view exists. EventBus registration happens at the end of setup in onViewCreated and is
 * undone in onDestroy. The isInitData flag ties view setup to setUserVisibleHint, which forwards
 * visibility changes only after the first onViewCreated has finished.
 */
package com.zalmeno.blslib.mvp_plugin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalmeno.blslib.eventbus.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment 基类
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view from the latest onCreateView; the same view is also handed to initFvb.
     */
    protected View fragView;
    protected boolean isInitData = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initRoot();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.initParams();
        // With attachToRoot false, the fragment manager does the attaching, while container still
        // supplies the layout params.
        fragView = inflater.inflate(initLayoutId(), container, false);
        this.initFvb(fragView);
        return fragView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initTitle();
        this.initView();
        this.initListener();
        this.initData();
        // onViewCreated can run again when the view is rebuilt while the fragment lives on.
        // Registration is only removed in onDestroy, so this check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.register(this);
        }
        // This is set only after setup, so setUserVisibleHint calls that a pager makes before the
        // view exists are not forwarded.
        isInitData = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initOnHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //Forwarded only after the fragment's view has been initialized
        if (isInitData) {
            initSetUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        initOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        initOnResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initOnDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.unregister(this);
        }
        initOnDestroy();
    }

    /**
     * Resource layout file ID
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
     * Bind views of the inflated layout
     */
    protected abstract void initFvb(View fvb);

    /**
     * Initialize the title
     */
    protected abstract void initTitle();

    /**
     * Initialize the view
     */
    protected abstract void initView();

    /**
     * Initialize the listener
     */
    protected abstract void initListener();

    @Override
    public void onClick(View v) {

    }

    /**
     * Initialize data
     */
    protected abstract void initData();

    /**
     * Called when the fragment's visibility to the user changes
     */
    protected abstract void initSetUserVisibleHint(boolean isVIsibleToUser);

    protected abstract void initOnResume();

    protected abstract void initOnPause();

    protected abstract void initOnDestroyView();

    protected abstract void initOnDestroy();

    protected abstract void initOnHiddenChanged(boolean hidden);

    /**
     * Makes this fragment the listener of each view; clicks then reach onClick, which must be
     * overridden to act.
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }
}
