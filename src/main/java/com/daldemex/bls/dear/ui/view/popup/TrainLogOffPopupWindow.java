/*
 * Shows a fixed-size popup inflated from its own layout through BasePopupWindow. Before each show,
 * the vertical offset is set to the screen height minus the popup height, for example 1920 - 400 =
 * 1520 px.
 */
package com.daldemex.bls.dear.ui.view.popup;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.daldemex.bls.dear.R;

import razerdp.basepopup.BasePopupWindow;

public class TrainLogOffPopupWindow extends BasePopupWindow {

    public TrainLogOffPopupWindow(Context context, int width, int height) {
        super(context, width, height);
        // BasePopup 3.x takes the content view from the constructor instead of an override.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_train_logoff);
    }

    @Override
    public void showPopupWindow() {
        // getHeight is the height given to the constructor, so the offset changes only if the
        // screen height does.
        setOffsetY(ScreenUtils.getScreenHeight() - getHeight());
        super.showPopupWindow();
    }
}
