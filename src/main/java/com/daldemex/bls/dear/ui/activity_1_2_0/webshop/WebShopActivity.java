/*
 * Loads the URL from the "WebShopUrl" extra into a WebView bound by ButterKnife. No settings or
 * clients are changed here, so the page runs with the WebView's defaults. initView needs the url
 * that initParams stored, which relies on the base class calling initParams first. initOnResume
 * only defers to the base class.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.webshop;

import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;

public class WebShopActivity extends MVPBaseActivity<WebShopContract.View, WebShopPresenter> implements WebShopContract.View {

    @BindView(R.id.web_view)
    WebView webView;
    private String url;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_web_shop;
    }

    @Override
    protected void initParams() {
        super.initParams();
        url = getIntent().getStringExtra("WebShopUrl");
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        webView.loadUrl(url);
    }

    @Override
    protected void initOnResume() {
        super.initOnResume();
    }
}
