/*
 * Builds and shows a year-month-day birthday picker as a dialog anchored to the bottom of the
 * screen. The one-argument overload picks the initial date, the stored birthday if it matches the
 * pattern or a fixed default otherwise, and passes it to the two-argument overload. That overload
 * parses the string, limits selection from 1950-01-01 up to now, and hands each confirmed Date to
 * the view.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo1sex;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows the birthday picker of the sex screen; the picked date goes to mView.
 */
public class PerfectUserInfoSexPresenter extends BasePresenterImpl<PerfectUserInfoSexContract.View> implements PerfectUserInfoSexContract.Presenter {

    @Override
    public void getSelectBirthday(Activity activity) {
        // 打开时选中已保存的生日（界面初始为 1990-06-01）
        String birthday = AccountUtils.getUserInfo_Birth();
        // The pattern needs a four-digit year and a one- or two-digit month and day, so "1995-3-7"
        // is kept while null, "1995/03/07" or "95-3-7" fall back to the default.
        getSelectBirthday(activity, birthday != null && birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? birthday : "1990-06-01");
    }

    @Override
    public void getSelectBirthday(Activity activity, String selectBirthday) {
        // Expects hyphen-separated year, month and day; a string with fewer than three parts or
        // with non-digit parts makes the parsing below throw.
        String[] s = selectBirthday.split("-");
        Resources resources = activity.getResources();

        boolean[] type = new boolean[]{true, true, true, false, false, false}; //显示类型：年月日
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());

        // Calendar months start at zero, so "1990-06-01" selects month index 5, June.
        selectedDate.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));

        // The confirm callback passes the chosen Date straight to the view, and setRangDate bounds
        // the wheels to the start and end dates above.
        TimePickerView pickerView = new TimePickerBuilder(activity, (date, v) -> mView.viewGetSelectBirthday(date))
                .setType(type).setOutSideCancelable(true).setDate(selectedDate).setDividerColor(resources.getColor(R.color.colorFFD123))
                .setCancelColor(resources.getColor(R.color.colorB2B2B2))
                .setSubmitColor(resources.getColor(R.color.color007AFF))
                .setDividerType(WheelView.DividerType.WRAP)
                .isCyclic(true)
                .setRangDate(startDate, endDate).isDialog(true).build();

        Dialog mDialog = pickerView.getDialog();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        // The picker content spans the full width at the bottom with no side margins, in line with
        // the window gravity set below.
        pickerView.getDialogContainerLayout().setLayoutParams(params);

        Window dialogWindow = mDialog.getWindow();
        // Dialog.getWindow may return null, so the animation and gravity are applied only when a
        // window exists.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        pickerView.show();
    }

}
