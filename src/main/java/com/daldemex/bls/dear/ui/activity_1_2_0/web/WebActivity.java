/*
 * Shows a web page whose URL and title arrive as intent extras, under a title bar whose back
 * button closes the screen and above a progress bar that tracks loading. initTitle and initView
 * read the fields that initParams fills, so they depend on the base class calling initParams
 * first. initWebView must run before loadUrl so that JavaScript, the clients and the "js" bridge
 * are in place when the page starts. Page scripts can call jumpClass through the bridge to open
 * the course detail screen.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.CourseDetail2Activity;
import com.daldemex.bls.dear.ui.view.title_bar.NormalTitleBar;
import com.daldemex.bls.dear.utils.TimeUtil;
import com.daldemex.bls.dear.utils.UMengUtil;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.util.HashMap;

public class WebActivity extends MVPBaseActivity<WebContract.View, WebPresenter> implements WebContract.View {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tb_normal)
    NormalTitleBar tbNormal;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    private String url;
    private String title;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initParams() {
        super.initParams();
        url = getIntent().getStringExtra("WebActivityUrl");
        title = getIntent().getStringExtra("WebActivityTitle");
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tbNormal.setTitleText(title).setOnClickBack(() -> getActivity().finish());
        // Records an analytics event carrying the page title and the current time. The
        // double-brace anonymous HashMap subclass is serializable, so it declares its own
        // serialVersionUID.
        UMengUtil.onEvent(UMSLEnvelopeBuild.mContext, "Operation_Activity", new HashMap<String, String>() {
            private static final long serialVersionUID = 7526382488617297553L;

            {
                put("name", title);
                put("time", TimeUtil.timeStamp2Date(String.valueOf(System.currentTimeMillis()), null));
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The maximum matches the 0–100 range that onProgressChanged reports.
        pbProgress.setMax(100);
        initWebView();
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        //设置能够解析Javascript
        webSetting.setJavaScriptEnabled(true);
        //js交互
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //取消缓存
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置加载进来的页面自适应手机屏幕
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //显示缩放控件
        webSetting.setDisplayZoomControls(true);

        // DOM storage is needed by pages that use localStorage or sessionStorage.
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);

        webSetting.setAppCacheEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources, as WebView defines
        // for that mode.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        webView.setVerticalScrollBarEnabled(false);
        // Page script reaches JsInterface as window.js. Only its methods marked
        // @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new JsInterface(), "js");
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    // web页面
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets this WebView load each navigation itself instead of handing the
            // link to another app.
            return false;
        }
    }

    //监听进度条
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any other value shows it with that value, so 45 leaves it
            // visible at 45 of 100.
            if (newProgress == 100) {
                //关闭进度条
                pbProgress.setVisibility(View.GONE);
            } else {
                //显示或更新进度
                pbProgress.setVisibility(View.VISIBLE);
                pbProgress.setProgress(newProgress);
            }
        }
    }

    private class JsInterface {
        @JavascriptInterface
        public void jumpClass(int classIdIn115, int classId) {
            final String v = AppUtils.getAppVersionName();
            LogUtils.a(classIdIn115 + "   " + classId);
            // The app's version name picks which id to use: "1.1.5" starts with "1.1" and takes
            // classIdIn115, while "1.3.0" takes classId. The chosen int becomes the extra that
            // CourseDetail2Activity reads as its class id.
            int result = v.startsWith("1.1") ? classIdIn115 : classId;
            Intent intent = new Intent(getActivity(), CourseDetail2Activity.class);
            intent.putExtra("Course_Detail_List_Data", result);
            getActivity().startActivity(intent);
        }
    }
}
