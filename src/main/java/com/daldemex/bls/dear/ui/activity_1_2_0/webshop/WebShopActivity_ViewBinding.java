/*
 * Butter Knife binding for the web shop screen: the constructor assigns the WebView with id
 * web_view to the activity's webView field, and unbind clears it, throwing if it was already
 * cleared.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.webshop;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class WebShopActivity_ViewBinding implements Unbinder {
  private WebShopActivity target;

  @UiThread
  public WebShopActivity_ViewBinding(WebShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebShopActivity_ViewBinding(WebShopActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks web_view or the view found is not a
    // WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
