/*
 * Runs the quit-training flow for the detail screen: a popup with a quit and a cancel button,
 * then, on quit, a confirmation dialog. Only the dialog's positive button passes the training id
 * back to the view through view_logOfMyTrain. Cancel only dismisses the popup, and the dialog's
 * negative button only closes the dialog. mView comes from BasePresenterImpl, so a view must be
 * attached by the time the user confirms.
 */
package com.daldemex.bls.dear.ui.activity.train_detail;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.ui.view.popup.TrainLogOffPopupWindow;

public class TrainDetailPresenter extends BasePresenterImpl<TrainDetailContract.View> implements TrainDetailContract.Presenter {

    @Override
    public void presenter_showTrainLogoffPopupWindow(Activity mActivity, Resources resources, String id) {
        TrainLogOffPopupWindow popupWindow = new TrainLogOffPopupWindow(mActivity, -1, resources.getDimensionPixelSize(R.dimen.dp_201_750));
        popupWindow.setPopupFadeEnable(true)
                .setPopupWindowFullScreen(false)
                .setBackgroundColor(resources.getColor(R.color.color_000000_30));

        TextView btnAddTrain = popupWindow.getContentView().findViewById(R.id.btn_train_logoff);
        TextView btnTrainCancel = popupWindow.getContentView().findViewById(R.id.btn_train_cancel);
        btnTrainCancel.setOnClickListener(v -> popupWindow.dismiss());
        btnAddTrain.setOnClickListener(v -> {
            // The popup is dismissed before the dialog is built, so the two are never on screen
            // together.
            popupWindow.dismiss();
            new MaterialDialog.Builder(mActivity)
                    .content("确定要退出该训练？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .contentColor(resources.getColor(R.color.color_333333))
                    .positiveColor(resources.getColor(R.color.color007AFF))
                    .negativeColor(resources.getColor(R.color.color_333333))
                    .onPositive((dialog, which) -> mView.view_logOfMyTrain(id))
                    .show();
        });
        // Both click listeners are set before the popup is shown.
        popupWindow.showPopupWindow();
    }

}
