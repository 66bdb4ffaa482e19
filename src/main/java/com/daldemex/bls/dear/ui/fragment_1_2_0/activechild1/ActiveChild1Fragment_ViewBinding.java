/*
 * Looks up the fragment's widgets in an inflated view tree by resource id, stores each one in a
 * field of the target fragment, and clears all of those fields again in unbind. The constructor
 * must run once the fragment's layout exists. After that the fragment's code can use the fields
 * directly. The target reference is the state shared between the two methods, and its being null
 * marks the bindings as released, so unbind can succeed only once per binding.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild1;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.BLSSwipeRefreshLayout;

public class ActiveChild1Fragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields were filled. It is set to null by unbind, which makes a
     * second unbind call fail.
     */
    private ActiveChild1Fragment target;

    /**
     * Fills every listed field from source on the UI thread. Each lookup is required, so a layout
     * without one of these ids stops binding with an exception that names the field.
     */
    @UiThread
    public ActiveChild1Fragment_ViewBinding(ActiveChild1Fragment target, View source) {
        this.target = target;

        // Besides checking that the id exists, findRequiredViewAsType casts the view to the given
        // class. A view of another type in the layout fails here instead of at a later use of the
        // field.
        target.btnTrainingWeekly = Utils.findRequiredViewAsType(source, R.id.btn_training_weekly, "field 'btnTrainingWeekly'", TextView.class);
        target.btnTrainingWeekly2 = Utils.findRequiredViewAsType(source, R.id.btn_training_weekly_2, "field 'btnTrainingWeekly2'", ImageView.class);
        target.btnFtp = Utils.findRequiredViewAsType(source, R.id.btn_ftp, "field 'btnFtp'", TextView.class);
        target.tvTrainAllTime = Utils.findRequiredViewAsType(source, R.id.tv_train_all_time, "field 'tvTrainAllTime'", TextView.class);
        target.tvTrainAllKcal = Utils.findRequiredViewAsType(source, R.id.tv_train_all_kcal, "field 'tvTrainAllKcal'", TextView.class);
        target.tvTrainAllDistance = Utils.findRequiredViewAsType(source, R.id.tv_train_all_distance, "field 'tvTrainAllDistance'", TextView.class);
        target.tvTrainAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_train_all_number, "field 'tvTrainAllNumber'", TextView.class);
        target.tvTrainAllDays = Utils.findRequiredViewAsType(source, R.id.tv_train_all_days, "field 'tvTrainAllDays'", TextView.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        target.btnStartTrain = Utils.findRequiredViewAsType(source, R.id.btn_start_train, "field 'btnStartTrain'", TextView.class);
        target.ivEmpty1 = Utils.findRequiredViewAsType(source, R.id.iv_empty_1, "field 'ivEmpty1'", ImageView.class);
        target.ivEmpty2 = Utils.findRequiredViewAsType(source, R.id.iv_empty_2, "field 'ivEmpty2'", ImageView.class);
        target.tvEmpty3 = Utils.findRequiredViewAsType(source, R.id.tv_empty_3, "field 'tvEmpty3'", TextView.class);
        target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
        target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
        // Unlike the other lookups, this one does no cast, so this field is typed only as a plain
        // View.
        target.btnAddRidingTrain = Utils.findRequiredView(source, R.id.btn_add_riding_train, "field 'btnAddRidingTrain'");
        target.rvMyRidingTrain = Utils.findRequiredViewAsType(source, R.id.rv_my_riding_train, "field 'rvMyRidingTrain'", RecyclerView.class);
        target.btnRecommendTrainCourse = Utils.findRequiredViewAsType(source, R.id.btn_recommend_train_course, "field 'btnRecommendTrainCourse'", RelativeLayout.class);
        target.rvRecommendTrainCourse = Utils.findRequiredViewAsType(source, R.id.rv_recommend_train_course, "field 'rvRecommendTrainCourse'", RecyclerView.class);
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
        // The refresh container is the custom swipe layout class, so the layout must declare that
        // exact widget under this id.
        target.rfLayout = Utils.findRequiredViewAsType(source, R.id.rf_layout, "field 'rfLayout'", BLSSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local first, so the fragment's fields can still be reached
        // after the shared reference is cleared.
        ActiveChild1Fragment target = this.target;
        // A second call finds the reference already null and throws, which exposes double
        // unbinding instead of ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling each field stops the fragment from keeping references to the views of a layout
        // it no longer shows. Fragment code that runs later has to null-check these fields.
        target.btnTrainingWeekly = null;
        target.btnTrainingWeekly2 = null;
        target.btnFtp = null;
        target.tvTrainAllTime = null;
        target.tvTrainAllKcal = null;
        target.tvTrainAllDistance = null;
        target.tvTrainAllNumber = null;
        target.tvTrainAllDays = null;
        target.clContent = null;
        target.btnStartTrain = null;
        target.ivEmpty1 = null;
        target.ivEmpty2 = null;
        target.tvEmpty3 = null;
        target.clEmpty = null;
        target.clTop = null;
        target.btnAddRidingTrain = null;
        target.rvMyRidingTrain = null;
        target.btnRecommendTrainCourse = null;
        target.rvRecommendTrainCourse = null;
        target.clRoot = null;
        target.rfLayout = null;
    }
}
