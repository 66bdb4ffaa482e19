/*
 * WebView that adds a full-width progress strip as a child and feeds it page-load progress through
 * its own chrome client.
 */
package com.daldemex.bls.dear.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.daldemex.bls.dear.R;

public class ProgressWebView extends WebView {

    /**
     * Set only by the attribute constructors; init reads it to build the strip and to look up the
     * strip's height resource.
     */
    private Context context;

    public ProgressWebView(Context context) {
        super(context);

    }


    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The two- and three-argument constructors run init, so views built by the one-argument
     * constructor have no progress bar and no chrome client.
     */
    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private WebProgressView progressView;


    private void init() {
        progressView = new WebProgressView(context);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_10_750)));
        progressView.setColor(Color.BLUE);
        // The strip shows 50 before any page reports progress.
        progressView.setProgress(50);
        addView(progressView);

        // Installs the chrome client that drives the strip; a later setWebChromeClient call
        // replaces it and the strip stops updating.
        setWebChromeClient(new MyWebCromeClient());
    }

    private class MyWebCromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the strip is not updated, so it keeps the last value below 100, for example
            // 85.
            if (newProgress != 100) {
                progressView.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);

        }


    }
}
