/*
 * Presenter for the plan screen that shows a popup asking the user to confirm deleting a plan. Its
 * confirm button dismisses the popup and then calls the caller's CallBack with the clicked view;
 * its cancel button only dismisses it.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.plan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmeno.blslib.utils.ExtUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.ui.view.popup.TrainLogOffPopupWindow;

public class PlanPresenter extends BasePresenterImpl<PlanContract.View> implements PlanContract.Presenter{
    /**
     * Callback run when the confirm button of the delete popup is pressed.
     */
    public interface CallBack{
        void click(View view);
    }

    public void presenter_showPlanDelPopupWindow(Activity mActivity, CallBack callBack) {
        // The popup spans the full width, takes a fixed height from dimensions, fades, is not full
        // screen, and gets a background color from resources.
        TrainLogOffPopupWindow mTrainLogOffPopupWindow = new TrainLogOffPopupWindow(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.dp_201_750));
        mTrainLogOffPopupWindow
                .setPopupFadeEnable(true)
                .setPopupWindowFullScreen(false)
                .setBackgroundColor(ExtUtils.getInstance().findColor(R.color.color_000000_30));
        // The logoff button of the reused popup layout serves as the confirm action, and its text
        // is replaced with the delete-plan tip.
        TextView tvmsg = mTrainLogOffPopupWindow.getContentView().findViewById(R.id.btn_train_logoff);
        ((TextView) mTrainLogOffPopupWindow.getContentView().findViewById(R.id.btn_train_cancel)).setOnClickListener(view -> {
            mTrainLogOffPopupWindow.dismiss();
        });
        tvmsg.setText(mActivity.getString(R.string.delete_plan_tip));
        tvmsg.setOnClickListener(view -> {
            // The popup is dismissed before the callback runs.
            mTrainLogOffPopupWindow.dismiss();
            callBack.click(view);
        });
        mTrainLogOffPopupWindow.showPopupWindow();
    }
}
