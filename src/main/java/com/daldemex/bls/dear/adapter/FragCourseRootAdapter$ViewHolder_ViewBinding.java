/*
 * Connects a FragCourseRootAdapter.ViewHolder to its layout. The constructor finds each required
 * child view by id inside source and stores it in the matching holder field. unbind later sets
 * those same fields to null. The holder calls this class through ButterKnife.bind, so all fields
 * are set once the holder's constructor returns.
 */
package com.daldemex.bls.dear.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class FragCourseRootAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks bindings that were already cleared.
   */
  private FragCourseRootAdapter.ViewHolder target;

  @UiThread
  public FragCourseRootAdapter$ViewHolder_ViewBinding(FragCourseRootAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view has a different type.
    // The quoted field name is used only to build the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMoreFreeCourse = Utils.findRequiredViewAsType(source, R.id.btn_more_free_course, "field 'btnMoreFreeCourse'", TextView.class);
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rvChild'", RecyclerView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSpecialTrainingLabel = Utils.findRequiredViewAsType(source, R.id.tv_special_training_label, "field 'tvSpecialTrainingLabel'", TextView.class);
    target.tvSpecialTrainingTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_training_title, "field 'tvSpecialTrainingTitle'", TextView.class);
    target.tvSpecialTrainingContent = Utils.findRequiredViewAsType(source, R.id.tv_special_training_content, "field 'tvSpecialTrainingContent'", TextView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvMyTrainingTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_training_title, "field 'tvMyTrainingTitle'", TextView.class);
    target.tvMyTrainingContent = Utils.findRequiredViewAsType(source, R.id.tv_my_training_content, "field 'tvMyTrainingContent'", TextView.class);
  }

  /**
   * Can run only once per binding: a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragCourseRootAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the holder even
    // while the view fields are being nulled.
    this.target = null;

    target.tvTitle = null;
    target.btnMoreFreeCourse = null;
    target.rvChild = null;
    target.ivImage = null;
    target.tvSpecialTrainingLabel = null;
    target.tvSpecialTrainingTitle = null;
    target.tvSpecialTrainingContent = null;
    target.clRoot = null;
    target.tvMyTrainingTitle = null;
    target.tvMyTrainingContent = null;
  }
}
