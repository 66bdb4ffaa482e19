/*
 * Builds and shows a bottom-sheet wheel picker for height or weight, then passes the picked wheel
 * positions back through mView.viewGetHeightWeight. Type 0 shows one wheel over heightList. Any
 * other type shows two wheels: whole kilograms from weightList1 and tenths from weightList2. The
 * current value is turned into starting wheel positions before build, and the lists are attached
 * after build.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo2height;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.contrarywind.view.WheelView;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;

import java.util.List;

public class PerfectUserInfoHeightPresenter extends BasePresenterImpl<PerfectUserInfoHeightContract.View> implements PerfectUserInfoHeightContract.Presenter {

  @Override
  public void showHeightWeightPicker(Activity activity, int type, List<Integer> heightList, List<String> weightList1, List<String> weightList2,
                                     int height, double weight) {
    Resources mResources = activity.getResources();
    OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        LogUtils.i(options1 + "  " + options2);
        // options1 and options2 are wheel indexes, not measurements; the view maps them back
        // through the same lists and ignores options2 for height.
        mView.viewGetHeightWeight(type, options1, options2);
      }
    })
        .setDividerColor(mResources.getColor(R.color.colorFFD123))
        .setCancelColor(mResources.getColor(R.color.colorB2B2B2))
        .setSubmitColor(mResources.getColor(R.color.color007AFF))
        .setDividerType(WheelView.DividerType.WRAP)
        .isDialog(true)
        .setOutSideCancelable(true);
    if (type == 0) {
      //身高
      int indexHeight = heightList.indexOf(height);
      optionsPickerBuilder.setTitleText("身高（cm）");
      // indexOf compares the boxed height against the list's Integer values; for example, 175 in a
      // list starting at 50 gives index 125.
      optionsPickerBuilder.setSelectOptions(indexHeight);
    } else {
      // Weight is split into its integer part and a decimal wheel index, e.g. 65.5 gives integer
      // 65 and decimal index 5.
      int integerPart = (int) weight;
      // weightList1 holds strings, so the integer part is looked up by its text form.
      int indexInteger = weightList1.indexOf(String.valueOf(integerPart));
      // The decimal wheel holds ".0" to ".9", so its index is the first decimal digit; 65.7
      // selects index 7.
      int indexDecimalFraction = (int) Math.round((weight - integerPart) * 10);
      optionsPickerBuilder.setTitleText("体重（kg）");
      optionsPickerBuilder.setSelectOptions(indexInteger, indexDecimalFraction);
    }
    OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
    if (type == 0) {
      // setNPicker sets independent, unlinked wheels, so every whole-kilogram value shares the
      // same ten tenths.
      optionsPickerView.setNPicker(heightList, null, null);
    } else {
      optionsPickerView.setNPicker(weightList1, weightList2, null);
    }

    Dialog mDialog = optionsPickerView.getDialog();
    // The dialog container is stretched to the full screen width with wrap-content height (-2),
    // pinned to the bottom, with zero side margins.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ScreenUtils.getScreenWidth(), -2, Gravity.BOTTOM);
    //左右间距
    params.leftMargin = 0;
    params.rightMargin = 0;
    optionsPickerView.getDialogContainerLayout().setLayoutParams(params);
    Window dialogWindow = mDialog.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
      dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
    }
    optionsPickerView.show();
  }
}
