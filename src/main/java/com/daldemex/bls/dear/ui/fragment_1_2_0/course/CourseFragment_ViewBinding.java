/*
 * Binds the five view fields of CourseFragment from an inflated view and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which throws if a view is missing or
 * has another type. unbind nulls each field and the stored target.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.course;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.BLSSwipeRefreshLayout;
import com.youth.banner.Banner;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    target.btnFtpTest = Utils.findRequiredViewAsType(source, R.id.btn_ftp_test, "field 'btnFtpTest'", ImageView.class);
    target.bBanner = Utils.findRequiredViewAsType(source, R.id.b_banner, "field 'bBanner'", Banner.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rlRefresh'", BLSSwipeRefreshLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.btn_course_back, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A cleared target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFtpTest = null;
    target.bBanner = null;
    target.rvList = null;
    target.rlRefresh = null;
    target.backIv = null;
  }
}
