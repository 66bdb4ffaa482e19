/*
 * Binds WebActivity's web view, title bar and progress bar by view id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view.
 * Utils.findRequiredViewAsType fails at bind time if a view is missing or has the wrong type.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.title_bar.NormalTitleBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.tbNormal = Utils.findRequiredViewAsType(source, R.id.tb_normal, "field 'tbNormal'", NormalTitleBar.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tbNormal = null;
    target.pbProgress = null;
  }
}
